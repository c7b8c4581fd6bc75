/*
 * Displays an evaluation in one of two layouts and lets the user step through evaluation types
 * with a button. The current type lives in static fields, so it outlives individual instances of
 * the screen. A new type from the caller is applied only on the first start or when the caller
 * passes a different COUNTER value. Otherwise the type last chosen with the switch button is kept.
 * Type 3 uses the auswertung2 layout and every other type uses auswertung.
 */
package de.melvirel.antistotter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public class AuswertungActivity extends Activity
{
/**
 * 99 marks that no type has been accepted yet.
 */
static long Typ = 99;
final Context context = this;
static Boolean first = true;
/**
 * COUNTER value from the Intent that last set Typ.
 */
static long counter = 0;
static long TypGET;
static long counterGET;
/******************************************************************************************************************************************************/
/******************************************************************************************************************************************************/
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        TypGET = bundle.getLong("TYP");
        counterGET = bundle.getLong("COUNTER");
        // Example: after Typ was switched from 2 to 1, a new start with COUNTER unchanged keeps 1,
        // while COUNTER 5 instead of 4 resets Typ to the passed TYP.
        if ((Typ == 99) || (counter != counterGET))
        {
        	Typ = TypGET;
        	counter = counterGET;
        }
        first = false;
        if (Typ == 3)
        {
        	setContentView(R.layout.auswertung2);
        }
        else
        {
        	setContentView(R.layout.auswertung);
        }
    }
/******************************************************************************************************************************************************/    
    public void clickHandler (View target)
    {
    	switch(target.getId())
		{
			case R.id.btnSwitch:
			    // Steps downward through 4, 3, 2, 1 and wraps from 1 to 4, reloading the layout
			    // each time.
			    Typ-=1;
				if (Typ == 0) { Typ = 4; }
				if (Typ == 3)
				{
		        	setContentView(R.layout.auswertung2);
				}
				else
				{
		        	setContentView(R.layout.auswertung);
				}
			break;
		}
    }
/******************************************************************************************************************************************************/
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    	// Inflates the layout again for the current Typ after the configuration change.
    	if (Typ == 3)
		{
        	setContentView(R.layout.auswertung2);
		}
		else
		{
        	setContentView(R.layout.auswertung);
		}
    }
/******************************************************************************************************************************************************/
}
