/*
 * Edits one row of the Situationen table, or creates one when the "ID" extra is 0. onCreate loads
 * an existing row's headline and beschreibung into the two text views. The save button writes them
 * back with an UPDATE, or with an INSERT of type 0, and then closes the screen.
 * ListOverviewActivity starts this screen with request code 42 and rebuilds its list when the
 * screen returns.
 */
package de.melvirel.antistotter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class EditSituationActivity extends Activity {

	final Context context = this;
	long ID;

	@Override
	public void onCreate(Bundle bdl) {
		super.onCreate(bdl);						
		
		this.setContentView(R.layout.editsituation);

		Bundle bdl1 = getIntent().getExtras();
		// A missing long extra yields 0, which is treated as a new entry.
		ID = bdl1.getLong("ID"); 

		TextView titel;
		
		// Only positive IDs are loaded; 0 leaves the form empty for a new entry.
		if (ID > 0)
		{
			SQLiteDatabase myDB = null;
			try { 
				myDB = openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
				Cursor c = myDB.rawQuery("SELECT * FROM Situationen WHERE ID = " + ID, null);
				int[] index = {c.getColumnIndex("ID"), c.getColumnIndex("headline"), c.getColumnIndex("beschreibung")};
				c.moveToFirst();
				
				// Exactly one matching row is expected; otherwise the title shows "FEHLER" and the
				// text shows the requested ID.
				if (c != null && c.getCount() == 1) 
				{
					titel = (TextView) findViewById(R.id.titel);
					titel.setText(c.getString(index[1]));
					TextView text = (TextView) findViewById(R.id.beschreibung);
					text.setText(c.getString(index[2]));
				}
				else
				{
					titel = (TextView) findViewById(R.id.titel);
					titel.setText("FEHLER");
					TextView text = (TextView) findViewById(R.id.beschreibung);
					text.setText("" + ID);
				}
				c.close();
				
			} catch(Exception e) { 
				Log.e("Error","Error", e); 
			} 
			finally 
			{
				if (myDB != null) 
					myDB.close();
			}
		}
	}

	/**
	 * Runs one statement and returns its cursor's row count. Errors are shown as a toast, logged,
	 * and leave 0.
	 */
	public int execSQL(String szSQL)
	{		
		int nRet = 0;
		SQLiteDatabase myDB = null;
		try { 			
			myDB = this.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
			Cursor c = myDB.rawQuery(szSQL, null);
			nRet = c.getCount();
			c.close();
		} catch(Exception e) { 
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
			Log.e("Error","Error", e); 
		} 
		finally 
		{
			if (myDB != null) 
				myDB.close();
		}
		return nRet;
	}	

	public void clickHandler(View view){
		switch ( view.getId() )
		{
		case R.id.btnSave:
			{
				String szSQL;
				TextView titel = (TextView) findViewById(R.id.titel);
				TextView text = (TextView) findViewById(R.id.beschreibung);
				
				// user text is quoted and escaped so apostrophes cannot break the statement
				if (0 == ID)
				{
					szSQL = "INSERT INTO Situationen (headline, beschreibung, type)" +  
							" VALUES (" + DatabaseUtils.sqlEscapeString(titel.getText().toString()) + ", " +
									DatabaseUtils.sqlEscapeString(text.getText().toString()) + ",      0);"; 
				}
				else
				{
					szSQL = "UPDATE Situationen" +
							" SET headline = " + DatabaseUtils.sqlEscapeString(titel.getText().toString()) + ", " +
							"beschreibung = " + DatabaseUtils.sqlEscapeString(text.getText().toString()) +  
							" WHERE ID = " + ID;
				}
				// finish runs even when the statement failed; the error then appears only as the
				// toast from execSQL.
				execSQL(szSQL);
				    finish();
			}
			break;
		}
	}

}
