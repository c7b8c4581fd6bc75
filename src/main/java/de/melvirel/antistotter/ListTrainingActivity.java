/*
 * Lists the situations whose difficulty is above 0, in ascending order of difficulty, to pick one
 * for training. Tapping an entry opens BeforeActivity with the entry's ID and difficulty, and
 * clickHandler opens AfterActivity. Rows are drawn by the same CustomAdapter as the overview, so
 * each row shows its difficulty icon.
 */
package de.melvirel.antistotter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListTrainingActivity extends Activity {
	
	ListView lv1;

	@Override
	public void onCreate(Bundle bdl) {
		super.onCreate(bdl);
		
		this.setContentView(R.layout.listetraining);  

		FillListOverView();
	}
	
	public void clickHandler(View view){
		switch ( view.getId() )
        {
			default: 
				Intent intent = new Intent(getBaseContext(), AfterActivity.class);
				startActivity(intent);
				break;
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
	
	public void FillListOverView()
	{
		ArrayList<CustomList> m_Items = new ArrayList<CustomList>();
		SQLiteDatabase myDB = null;
		try { 
			myDB = this.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
			// Situations with difficulty 0 are left out, so a heading appears only if it carries a
			// difficulty.
			Cursor c = myDB.rawQuery("SELECT * FROM Situationen WHERE difficulty > 0 ORDER BY difficulty", null); 
			int[] index = {c.getColumnIndex("ID"), c.getColumnIndex("headline"), c.getColumnIndex("beschreibung"), c.getColumnIndex("type"), c.getColumnIndex("difficulty")};
			c.moveToFirst();
			
			if (c != null && c.getCount() > 0) 
			do { 
				CustomList item = new CustomList(c.getString(index[1]), c.getString(index[2]), c.getInt(index[3]), c.getInt(index[0]), 0, false, c.getInt(index[4]));
				m_Items.add(item); 
			} while (c.moveToNext());
			c.close();
		} catch(Exception e) { 
			Log.e("Error","Error", e);  
		} 
		finally 
		{
			if (myDB != null) 
				myDB.close();
		}
		
		// This layout reuses the listOverview ID for its list view.
		lv1 = (ListView) findViewById(R.id.listOverview); 
		lv1.setAdapter(null); 
		CustomAdapter lvAdapter = new CustomAdapter(this, m_Items);
		lv1.setAdapter(lvAdapter); 
		
		final ListTrainingActivity activity = this;
		
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
		    	long lngListID = m_Items.get(arg2).getItemID();
		    	// The difficulty is widened to long, so putExtra stores a long that matches
		    	// BeforeActivity's getLong calls for both extras.
		    	long lngItemDifficulty = m_Items.get(arg2).getItemDifficulty();
		    	
		    	Intent intent = new Intent(activity, BeforeActivity.class);
		    	intent.putExtra("ID", lngListID);
		    	intent.putExtra("difficulty", lngItemDifficulty);
		    	startActivity(intent);
		    }
		});
	}
	
}
