/*
 * Shows every situation with ID >= 0, ordered by type, and lets the user rate or edit it. A tap
 * cycles an entry's difficulty through 0, 1, 2, 3 and back to 0 and stores it at once. A long
 * press opens EditSituationActivity for that entry, and clickHandler opens the editor for a new
 * one. Entries whose name starts with "*" are headings and react to neither gesture. Both editor
 * launches use request code 42, and its result rebuilds the list from the database.
 */
package de.melvirel.antistotter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class ListOverviewActivity extends Activity {
	
	ListView lv1;

	@Override
	public void onCreate(Bundle bdl) {
		super.onCreate(bdl);
		
		this.setContentView(R.layout.liste);  

		FillListOverView();
	}
	
	/**
	 * Every view wired to this handler opens the editor for a new entry. The 0 is put as an int
	 * extra; getLong in EditSituationActivity finds no long there and falls back to 0, which still
	 * means a new entry.
	 */
	public void clickHandler(View view){
		switch ( view.getId() )
        {
			default: 
				Intent intent = new Intent(this, EditSituationActivity.class);
				intent.putExtra("ID", 0);
				startActivityForResult(intent, 42);
				break;
        }		
	}	
	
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
	
	/**
	 * Inserts a row with no values into Situationen; passing "ID" as the null-column hack lets
	 * SQLite accept the empty insert. Returns the new row ID, or -1 when insert reports an error
	 * or an exception is caught.
	 */
	public long execSQL_ID(String szSQL)
	{		
		long nRet = -1;
		SQLiteDatabase myDB = null;
		try { 			
			myDB = this.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
			ContentValues cv = new ContentValues();
			nRet = myDB.insert("Situationen", "ID", cv);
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
	
	/**
	 * Reads the rows into m_Items, installs a fresh CustomAdapter and attaches the tap handlers.
	 * The listeners capture this m_Items, so list positions index straight into it; each call
	 * replaces the list, the adapter and the listeners together.
	 */
	public void FillListOverView()
	{
		ArrayList<CustomList> m_Items = new ArrayList<CustomList>();
		SQLiteDatabase myDB = null;
		try { 
			myDB = this.openOrCreateDatabase("StotterApp", MODE_PRIVATE, null);
			Cursor c = myDB.rawQuery("SELECT * FROM Situationen WHERE ID >= 0 ORDER BY type", null); 
			int[] index = {c.getColumnIndex("ID"), c.getColumnIndex("headline"), c.getColumnIndex("beschreibung"), c.getColumnIndex("type"), c.getColumnIndex("difficulty")};
			c.moveToFirst();
			
			if (c != null && c.getCount() > 0) 
			do { 
				// Number 0 and new flag false for every row, so no row gets the yellow background
				// here.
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
		
		lv1 = (ListView) findViewById(R.id.listOverview); 
		lv1.setAdapter(null); 
		CustomAdapter lvAdapter = new CustomAdapter(this, m_Items);
		lv1.setAdapter(lvAdapter); 
		
		lv1.setLongClickable(true);
		
		final ListOverviewActivity activity = this;
		
		lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		    @Override
		    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		    	boolean bRet = false;
		    	Intent intent;
		    	long lngListID = m_Items.get(pos).getItemID();
		    	String szName = m_Items.get(pos).getItemName();
		    	// Headings are ignored, and returning false leaves the long press unhandled.
		    	if (szName.startsWith("*"))
		    		bRet = false;
		    	else
		    	{
		            intent = new Intent(activity, EditSituationActivity.class);
		            intent.putExtra("ID", lngListID);
		            startActivityForResult(intent, 42); 
		            ((BaseAdapter)lv1.getAdapter()).notifyDataSetChanged();
		            
		            // Returning true marks the long press as handled.
		            bRet = true;
		    	}
		        return bRet;
		    }
		});
		
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
		    	long lngListID = m_Items.get(arg2).getItemID();
		    	int nItemDifficulty = m_Items.get(arg2).getItemDifficulty();
		    	
		    	// For example, 1 becomes 2, and 3 becomes 4, which is wrapped to 0 below.
		    	nItemDifficulty++;
		    	String szName = m_Items.get(arg2).getItemName();
		    	if (szName.startsWith("*"))
		    		;
		    	else
		    	{
		    		if (nItemDifficulty == 4)
		    			nItemDifficulty = 0;
		    		
		    		// Updating the in-memory item lets notifyDataSetChanged redraw the new icon
		    		// without reloading from the database.
		    		m_Items.get(arg2).setItemDifficulty(nItemDifficulty);

		    		execSQL("UPDATE Situationen SET difficulty = " + nItemDifficulty + " WHERE ID = " + lngListID);

		            ((BaseAdapter)lv1.getAdapter()).notifyDataSetChanged();		    		
		    	}
		    }
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Any result with code 42 reloads the list, whether the editor saved or was left with
		// back.
		if (requestCode == 42) 
			FillListOverView();
	} 
	
}
