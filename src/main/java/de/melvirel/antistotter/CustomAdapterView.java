/*
 * Builds one list row in code: a difficulty icon on the left, then a vertical panel with a
 * headline and an optional detail text. Names starting with "*" are shown as section headings
 * without details.
 */
package de.melvirel.antistotter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAdapterView extends LinearLayout {

	public CustomAdapterView(Context context, CustomList item) {
		super(context); 

		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setPadding(0, 3, 0, 3);					// some space on top and bottom
		
		LinearLayout.LayoutParams Params = 
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		Params.setMargins(3, 0, 3, 0);					// some space left and right
		
		ImageView ivLogo = new ImageView(context);
		// Difficulties 1, 2 and 3 pick drawables a, b and c; any other value, such as 0, shows
		// leer.
		if (item.getItemDifficulty() == 1)
			ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.a));
		else if (item.getItemDifficulty() == 2)
			ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.b));
		else if (item.getItemDifficulty() == 3)
			ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.c));
		else
			ivLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.leer));
			
		
		this.addView(ivLogo, Params);
		
		Params = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout PanelV = new LinearLayout(context);
		PanelV.setOrientation(LinearLayout.VERTICAL);
		PanelV.setGravity(Gravity.BOTTOM); 

		TextView textName = new TextView(context);
		textName.setTextSize(20); 
		textName.setTextColor(Color.BLACK);
		String strHeadline;
		String strText;
		
		// A leading "*" marks a heading: the star is stripped, so "*Work" shows as "Work" in bold
		// italic, and the item text is dropped.
		if (item.getItemName().startsWith("*"))
		{
			 strHeadline = item.getItemName().substring(1);
			 strText = "";
			 textName.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
		}
		else
		{
			 strHeadline = item.getItemName();
			 strText = item.getItemText();
			 textName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		}
			
		textName.setText(strHeadline);
		PanelV.addView(textName);
		
		TextView textDetails = new TextView(context);
		textDetails.setTextSize(16); 
		textDetails.setTextColor(Color.BLACK);
		textDetails.setText(strText);
		
		// The details view is added only when there is text, so headings and entries with an empty
		// description take a single line.
		if (!strText.isEmpty())
			PanelV.addView(textDetails); 
		
		
		this.addView(PanelV, Params);
	}
}
