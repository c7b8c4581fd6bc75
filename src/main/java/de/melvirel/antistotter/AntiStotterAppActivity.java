/*
 * Runs the app's start screen and sets up its private SQLite database "StotterApp". onCreate
 * stores the activity in the static context field first. It then calls initDB, which creates the
 * Situationen and Training tables and fills Situationen with the built-in situations when the
 * table is empty. initDB checks for emptiness through the static execSQL, which opens its own
 * connection through that stored context, so the field must be set before initDB runs.
 * clickHandler dispatches on the clicked view's id to start the text, list, training and
 * evaluation activities, or rebuilds both tables after a confirmation dialog. The back key also
 * asks for confirmation before finishing.
 */
package de.melvirel.antistotter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AntiStotterAppActivity extends Activity {
	
	/**
	 * Holds the activity set in onCreate until it is destroyed. The static execSQL and the click
	 * handler depend on it, so it must be set before either runs.
	 */
	private static Context context;
	/**
	 * Running number sent as the COUNTER extra with every evaluation launch. It is
	 * post-incremented, so the first launch sends 1 and leaves 2, and the next sends 2. Being
	 * static, it lives as long as the process and starts again at 1 in a new process.
	 */
	private static long counter = 1;
	
	/*****************************************************************************************************/
	/* Erzeugt Datenbank, falls einer der beiden Tabellen nicht existiert																											 */
	/*****************************************************************************************************/

	public void initDB(boolean reset) {
		// Starts as null so the finally block can tell whether the open succeeded before it tries
		// to close.
		SQLiteDatabase myDB = null;
		try {
			// Uses the same name and mode as execSQL, so both work on the same file. This matters
			// because initDB's emptiness check goes through execSQL.
			myDB = this.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
			// reset is true only from the reset dialog in clickHandler. Dropping both tables
			// removes every stored situation and training entry before they are recreated below.
			if (reset)
			{
				myDB.execSQL("DROP TABLE IF EXISTS Situationen");				
				myDB.execSQL("DROP TABLE IF EXISTS Training");
			}
			// IF NOT EXISTS makes the call from every onCreate harmless and keeps existing rows.
			// SQLite ignores the sizes in INT(8) and VARCHAR(n), so they give integer and text
			// affinity but do not limit values.
			myDB.execSQL("CREATE TABLE IF NOT EXISTS Situationen "
					+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "headline VARCHAR(100), " 
					+ "beschreibung VARCHAR(500), " 
					+ "type INT(8), "
					+ "difficulty INT(8) "
					+");");
			
			
			// Training rows hold one integer column per option, a text datum of up to 14 declared
			// characters, a fertig flag column and free-text notizen. Like Situationen, the table
			// is only created when absent, so adding a column here does not change a table that
			// already exists.
			myDB.execSQL("CREATE TABLE IF NOT EXISTS Training "
					+ "(ID INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "situationID INT(12), "
					+ "optPreStottern INT(8), "
					+ "optPreReaction INT(8), "
					+ "optPreGefuehl INT(8), "
					+ "optPostGefuehl INT(8), "
					+ "optPostTricksOhneTricks INT(8), "
					+ "optPostTricksWenigTricks INT(8), "
					+ "optPostTricksEinigeTricks INT(8), "
					+ "optPostTricksAehnlich INT(8), "
					+ "optPostTricksFloskel INT(8), "
					+ "optPostTricksSatzumbau INT(8), "
					+ "optPostTricksAddText INT(8), "
					+ "optPostTricksAddFuellwoerter INT(8), "
					+ "optPostTricksZuwenig INT(8), "
					+ "optPostTricksAusrede INT(8), "
					+ "optPostTricksSonstiges INT(8), "
					+ "optPostStottern INT(8), "
					+ "optPostReaction INT(8), "
					+ "datum VARCHAR(14),"
					+ "difficulty INT(8), "
					+ "fertig INT(1), "
					+ "notizen VARCHAR(1024)"
					+");");
			
			//Vorgegebene Situationen einschreiben, falls die Tabelle noch leer ist
			if (execSQL("SELECT * FROM Situationen WHERE ID >= 0") == 0)
			{
				// Seeds 56 rows: 9 headlines starting with '*' with an empty beschreibung, and 47
				// numbered situations "Nr. 1" to "Nr. 47". Every row gets type 0 and leaves
				// difficulty NULL. The earlier CREATE statements ran outside a transaction and
				// were committed, so the separate connection in execSQL could already see the
				// table when it counted the rows.
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Einzelsituationen, Bekannte oder Fremde', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 1', 'Ich erzähle jemandem, den ich gut leiden kann und mit dem ich zur Zeit keinen Streit habe, etwas von den Ereignissen, die ich heute (oder in den letzten Tagen) erlebt hatte.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 2', 'Ich spreche einen flüchtigen Bekannten an (z.B. Nachbarn, Arbeitskollegen, Postboten) und fange eine Unterhaltung an über etwas, das uns beide interessiert oder etwas angeht.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 3', 'Ich spreche mit jemandem, den ich nicht besonders gern mag, über etwas, das mir gerade wichtig ist.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 4', 'Ich gehe zum Postamt und verlange, was ich brauche (z.B.  Briefmarken für Postkarten und Briefe). Ich achte darauf, dass am Schalter niemand direkt hinter mir steht.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 5', 'Ich spreche ein Kind an (ca. 10 - 12 Jahre alt) und erkundige mich nach dem Weg zu einer bestimmten Bushaltestelle (oder Straße) in der Nähe.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 6', 'Ich gehe aus der Wohnung zu einem kleinen Spaziergang auf die Straße und frage den ersten Fremden, der mir begegnet, nach der Uhrzeit.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 7', 'Ich spreche einen etwa gleichaltrigen Fremden an und frage ihn nach einer bestimmten Straße in der Nähe.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Gesprächsrunden oder Einzelsituationen mit Zuhörern', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 8', 'Ich erzähle etwas (z.B. Tagesereignisse, Sport, eigene Erlebnisse) in einer Gesprächsrunde von Freunden oder Familienmitgliedern, zu denen ich ein gutes Verhältnis habe.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 9', 'Ich befinde mich in einer Gruppensituation (Unterricht oder berufliche Besprechung) und sage freiwillig das, was ich zum Thema beitragen kann.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 10','Ich gehe in eine Bank, in der mehrere andere Kunden warten, stelle mich in die Schlange und lasse mir an der Kasse Geld wechseln.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 11','Ich gehe in eine Bäckerei, in der noch mindestens drei andere Kunden teils vor, teils hinter mir stehen, und kaufe etwas, das ich gerade brauche.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 12','Ich gehe in ein Restaurant (Café, Imbissstube, Kneipe). Es sind noch einige andere Gäste in Hörweite. Ich bestelle etwas, was ich jetzt mag.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Einzelgespräche oder mehrere Zuhörer und schwierige Wörter', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 13','Ich erzähle jemandem, den ich gut leiden kann und mit dem ich zur Zeit keinen Streit habe, etwas von dem, was ich im Laufe des Tages erlebt / getan habe. Ich verwende dabei auch schwierige Wörter.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 14','Ich spreche auf der Straße einen etwa gleichaltrigen Menschen an, der mir entgegen kommt und frage nach einer Straße, deren Name für mich ein schwieriges Wort ist.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 15','Ich spreche einen flüchtigen Bekannten an (z.B. Nachbarn, Arbeitskollegen, Postboten) und fange eine Unterhaltung an über etwas, das uns beide interessiert oder etwas angeht. Ich benutze dabei auch mindestens ein schwieriges Wort.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 16','Ich bin in einem Bus oder in der Bahn und sitze neben einem /einer Bekannten. Der Wagen ist ziemlich leer, so dass kein anderer mein Sprechen hören kann. Wir unterhalten uns und ich verwende gelegentlich ein schwieriges Wort.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 17','Ich gehe in ein mir vertrautes Restaurant (Café, Imbissstube, Kneipe) und bestelle etwas, was ich mag. Ich richte es so ein, dass andere Gäste nicht hören wie ich rede, aber ich spreche genau das aus, was ich haben will, obwohl ein schwieriges Wort vorkommt. ',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 18','Ich spreche ein Paar an, das mir entgegen kommt, und frage einen von beiden nach einer Straße. Der Straßenname ist für mich ein schwieriges Wort.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 19','Ich erzähle etwas (z.B. Tagesereignisse, Sport, eigene Erlebnisse) in einer Gesprächsrunde von Freunden oder Familienmitgliedern, zu denen ich ein gutes Verhältnis habe. Ich benutze dabei auch mindestens ein schwieriges Wort.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 20','Ich bin in einem Bus oder in der Bahn und sitze oder stehe neben einem /einer Bekannten. Wir unterhalten uns und ich spreche dabei auch gelegentlich ein schwieriges Wort aus. Der Wagen ist voll, andere Leute können mein Sprechen hören.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 21','Ich gehe in ein mir fremdes Restaurant (Café, Imbissstube, Kneipe). Es sind einige andere Gäste in Hörweite. Ich bestelle etwas, auf das ich Appetit habe und verwende dabei auch ein schwieriges Wort.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 22','Ich gehe in einen Obst- und Gemüseladen, in dem noch mindestens drei andere Kunden sind. Ich kaufe etwas, das ich gerade brauche und spreche dabei ein schwieriges Wort aus.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Gruppensituationen oder Sprechen mit mehreren Zuhörern', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 23','Ich spreche in einer Gesprächsrunde im Beruf (oder in der Ausbildung), in der ich mehreren Zuhörern etwas berichte oder vortrage. Ich weiß über mein Thema genug und bin auch auf diesen Bericht vorbereitet. Die Gruppe hat die übliche Größe. Der Vorgesetzte oder Ausbilder ist dabei.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 24','Ich befinde mich in einer Gruppensituation (berufliche Besprechung oder Ausbildung) wie sie gelegentlich vorkommen kann. Ich sage ohne Aufforderung, das, was ich zum Thema weiß und stelle Fragen wenn ich etwas genauer wissen will. ',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 25','Ich bin in einer Gesprächsrunde mit Leuten, die ich gern in meiner Freizeit sehe. Ich beteilige mich am Gespräch und erzähle ein Erlebnis oder ich sage meine Meinung zum Thema. Die Gruppe hat die übliche Größe. Ich benutze auch schwierige Wörter wenn sie erforderlich sind.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Sprechen vor mehreren Zuhörern, kurzen vorbereiteten Text ', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 26','Ich halte einen kurzen vorbereiteten Vortrag in einer Stottertherapie- oder Stotter-Selbsthilfe-Gruppe, deren Mitglieder ich kenne.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 27','Ich halte einen vorbereiteten kurzen Vortrag in einer anderen Stotter-Selbsthilfe-Gruppe, deren Mitglieder mir überwiegend unbekannt sind.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 28','Ich halte einen vorbereiteten Vortrag über mein Schicksal als Stotterer und über meine Therapieerfahrungen vor Leuten, die etwas über Stottern und Therapie lernen wollen, z.B. vor FachschülerInnen in der Logopädenausbildung oder StudentInnen der Sprachheilpädagogik.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 29','Ich halte einen vorbereiteten Vortrag (meine Interessen, überzeugungen, oder etwas, wofür ich werben möchte) auf einer Wiese in einem Park. Ich stehe auf einer Kiste etwas erhöht und habe ein paar Freunde als Zuhörer dabei. Fremde Spaziergänger kommen vorbei, einige bleiben eine Weile stehen, ich rede weiter....',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 30','Ich bin in einer mir unbekannten Gruppe eines Stotter-Selbsthilfe-Seminars und beteilige mich aktiv schon am Anfang, bevor ich alle näher kennen gelernt habe. Ich spreche 2 bis 3 Sätze.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 31','Ich bin in einer unbekannten Gruppe einer beruflichen Fortbildung (bzw. Ausbildung) und beteilige mich aktiv schon am Anfang, bevor ich alle näher kennen gelernt habe. Ich spreche 2 bis 3 Sätze.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Telefonieren', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 32','Ich rufe ein Hotel an und erkundige mich nach dem Preis für ein Doppelzimmer mit Dusche für diese Nacht. Ich telefoniere ohne einen fremden Zuhörer.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 33','Ich telefoniere mit einem relativ fremden Gesprächspartner. Es geht um einen notwendigen Informationsaustausch im Beruf oder in der Ausbildung. Ich bin beim Telefonieren allein.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 34','Ich telefoniere mit einem fremden Gesprächspartner, um etwas Persönliches zu erledigen (z.B. Geschäft, Reisebüro, Behörde), oder um mich nach etwas zu erkundigen, das mich interessiert. ',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 35','Ich telefoniere mit einem/ einer Bekannten im Freien oder in einer Laden-Passage (Handy / öffentlicher Automat), an einer Stelle, wo jederzeit ein Fremder im Vorbeigehen mithören kann. ',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 36','Ich rufe jemanden an, der per Zeitungsanzeige etwas verkaufen will, das mich sachlich interessiert. Ich melde mich mit Namen und erkundige mich über diesen Gegenstand. Am Ende bin ich unentschlossen, will es mir noch überlegen, bedanke und verabschiede mich. Ohne Zuhörer. ',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 37','Ich rufe bei einer Behörde an (z.B. beim Finanzamt) und erkundige mich nach etwas, das mich interessiert (z.B. Termin der Steuererklärung). Ich erreiche zuerst nur die Zentrale bzw. den Computer, und lasse mich verbinden. Anschließend sage ich dem Sachbearbeiter meinen Namen und jetzt ausführlich um was es mir geht. Ohne Zuhörer. ',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Vorlesen, bei der nächsten passenden Gelegenheit', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 38','Ich lese einem Kind ein Märchen vor (oder heute einen Teil und morgen den Rest) und sehe es dabei gelegentlich am Satzende an. Während des Lesens stelle ich mir die Geschichte bildlich vor.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 39','Ich lese jemandem aus meiner Familie oder Wg. etwas aus dem Fernsehprogramm oder aus der Zeitung vor, das ihn/ sie vermutlich interessiert.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 40','Ich lese einem Bekannten auf der Arbeit / in der Ausbildung in der Mittagspause etwas aus der Zeitung vor, z.B. einen Witz oder das Horoskop. Andere sind in Hörweite, einzelne hören vielleicht zu.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 41','In einer Gesprächsrunde mit Freunden oder Verwandten schlage ich ein Gesellschaftsspiel vor. Wenn sie zustimmen lese ich für die, die es nicht kennen, etwas aus den Spielregeln vor.',      0);");	
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 42','Jemandem, der/ die von mir etwas erklärt haben möchte (z.B. wie ein Gerät oder ein Computerprogramm funktioniert) erkläre ich das Nötige teils in freier Rede und teils lese ich ihm/ ihr eine passende Stelle aus einer Anleitung vor.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 43','Ich sitze in der warmen Jahreszeit auf einer Parkbank mit einer/ einem Bekannten. Wir lesen Zeitung und ab und zu lese ich einen interessanten Abschnitt vor. Als Training ist verabredet: Ich fange immer dann mit dem Vorlesen an, wenn Spaziergänger vorbeikommen und lese erst wieder leise weiter, wenn diese außer Hörweite sind.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Situationen, in denen ich Zustimmung oder guten Service erreichen möchte', '',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 44','Ich gehe zu meinem/ meiner Vorgesetzten (oder Ausbilder /in) und sage ihm /ihr einen Wunsch, den er / sie mir erfüllen oder zurückweisen kann (z.B. dass ich wegen eines Zahnarzttermins morgen etwas später zur Arbeit (zum Unterricht) kommen möchte).',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 45','Ich gehe in eine Parfümerie, und erkundige mich oder kaufe etwas Luxuriöses, das ich brauche oder verschenken möchte. Ich lasse mich von einem/ einer attraktiven Verkäufer/in bedienen. Es sind wenig andere Kunden anwesend.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 46','Ich gehe in ein Geschäft, in dem es Luxusartikel gibt, die teurer sind als ich mir leisten kann. Ich bin wie ein ernst zu nehmender Kunde gekleidet. Ich erkundige mich nach den Eigenschaften einer Ware, von der ich etwas verstehe und die mich auch etwas interessiert. Ich bedanke mich und gehe wieder.',      0);");
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Nr. 47','Ich spreche auf der Straße eine Frau bzw. einen Mann an, die /der nach meinem Geschmack ausgesprochen attraktiv aussieht. Ich erkundige mich danach, wo in dieser Gegend ein Postamt ist. ',      0);");
				// The last '*' headline has no numbered rows after it in the seed data.
				myDB.execSQL("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('*Individuelle Situationen', '',      0);");
			}
			

		} catch (Exception e) {
			// Any failure while opening, creating or seeding only shows the exception text and
			// logs it. The method then returns normally, so onCreate carries on.
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			Log.e("Error", "Error", e);
		} finally {
			// Closes the connection on both the success and the error path. Each call works on a
			// fresh connection.
			if (myDB != null)
				myDB.close();
		}
	}
	
	
	  /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Must come before initDB, because initDB's emptiness check calls the static execSQL,
        // which opens the database through this field.
        context = this;
        // false keeps existing data and only creates missing tables and the seed rows.
        initDB(false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may have set the field already; only this instance's own is cleared.
        if (context == this)
            context = null;
    }
    
    /**
     * Despite its name, it runs the statement with rawQuery and returns the number of rows in the
     * result, so it is meant for SELECT statements. It opens and closes its own connection on each
     * call, through the static context set in onCreate.
     */
    public static int execSQL(String sql)
    {
    int result = 0;
	SQLiteDatabase myDB = null;
	try {
		// Opens the same private database file as initDB. It can be called while initDB still
		// holds its own open connection.
		myDB = context.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
		Cursor c = myDB.rawQuery(sql, null);

		// getCount runs the query and gives the full row count. For initDB's "SELECT * FROM
		// Situationen WHERE ID >= 0", that is every row, because AUTOINCREMENT IDs are positive.
		result = c.getCount();
		c.close();
	} catch (Exception e) {
		// On failure, result stays 0, which the caller cannot tell apart from an empty result. In
		// initDB, a failed count therefore leads to the seed inserts running.
		Toast(context, e.toString());
		Log.e("Error", "Error", e);
	} finally {
		if (myDB != null)
			myDB.close();
	}
	return result;
    }
    
	/**
	 * Shows a long toast with its text enlarged to 20. setTextSize(float) takes scaled pixels.
	 */
	public static void Toast( Context context, String text ){
	    // The casts below assume the toast's default view is a LinearLayout whose first child is
	    // the TextView holding the text. A different layout would end in a ClassCastException.
	    Toast toast = Toast.makeText( context, text, Toast.LENGTH_LONG );
	    ((TextView)(((LinearLayout)toast.getView()).getChildAt(0))).setTextSize(20);
	    toast.show();
	}

	
	/******************************************************************************************/
	/* BackButton wird abgefangen 
	/******************************************************************************************/

	@Override
	public void onBackPressed() {

		// Replaces the default back behaviour. super is never called, so the activity ends only
		// through the "Ja" button.
		AlertDialog alertDlg = new AlertDialog.Builder(this).create();
		alertDlg.setTitle("Beenden");
		alertDlg.setMessage("Wirklich Beenden?");
		alertDlg.setButton("Ja", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// finish closes only this activity. The static context is cleared afterwards in
				// onDestroy.
				finish();
			}
		});

		// The empty listener lets the dialog close on "Nein" and leaves the activity running.
		alertDlg.setButton2("Nein", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		alertDlg.show();
	}
	
	
	/*****************************************************************************************************/
	/* onClick Handler																											 */
	/*****************************************************************************************************/
	public void clickHandler(View v) {
		// Every case starts another screen or opens the reset dialog. A view id that matches no
		// case does nothing.
		switch (v.getId()) {
		case R.id.btnAnleitung:
			// Uses the static context, which is this activity while it is the live instance.
			Intent intentAnleitung = new Intent(context, TextViewActivity.class);
			// TextViewActivity gets the page to show as the PFAD extra. It is an asset URL, and
			// the Praxis and beenden buttons point at anchors within the same page.
			intentAnleitung.putExtra("PFAD", "file:///android_asset/anleitung.html");
			startActivity(intentAnleitung);
			break;			
		case R.id.btnAuswahl:
			Intent intentAuswahl = new Intent(context, ListOverviewActivity.class);
			startActivity(intentAuswahl);
			break;
		case R.id.btnTraining:
			Intent intentTraining = new Intent(context, ListTrainingActivity.class);
			startActivity(intentTraining);
			break;
		case R.id.btnAuswertungSeparat:
			Intent intentSeparat = new Intent(context, AuswertungActivity.class);
			// The cast makes TYP a long extra rather than an int. The four evaluation buttons send
			// 2, 1, 4 and 3, each with a fresh COUNTER value.
			intentSeparat.putExtra("TYP", (long)2);
			// Post-increment sends the current value and then raises it, so two evaluation
			// launches in a row carry different COUNTER values.
			intentSeparat.putExtra("COUNTER", counter++);
			startActivity(intentSeparat);
			break;
		case R.id.btnAuswertungPauschal:
			Intent intentPauschal = new Intent(context, AuswertungActivity.class);
			intentPauschal.putExtra("TYP", (long)1);
			intentPauschal.putExtra("COUNTER", counter++);
			startActivity(intentPauschal);
			break;
		case R.id.btnAuswertungTag:
			Intent intentTag = new Intent(context, AuswertungActivity.class);
			intentTag.putExtra("TYP", (long)4);
			intentTag.putExtra("COUNTER", counter++);
			startActivity(intentTag);
			break;
			
		case R.id.btnAuswertungTricks:
			Intent intentTricks = new Intent(context, AuswertungActivity.class);
			intentTricks.putExtra("TYP", (long)3);
			intentTricks.putExtra("COUNTER", counter++);
			startActivity(intentTricks);
			break;
		case R.id.btnPraxisTipps:
			Intent intentPraxis = new Intent(context, TextViewActivity.class);
			// The "#Praxis" fragment targets a section of anleitung.html instead of its top.
			intentPraxis.putExtra("PFAD", "file:///android_asset/anleitung.html#Praxis");
			startActivity(intentPraxis);
			break;
		case R.id.btnInfoBeenden:
			Intent intentBeenden = new Intent(context, TextViewActivity.class);
			// The "#beenden" fragment targets another section of the same asset page.
			intentBeenden.putExtra("PFAD", "file:///android_asset/anleitung.html#beenden");
			startActivity(intentBeenden);
			break;
		case R.id.btnReset:
			// Asks before resetting, because initDB(true) drops both tables and with them all
			// entered data.
			AlertDialog alertDlg = new AlertDialog.Builder(this).create();
			alertDlg.setTitle("Zurücksetzen");
			alertDlg.setMessage("Wirklich in den Anfangszustand zurücksetzen? Alle eingegebenen Daten werden dann gelöscht!");
			alertDlg.setButton("Ja", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Drops both tables, recreates them and, since Situationen is then empty,
					// inserts the 56 seed rows again. Errors only show a toast.
					initDB(true);
				}
			});

			// "Nein" just closes the dialog and leaves the database unchanged.
			alertDlg.setButton2("Nein", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alertDlg.show();

			break;
		}
	}
}
