/*
 * Shows the training info screen, and when the continue button is tapped, opens AfterActivity with
 * the two ids from its own launch intent.
 */
package de.melvirel.antistotter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class TrainingInfoActivity extends Activity {

	final Context context = this;
	long ID;
	long trainingsID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starttraininginfo);
		
		// Extras must be supplied by the caller, since getExtras returns null when there are none;
		// a missing key makes getLong return 0.
		Bundle b = getIntent().getExtras();
		
		ID = b.getLong("ID");
		trainingsID = b.getLong("trainingsID");
	}
	
	public void clickHandler(View v)
	{
		switch(v.getId())
		{
			
			case R.id.btnWeiter:
				Intent after = new Intent(context, AfterActivity.class);
				
				// Uses the same keys read in onCreate, so the ids pass through unchanged.
				after.putExtra("ID", ID);
				after.putExtra("trainingsID", trainingsID);				
				startActivity(after);
			break;
		}
	}
}
