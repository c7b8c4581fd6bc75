/*
 * Shows the after-situation rating screen in landscape and saves the answers for one training run.
 * onCreate takes two row IDs from the launching Intent and publishes this instance in the static
 * context, which the static execSQL needs to open the database. When the "Weiter" button is
 * pressed, clickHandler maps the three checked radio buttons to indexes through getIndexFromID.
 * Only when all three are answered does it update the Training row, reset the situation's
 * difficulty and return to AntiStotterAppActivity.
 */
package de.melvirel.antistotter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AfterActivity extends Activity
{	
	/**
	 * Row in the Situationen table whose difficulty is set to 0 after a completed rating, taken
	 * from the "ID" extra.
	 */
	long ID;
	/**
	 * Row in the Training table that receives the answers, taken from the "trainingsID" extra.
	 */
	long trainingsID;
	/**
	 * Static so the static execSQL can reach a Context; it is also the origin of the Intent that
	 * leaves this screen.
	 */
	public static Context context;
/******************************************************************************************************************************************************/	
/******************************************************************************************************************************************************/
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getLong yields 0 when a key is absent, so a missing extra makes both updates
        // target row 0.
        ID = bundle.getLong("ID");
        trainingsID = bundle.getLong("trainingsID");        
    	// Has to be assigned before any click, because execSQL dereferences it on every call.
    	context = this;
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }   
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A newer instance may have set the field already; only this instance's own is cleared.
        if (context == this)
            context = null;
    }
/******************************************************************************************************************************************************/    
    public static int execSQL(String anweisung)
    {
		SQLiteDatabase myDB = null;
		int returnInt = 0;
		try
		{
		myDB = context.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
		
		Cursor cursor = myDB.rawQuery(anweisung, null);
		returnInt = cursor.getCount();
		
		cursor.moveToFirst();
		cursor.close();
		}
	    catch (Exception e)
        {
	    	/* Error Handling */
            Log.e("Error", "Error", e);
         }
	    finally
        {
            if (myDB != null)
            {
                myDB.close();
            }
        }
		return returnInt;
    }
/******************************************************************************************************************************************************/    
    public long getIndexFromID(int ID)
    {
    	long returnLong = 0;
    	boolean abort = false;
    	
    	// Stottern Post
    	if  (((ID == R.id.idPostStottern0) || (ID == R.id.idPostReaction0)) && !(abort)) {returnLong = 0;  abort = true;}
    	if  (((ID == R.id.idPostStottern1) || (ID == R.id.idPostReaction1)) && !(abort)) {returnLong = 1;  abort = true;}
    	if  (((ID == R.id.idPostStottern2) || (ID == R.id.idPostReaction2)) && !(abort)) {returnLong = 2;  abort = true;}
    	if  (((ID == R.id.idPostStottern3) || (ID == R.id.idPostReaction3)) && !(abort)) {returnLong = 3;  abort = true;}
    	if  (((ID == R.id.idPostStottern4) || (ID == R.id.idPostReaction4)) && !(abort)) {returnLong = 4;  abort = true;}

    	// Gefuehl Post
    	if  ((ID == R.id.idPostGefuehl0) && !(abort)) {returnLong = 0;  abort = true;}
    	if  ((ID == R.id.idPostGefuehl1) && !(abort)) {returnLong = 1;  abort = true;}
    	if  ((ID == R.id.idPostGefuehl2) && !(abort)) {returnLong = 2;  abort = true;}
    	if  ((ID == R.id.idPostGefuehl3) && !(abort)) {returnLong = 3;  abort = true;}
    	if  ((ID == R.id.idPostGefuehl4) && !(abort)) {returnLong = 4;  abort = true;}
    	// Any unknown ID gives -1, including the -1 that getCheckedRadioButtonId returns when a
    	// group has nothing selected.
    	if  (abort == false) {returnLong = -1;}
    	return returnLong;
    }
/******************************************************************************************************************************************************/    	
    public void clickHandler (View target)
    {
    	// Only the "Weiter" button is handled; any other view ID falls through without effect.
    	switch(target.getId())
		{
			case R.id.btnWeiter:
				RadioGroup optStottern = (RadioGroup) findViewById(R.id.optPostStottern);
				RadioGroup optReaction = (RadioGroup) findViewById(R.id.optPostReaction);
				RadioGroup optGefuehl  = (RadioGroup) findViewById(R.id.optPostGefuehl);				
				
				CheckBox chkOhneTricks = (CheckBox) findViewById(R.id.chkOhneTricks);
				CheckBox chkWenigTricks = (CheckBox) findViewById(R.id.chkWenigTricks);
				CheckBox chkEinigeTricks = (CheckBox) findViewById(R.id.chkEinigeTricks);
				CheckBox chkAehnlich = (CheckBox) findViewById(R.id.chkAehnlich);
				CheckBox chkFloskel = (CheckBox) findViewById(R.id.chkFloskel);
				CheckBox chkSatzumbau = (CheckBox) findViewById(R.id.chkSatzumbau);
				CheckBox chkAddText = (CheckBox) findViewById(R.id.chkAddText);
				CheckBox chkAddFuellwoerter = (CheckBox) findViewById(R.id.chkAddFuellwoerter);
				CheckBox chkAddZuwenig = (CheckBox) findViewById(R.id.chkZuwenig);
				CheckBox chkAddAusrede = (CheckBox) findViewById(R.id.chkAusrede);
				CheckBox chkAddSonstiges = (CheckBox) findViewById(R.id.chkSonstiges);
				
				TextView txtNotizen = (TextView) findViewById(R.id.txtNotizen);
				
				// The pattern gives a 14-digit local timestamp such as 20240131154500, which sorts
				// correctly as text.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String datum = sdf.format(new Date());				
				
				// If any of the three groups is unanswered the click does nothing and stays on
				// this screen. Otherwise each checkbox is stored as 1 or 0 and fertig is set to 1.
				// Single quotes in the notes are doubled so the text stays inside its SQL string
				// literal, for example it's becomes it''s. The Training update runs before the
				// difficulty reset, and both complete before the screen is left.
				if ((-1 != getIndexFromID(optStottern.getCheckedRadioButtonId())) &&
					(-1 != getIndexFromID(optReaction.getCheckedRadioButtonId())) &&
					(-1 != getIndexFromID(optGefuehl.getCheckedRadioButtonId())))
					{
						// Stotterbewertung nachher
						execSQL("UPDATE Training SET optPostStottern = " + getIndexFromID(optStottern.getCheckedRadioButtonId()) +
								", optPostReaction = "						 + getIndexFromID(optReaction.getCheckedRadioButtonId()) +
								", optPostTricksOhneTricks =  "		+ (chkOhneTricks.isChecked() 	? "1" : "0") +
								", optPostTricksWenigTricks =  "						+ (chkWenigTricks.isChecked() 	? "1" : "0") +
								", optPostTricksEinigeTricks =  "					+ (chkEinigeTricks.isChecked() 	? "1" : "0") +
								", optPostTricksAehnlich =  "						+ (chkAehnlich.isChecked() 		? "1" : "0") +
								", optPostTricksFloskel =  "							+ (chkFloskel.isChecked() 		? "1" : "0") +
								", optPostTricksSatzumbau =  "						+ (chkSatzumbau.isChecked() 	? "1" : "0") +
								", optPostTricksAddText =  "							+ (chkAddText.isChecked() 		? "1" : "0") +
								", optPostTricksAddFuellwoerter =  "					+ (chkAddFuellwoerter.isChecked()? "1" : "0") +
								", optPostTricksZuwenig =  "							+ (chkAddZuwenig.isChecked() 	? "1" : "0") +
								", optPostTricksAusrede =  "							+ (chkAddAusrede.isChecked() 	? "1" : "0") +
								", optPostTricksSonstiges =  "						+ (chkAddSonstiges.isChecked() 	? "1" : "0") +
								", optPostGefuehl = " + getIndexFromID(optGefuehl.getCheckedRadioButtonId()) +
								", notizen = '" 						+ txtNotizen.getText().toString().replace("'", "''") + 
								"', datum = '"							+ datum + 
								"', fertig = 1 " +
								" WHERE ID = "	 						+ trainingsID + ";");
						
						// Setze die Schwierigkeit der abgearbeiteten Situation auf 0
						execSQL("UPDATE Situationen SET difficulty = 0 WHERE ID = " + ID + ";");
						
						// Wechsel aktivität
						Intent myIntent = new Intent(context, AntiStotterAppActivity.class);
						// CLEAR_TOP finishes any activities above an existing
						// AntiStotterAppActivity in the task, so the rating screens are not left
						// on the back stack.
						myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(myIntent);
					}
			break;
		}
    }
/******************************************************************************************************************************************************/   
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
/******************************************************************************************************************************************************/    
}
