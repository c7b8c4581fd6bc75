/*
 * Collects three pre-training ratings for one situation and stores them in the Training table of
 * the "StotterApp" database, then opens TrainingInfoActivity. onCreate takes the situation ID and
 * difficulty from the intent extras and puts this activity in the static context field, which the
 * static execSQL needs to open the database. When the continue button is pressed, clickHandler
 * turns each radio group's checked button into an index from 0 to 4. It then reuses the
 * situation's open training row (fertig = 0) or creates one, and passes that row's ID on. The
 * screen is held in landscape.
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
import android.widget.RadioGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BeforeActivity extends Activity {

	/**
	 * Situation ID from the "ID" extra; it selects the Training row and is forwarded to
	 * TrainingInfoActivity.
	 */
	long ID;
	/**
	 * ID of the open Training row found or created in clickHandler; 0 means none could be
	 * obtained.
	 */
	long trainingsID;
	/**
	 * Value of the "difficulty" extra, written into the Training row on both insert and update.
	 */
	long difficulty;

	/**
	 * Set in onCreate and cleared when that instance is destroyed. The static execSQL depends on
	 * it, so execSQL only works while an instance lives.
	 */
	private static Context context;

	@Override
	public void onCreate(Bundle bdl) {
		super.onCreate(bdl);					
		
		this.setContentView(R.layout.before);
		
		Bundle bdl1 = getIntent().getExtras();
		ID = bdl1.getLong("ID");
		difficulty = bdl1.getLong("difficulty");

		context = this;

		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may have set the field already; only this instance's own is cleared.
		if (context == this)
			context = null;
	}

	/**
	 * Runs one statement on the app database. With bGetID false it returns the cursor's row count;
	 * with true it returns the "ID" column of the first row, or 0 when there are no rows. Any
	 * exception is logged and leaves 0, so callers cannot tell a failure from an empty result.
	 */
	public static long execSQL(String szSQL, boolean bGetID)
	{		
		long nRet = 0;
		SQLiteDatabase myDB = null;
		try { 
			myDB = context.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
			Cursor c = myDB.rawQuery(szSQL, null);
			if (!bGetID)
				nRet = c.getCount();
			else
			{
				if (c.getCount()==0)
					nRet = 0;
				else
				{
					c.moveToNext();
					nRet = c.getLong(c.getColumnIndex("ID"));
				}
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
		return nRet;
	}	
	
	/**
	 * Maps a checked button ID to its answer index; the three groups share positions, so
	 * idPreStottern2, idPreReaction2 and idPreGefuehl2 all give 2. Any other ID, including the -1
	 * a group reports when nothing is checked, gives -1.
	 */
	public long getIndexFromID(int ID)
	{
		// idPreStotternX, idPreReactionX, idPreGefuehlX;
		if (ID == R.id.idPreStottern0 || ID == R.id.idPreReaction0 || ID == R.id.idPreGefuehl0)
			return 0;
		else if (ID == R.id.idPreStottern1 || ID == R.id.idPreReaction1 || ID == R.id.idPreGefuehl1)
			return 1;
		else if (ID == R.id.idPreStottern2 || ID == R.id.idPreReaction2 || ID == R.id.idPreGefuehl2)
			return 2;
		else if (ID == R.id.idPreStottern3 || ID == R.id.idPreReaction3 || ID == R.id.idPreGefuehl3)
			return 3;
		else if (ID == R.id.idPreStottern4 || ID == R.id.idPreReaction4 || ID == R.id.idPreGefuehl4)
			return 4;
		else
			return -1;
	}
	
	public void clickHandler(View view){
		switch ( view.getId() )
		{
			case R.id.btnWeiter:
				RadioGroup optPreStottern = (RadioGroup) findViewById(R.id.optPreStottern);
				RadioGroup optPreReaction = (RadioGroup) findViewById(R.id.optPreReaction);
				RadioGroup optPreGefuehl = (RadioGroup) findViewById(R.id.optPreGefuehl);
				// get current date time with Date()
				SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
			    String datum = s.format(new Date());

				// All three groups must be answered; if any one yields -1, the button does
				// nothing.
				if (-1 != getIndexFromID(optPreStottern.getCheckedRadioButtonId()))
				if (-1 != getIndexFromID(optPreReaction.getCheckedRadioButtonId()))
				if (-1 != getIndexFromID(optPreGefuehl.getCheckedRadioButtonId())) {
					
					// Looks for an unfinished training of this situation, so an existing one is
					// overwritten rather than duplicated.
					trainingsID = execSQL("SELECT * FROM Training WHERE fertig = 0 AND situationID = " + ID, true);
					if (trainingsID == 0)
					{
						trainingsID = execSQL("INSERT INTO Training (situationID, optPreStottern, optPreReaction, optPreGefuehl, datum, difficulty, fertig)" +  
						" VALUES (" + ID + ",      " + 
						getIndexFromID(optPreStottern.getCheckedRadioButtonId()) + ", " +
						getIndexFromID(optPreReaction.getCheckedRadioButtonId()) + ", " +
						getIndexFromID(optPreGefuehl.getCheckedRadioButtonId()) + ", '" + 
						datum + "', " +  difficulty + ", 0);", true);
						// The INSERT yields no rows, so execSQL returned 0 for it; repeating the
						// first query reads the new row's ID.
						trainingsID = execSQL("SELECT * FROM Training WHERE fertig = 0 AND situationID = " + ID, true);
					}
					else
						execSQL("UPDATE Training SET difficulty = " + difficulty + ", optPreStottern = " + getIndexFromID(optPreStottern.getCheckedRadioButtonId()) +
							", optPreReaction = " + getIndexFromID(optPreReaction.getCheckedRadioButtonId()) + 
							",  optPreGefuehl = " + getIndexFromID(optPreGefuehl.getCheckedRadioButtonId()) +
							", datum = '" + datum + "' WHERE ID = " + trainingsID + ";", false);
					Intent intent = new Intent(context, TrainingInfoActivity.class);
			    	intent.putExtra("ID", ID);
			    	intent.putExtra("trainingsID", trainingsID);
					// The screen stays put when no training row ID could be obtained, for example
					// after a database error.
					if (trainingsID != 0)
						startActivity(intent);
				}	
		    	break;	
			default:
				break;
		}
	}	

	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Reapplies the landscape lock after any configuration change.
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
	}	
	
}
