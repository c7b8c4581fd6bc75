/*
 * Feeds a list of CustomList entries to a ListView, building a new CustomAdapterView for each row
 * and choosing its background colour.
 */
package de.melvirel.antistotter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class CustomAdapter extends BaseAdapter {

	private Context context;
	private List<CustomList> itemList;

	public CustomAdapter(Context context, List<CustomList> liste) {
		this.context = context;
		this.itemList = liste;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		
		CustomList item = itemList.get(position); 
		// convertView is not reused; each call creates a fresh row view.
		View v = new CustomAdapterView(context, item); 
		
		// Rows flagged m_new get yellow shades and the others white shades; odd positions take the
		// slightly darker shade, so position 3 of a new entry is rgb(225, 225, 0).
		if (((CustomList) getItem(position)).m_new)
			v.setBackgroundColor(position % 2 == 1 ? Color.rgb(225, 225, 0) : Color.YELLOW);
		else
			v.setBackgroundColor(position % 2 == 1 ? Color.rgb(245, 245, 255) : Color.WHITE);
			

		return v; 

	}
}
