/*
 * Draws charts of finished training sessions read from the local SQLite database "StotterApp",
 * redoing the query and all aggregation on every onDraw. onDraw fills the shared list fields with
 * pre and post ratings, per-day means and trick counts, then picks a chart type from the hosting
 * AuswertungActivity's Typ. It draws bar charts with drawGraph or star rows with drawGraphTricks,
 * resizes itself through its layout params, and finally prints a headline with the row count or
 * the error message. onSizeChanged must have stored width and height before the layout arithmetic
 * gives useful sizes.
 */
package de.melvirel.antistotter;

import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class AuswertungView extends View
{
	/**
	 * Pre and post lists per scale: 1 holds the "Gefuehl" columns, 2 "Stottern", 3 "Reaction", and
	 * 123 holds the mean of the three, one entry per session row.
	 */
	ArrayList<Double> 	arrWerte1pre		=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte1post		=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte2pre		=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte2post		=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte3pre		=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte3post		=	new ArrayList<Double>();
	/**
	 * Eleven running trick counters, indexed in the same order as spalten[11..21] and the labels
	 * set for Typ 3.
	 */
	ArrayList<Double> 	arrWerteTricks		=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte123pre		=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte123post		=	new ArrayList<Double>();
	/**
	 * Per-day sums of the three-scale means; after the cursor loop each is divided by the matching
	 * arrTagNum count.
	 */
	ArrayList<Double> 	arrWerte123TagPre	=	new ArrayList<Double>();
	ArrayList<Double> 	arrWerte123TagPost	=	new ArrayList<Double>();
	/**
	 * One label per session as "headline (A/B/C)"; arrTexteTag holds one "DD.MM" label per day.
	 */
	ArrayList<String>	arrTexte1			=	new ArrayList<String>();
	ArrayList<String>	arrTexteTag			=	new ArrayList<String>();
	/**
	 * Number of session rows merged into each per-day entry; every entry starts at 1, so the later
	 * division never divides by zero.
	 */
	ArrayList<Long>		arrTagNum			=	new ArrayList<Long>();
	
	/**
	 * Paints for the headline and counter text, set up again at the start of every onDraw.
	 */
	Paint				myPaint2	=	new Paint();
	Paint				myPaint2b	=	new Paint();
	Paint				myPaint3	=	new Paint();
	
	/**
	 * Star bitmap drawn by drawGraphTricks, decoded there.
	 */
	private Bitmap 		image;
	
	/**
	 * Last known view size, cached by onSizeChanged and read by onDraw for all margins and chart
	 * heights; 0 until the first size change.
	 */
	int				width;
	int				height;
	
	
	/**
	 * The (Context, AttributeSet) constructor is the one Android uses when the view is inflated
	 * from a layout XML file.
	 */
	public AuswertungView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
    }
	
	protected void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		// Reads getWidth/getHeight rather than w/h; both hold the new size by the time this
		// callback runs.
		width = getWidth();
		height = getHeight();

		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	
	/**	
	 * 		
	 * @param startx
	 * @param scalex
	 * @param starty
	 * @param height
	 * @param arrWerte1
	 * @param arrTexte
	 * @param canvas
	 * @return	untere Position des Graphen
	 */
	public int drawGraphTricks( 
			Integer startx, Double scalex,
			Integer starty, Integer height,
			ArrayList<Double> arrWerte1, 
			ArrayList<String> arrTexte,
			Canvas canvas)
	{
		// Text size 22 drives the whole layout of the rows: row pitch, label offsets and number
		// positions are all multiples of it.
		Paint myPaint2 = new Paint();
		myPaint2.setAntiAlias( true);
		myPaint2.setColor( Color.BLACK);
		myPaint2.setStrokeWidth( 3.0f);
		myPaint2.setTextSize(22);

		// Row pitch of 66 px (3 × 22); each trick occupies one such row.
		float trickbreite = 3*myPaint2.getTextSize();
		
		// Starts as the height argument, so with no values the method returns starty + height.
		int ymax = height;
		
		// Labels sit at starty + 44 + i·66, one per text, independent of how many values there
		// are.
		for (int i=0; i<arrTexte.size(); i++)
		{
			// Achsenbeschriftung vertikal
			canvas.drawText(arrTexte.get(i), startx, starty+2.0f*myPaint2.getTextSize() + i*(int)trickbreite, myPaint2);
		}

		
		for (int i=0; i<arrWerte1.size(); i++)
		{
			// The star drawable is decoded into the image field and later scaled into 24 × 24 px
			// squares.
			image = BitmapFactory.decodeResource(getResources(), R.drawable.star);
			// The star count is the value truncated to an int, e.g. 2.7 gives two stars, while the
			// number printed beside them is rounded to 3.
			for (int j=0; j<(int)(1.0*arrWerte1.get(i)); j++)
			{
				// Stars start at x = 48 and step 24 px; for row 0 the top edge is starty + 74.8 −
				// 26.4 ≈ starty + 48, placing them just below that row's label.
				Rect rec = new Rect( 24*j+48, (int)(starty+3.4f*myPaint2.getTextSize() + (i-0.4)*trickbreite), 24*j+48+24, (int)(starty+3.4f*myPaint2.getTextSize() + (i-0.4)*trickbreite)+24);
				canvas.drawBitmap( image, null, rec, null);
			}
			// Prints the count at x = 24, to the left of the stars, on the row's baseline starty +
			// 70.4 + i·66.
			canvas.drawText(String.valueOf(Math.round(arrWerte1.get(i))), 24, starty+3.2f*myPaint2.getTextSize() + i*(int)trickbreite, myPaint2);
			// Keeps the baseline of the latest row, which ends as the lowest drawn row.
			ymax = (int)(starty+3.2f*myPaint2.getTextSize() + i*(int)trickbreite);
		}
				
		// Adds starty to the last row's baseline, which already contains starty.
		return starty + ymax;
	}

	
	/**	
	 * 		
	 * @param startx
	 * @param scalex
	 * @param balkenbreite
	 * @param title
	 * @param starty
	 * @param height
	 * @param arrWerte1
	 * @param arrWerte2
	 * @param arrTexte
	 * @param canvas
	 * @return	breite des Graphen
	 */
	public int drawGraph( 
			Integer startx, Double scalex,
			int balkenbreite,
			String title,
			Integer starty, Integer height,
			ArrayList<Double> arrWerte1, 
			ArrayList<Double> arrWerte2, 
			ArrayList<String> arrTexte,
			Canvas canvas)
	{
		// Red fills the first series (pre) and blue the second (post); black draws axes and ticks,
		// gray the gridlines, and the 18 px centered paint draws the scale and category labels.
		Paint myPaint3 = new Paint();
		myPaint3.setAntiAlias( true );
		myPaint3.setColor( Color.RED);
		myPaint3.setStrokeWidth( 3.0f);
		
		Paint myPaint4 = new Paint();
		myPaint4.setAntiAlias( true);
		myPaint4.setColor( Color.BLUE );
		myPaint4.setStrokeWidth( 3.0f);
		
		Paint myPaint5 = new Paint();
		myPaint5.setAntiAlias( true);
		myPaint5.setColor( Color.BLACK);
		myPaint5.setStrokeWidth( 2.0f);
		
		Paint myPaint2 = new Paint();
		myPaint2.setAntiAlias( true);
		myPaint2.setColor( Color.BLACK);
		myPaint2.setStrokeWidth( 3.0f);
		myPaint2.setTextSize(22);
		
		Paint myPaint = new Paint();
		myPaint.setAntiAlias( true);
		myPaint.setColor( Color.GRAY);
		myPaint.setStrokeWidth( 2.0f);
		
		Paint myPaintCenter = new Paint();
		myPaintCenter.setAntiAlias( true);
		myPaintCenter.setColor( Color.BLACK);
		myPaintCenter.setStrokeWidth( 3.0f);
		myPaintCenter.setTextSize(18);
		myPaintCenter.setTextAlign(Paint.Align.CENTER);

		// Vertical layout in eighths of height: arrow tip at 1/8, top gridline at 2/8, baseline at
		// 7/8, one scale step (abstand) of 1/8. With height 800 these are 100, 200, 700 and 100.
		int ymax    = (int)(height / 8.0);
		int ymin    = (int)(2*height / 8.0);
		int ynullp  = (int)(7*height / 8.0);
		int nullsep = (int)(height / 8.0);
		int maxsep  = (int)(5*height / 8.0);
		int abstand = ymin-ymax;
		// Slot width per entry, scalex × height/2; e.g. height 800 and scalex 0.7 give 280 px.
		int breite2 = (int)(scalex*(maxsep-nullsep));
		// abstand2 is the x offset of the first slot's center, after a left margin of nullsep.
		int abstand2 = nullsep+breite2/2;
		// Absolute right edge, including startx: with 3 entries, breite2 280, nullsep 100 and
		// startx 0 it is 4·280 + 200 = 1320. The horizontal lines end here, and the caller
		// receives this value.
		int wdth=(arrWerte1.size()+1)*breite2+startx+2*nullsep;
		
		canvas.drawLine(startx+nullsep, starty+ymax, startx+nullsep, starty+ynullp, myPaint5);
		// Five gridlines from top to bottom labeled 5 down to 1, each with a short black tick
		// crossing the y axis.
		for (int i=0; i<5; i++)
		{
			canvas.drawLine(startx+nullsep, starty+ymin+i*abstand, wdth, starty+ymin+i*abstand, myPaint);
			canvas.drawLine(startx+nullsep-nullsep/4, starty+ymin+i*abstand, startx+nullsep+nullsep/4, starty+ymin+i*abstand, myPaint5);
			canvas.drawText(""+ (5-i), startx+nullsep-nullsep/2, starty+ymin+i*abstand + abstand/4, myPaintCenter);
		}
		// These two short lines form the arrowhead at the top of the y axis.
		canvas.drawLine(startx+nullsep/2, starty+ymax+nullsep/2, startx+nullsep, starty+ymax, myPaint5);
		canvas.drawLine(startx+nullsep+nullsep/2, starty+ymax+nullsep/2, startx+nullsep, starty+ymax, myPaint5);
		canvas.drawLine(startx+nullsep, starty+ynullp, wdth, starty+ynullp, myPaint5);
		
		for (int i=0; i<arrWerte1.size(); i++)
		{
			// The pre bar spans from the slot center leftwards by breite2/8·balkenbreite. Its top
			// lies on gridline number v counted from the top, which carries the label 5 − v, so
			// the bar is (5 − v)·abstand tall. With abstand 100 and v = 2, the top is at starty +
			// 400 and the bar is 300 px tall.
			canvas.drawRect(startx+abstand2+i*breite2-breite2/8*balkenbreite, (int)(starty+ymax+(arrWerte1.get(i)+1.0)*abstand), startx+abstand2+i*breite2, starty+ynullp, myPaint3);
			canvas.drawLine(startx+abstand2+i*breite2, starty+ynullp+abstand/4, startx+abstand2+i*breite2, starty+ynullp-abstand/4, myPaint5);
		}	
		for (int i=0; i<arrWerte2.size(); i++)
		{
			// The post bar mirrors the pre bar to the right of the slot center with the same
			// width.
			canvas.drawRect(startx+abstand2+i*breite2, (int)(starty+ymax+(arrWerte2.get(i)+1.0)*abstand), startx+abstand2+i*breite2+breite2/8*balkenbreite, starty+ynullp, myPaint4);
			
			// Category labels are indexed by arrWerte2, so arrTexte needs at least as many
			// entries. An IndexOutOfBoundsException here ends in onDraw's catch and is shown as
			// the error text.
			canvas.drawText(""+arrTexte.get(i), startx+abstand2+i*breite2, starty+height, myPaintCenter);
		}		
		
		// The title is left-aligned at the first slot center, on the level of the arrow tip.
		canvas.drawText(title, startx+abstand2, starty+ymax, myPaint2);

		return wdth;
	}
	
	
	@Override
	public void onDraw(Canvas canvas)
	{
		int ypos1, xpos1;
		long		typ; 
		// The cast happens before the try block, so this view must be hosted by
		// AuswertungActivity.
		AuswertungActivity	context=(AuswertungActivity)getContext();
		
		// Typ selects the chart: 1 per-session means, 2 separate scales, 3 trick stars, 4 per-day
		// means, as the headlines at the end show.
		typ = context.Typ;
		
		myPaint2.setAntiAlias( true);
		myPaint2.setColor( Color.BLACK);
		myPaint2.setStrokeWidth( 3.0f);
		myPaint2.setTextSize(24);
		
		myPaint2b.setAntiAlias( true);
		myPaint2b.setColor( Color.BLACK);
		myPaint2b.setStrokeWidth( 3.0f);
		myPaint2b.setTextSize(24);
		myPaint2b.setTypeface(Typeface.DEFAULT_BOLD);
		
		myPaint3.setAntiAlias( true );
		myPaint3.setColor( Color.GREEN );
		myPaint3.setStrokeWidth( 3.0f);
		
		canvas.drawColor(Color.WHITE);

		// Top margin is a tenth of the height and left margin a hundredth, e.g. 80 and 8 px for a
		// height of 800.
		ypos1 = height / 10;		
		xpos1 = (int)(0.1*height / 10.0);		
        
		String lastDate = "", date = "";
		int 	zaehler=0;
		// Stays empty on success; otherwise it receives the exception message that replaces the
		// headline.
		String fehler="";
        SQLiteDatabase myDB = null;
        Cursor c = null;
        
        try 
        {
        	myDB = context.openOrCreateDatabase("StotterApp",Context.MODE_PRIVATE,null);
            // Only finished sessions (fertig = 1) with non-negative IDs are read. ORDER BY datum
            // keeps same-day rows adjacent, which the day grouping below depends on. The aliases
            // give the Training columns unique names after the join.
            String sql = "SELECT *, t.difficulty AS t_difficulty, t.ID AS t_id FROM Training t LEFT JOIN Situationen s ON s.ID = t.situationID " +
            				"WHERE t.ID >= 0 AND t.fertig = 1 ORDER BY datum";
                
            c = myDB.rawQuery(sql , null);
            // Column positions looked up once by name: 2 datum, 3 headline, 4 difficulty, 5–7 pre
            // Stottern/Reaction/Gefuehl, 8–10 post Stottern/Reaction/Gefuehl, 11–21 the eleven
            // trick columns.
            int[] spalten = 
          {
        	c.getColumnIndex("t_ID"),
        	c.getColumnIndex("situationID"),
        	c.getColumnIndex("datum"),
        	c.getColumnIndex("headline"),
        	c.getColumnIndex("t_difficulty"),
        	c.getColumnIndex("optPreStottern"),
        	c.getColumnIndex("optPreReaction"),
        	c.getColumnIndex("optPreGefuehl"),
       	c.getColumnIndex("optPostStottern"),
        	c.getColumnIndex("optPostReaction"),
        	c.getColumnIndex("optPostGefuehl"),
        	c.getColumnIndex("optPostTricksOhneTricks"),
        	c.getColumnIndex("optPostTricksWenigTricks"),
        	c.getColumnIndex("optPostTricksEinigeTricks"),
        	c.getColumnIndex("optPostTricksAehnlich"),
        	c.getColumnIndex("optPostTricksFloskel"),
        	c.getColumnIndex("optPostTricksSatzumbau"),
        	c.getColumnIndex("optPostTricksAddText"),
        	c.getColumnIndex("optPostTricksAddFuellwoerter"),
        	c.getColumnIndex("optPostTricksZuwenig"),
        	c.getColumnIndex("optPostTricksAusrede"), 
        	c.getColumnIndex("optPostTricksSonstiges") 
           };

            c.moveToFirst();
            
            		// The lists are fields that survive between draws, so without clearing every
            		// redraw would append the same rows again.
            		arrWerteTricks.clear();
            
        			arrWerte1pre.clear();
        			arrWerte2pre.clear();
        			arrWerte3pre.clear();
        			arrWerte1post.clear();
        			arrWerte2post.clear();
        			arrWerte3post.clear();
        			arrWerte123post.clear();
        			arrWerte123pre.clear();
        			arrWerte123TagPost.clear();
        			arrWerte123TagPre.clear();
        			arrTagNum.clear();
        			arrTexte1.clear();
        			arrTexteTag.clear();
        			
            		arrWerteTricks.add(0.0); 						    // 1. Ohne Tricks gesprochen
            		arrWerteTricks.add(0.0); 						    // 2. Mehrere Tricks weggelassen
            		arrWerteTricks.add(0.0); 							// 3. Einen Trick weggelassen
            		arrWerteTricks.add(0.0); 							// 4. Ähnliches Wort sagen
            		arrWerteTricks.add(0.0); 						    // 5. Nichtssagende Redewendung als Starthilfe
            		arrWerteTricks.add(0.0); 						    // 6. Satz umbauen, Wort nach hinten formulieren
            		arrWerteTricks.add(0.0); 						    // 7. Überflüssigen Text einfügen
            		arrWerteTricks.add(0.0); 							// 8. Überflüssige Füllwörter
            		arrWerteTricks.add(0.0); 							// 9. Möglichst wenig sagen
            		arrWerteTricks.add(0.0); 							// 10. Ausrede, scheinbar das Wort vergessen
            		arrWerteTricks.add(0.0); 							// 11. Anderen Trick, ist notiert                                

            		
           // The loop runs only when the query returned rows; otherwise all lists stay empty apart
           // from the zeroed trick counters.
           if (c != null && c.getCount()>0)
           {
        	   do
        	   {
        		   arrWerte1pre.add(  c.getInt(spalten[7])/1.0);
        		   arrWerte2pre.add(  c.getInt(spalten[5])/1.0);
        		   arrWerte3pre.add(  c.getInt(spalten[6])/1.0);
        		   // Unweighted mean of the three pre ratings, e.g. 2, 3 and 4 give 3.0.
        		   arrWerte123pre.add((c.getInt(spalten[6]) + c.getInt(spalten[7]) + c.getInt(spalten[5]))/3.0);
        		   arrWerte1post.add( c.getInt(spalten[10])/1.0);
        		   arrWerte2post.add( c.getInt(spalten[8])/1.0);
        		   arrWerte3post.add( c.getInt(spalten[9])/1.0);
        		   arrWerte123post.add((c.getInt(spalten[10]) + c.getInt(spalten[8]) + c.getInt(spalten[9]))/3.0);
        		   
        		   // The first eight characters of datum form the day key. A shorter string
        		   // throws, and the exception ends up as the error text.
        		   date = c.getString(spalten[2]).substring(0, 8);
        		   // A row on the same day as the previous one is added into the last day entry;
        		   // otherwise a new entry starts. Two same-day rows with means 2.0 and 3.0 give a
        		   // sum of 5.0 and a count of 2, averaged later to 2.5.
        		   if (lastDate.equals(date))
        		   {
        			   arrWerte123TagPre.set(arrWerte123TagPre.size()-1, arrWerte123TagPre.get(arrWerte123TagPre.size()-1) + (c.getInt(spalten[6]) + c.getInt(spalten[7]) + c.getInt(spalten[5]))/3.0);
        			   arrWerte123TagPost.set(arrWerte123TagPost.size()-1, arrWerte123TagPost.get(arrWerte123TagPost.size()-1) + (c.getInt(spalten[10]) + c.getInt(spalten[8]) + c.getInt(spalten[9]))/3.0);
        			   arrTagNum.set(arrTagNum.size()-1, arrTagNum.get(arrTagNum.size()-1) + 1);
        		   }
        		   else
        		   {
        			   arrWerte123TagPre.add( (c.getInt(spalten[6]) + c.getInt(spalten[7]) + c.getInt(spalten[5]))/3.0);
        			   arrWerte123TagPost.add((c.getInt(spalten[10]) + c.getInt(spalten[8]) + c.getInt(spalten[9]))/3.0);
        			   arrTagNum.add(1L);
        			   
        			   // The day label is built from datum characters 6–7, then 4–5, separated by
        			   // a dot.
        			   arrTexteTag.add(c.getString(spalten[2]).substring(6, 8) + "." + c.getString(spalten[2]).substring(4, 6));
        		   }
        		   
        		   // Each trick column's integer value is added to its counter, so the stars count
        		   // totals over all rows.
        		   arrWerteTricks.set(0, arrWerteTricks.get(0) + c.getInt(spalten[11])/1.0);
        		   arrWerteTricks.set(1, arrWerteTricks.get(1) + c.getInt(spalten[12])/1.0);
        		   arrWerteTricks.set(2, arrWerteTricks.get(2) + c.getInt(spalten[13])/1.0);
        		   arrWerteTricks.set(3, arrWerteTricks.get(3) + c.getInt(spalten[14])/1.0);
        		   arrWerteTricks.set(4, arrWerteTricks.get(4) + c.getInt(spalten[15])/1.0);
        		   arrWerteTricks.set(5, arrWerteTricks.get(5) + c.getInt(spalten[16])/1.0);
        		   arrWerteTricks.set(6, arrWerteTricks.get(6) + c.getInt(spalten[17])/1.0);
        		   arrWerteTricks.set(7, arrWerteTricks.get(7) + c.getInt(spalten[18])/1.0);
        		   arrWerteTricks.set(8, arrWerteTricks.get(8) + c.getInt(spalten[19])/1.0);
        		   arrWerteTricks.set(9, arrWerteTricks.get(9) + c.getInt(spalten[20])/1.0);
        		   arrWerteTricks.set(10, arrWerteTricks.get(10) + c.getInt(spalten[21])/1.0);
        		   

        		   String difficulty="";
        		   // Difficulty codes 1, 2 and 3 become A, B and C; any other value shows as "??".
        		   switch (c.getInt(spalten[4]))
        		   {
        		   case 1: difficulty = "A"; break;
        		   case 2: difficulty = "B"; break;
        		   case 3: difficulty = "C"; break;
        		   default: difficulty = "??";
        		   }
        		   arrTexte1.add(c.getString(spalten[3]) + " (" + difficulty + ")");
        		   
        		   lastDate = date;
        		   zaehler = zaehler+1;
        	   }
        	   while (c.moveToNext());
        	   
        	   //Durchschnitt bilden                                                                    
        	   for (int i=0; i<arrWerte123TagPre.size(); i++)
        	   {
        		   // Turns the per-day sums into means.
        		   arrWerte123TagPre.set(i, arrWerte123TagPre.get(i)/arrTagNum.get(i));
        		   arrWerte123TagPost.set(i, arrWerte123TagPost.get(i)/arrTagNum.get(i));
        	   }
           }
        	
            // G r a p h e n
            int wdth;
            // The session labels are replaced by the eleven trick names in counter order. The
            // height argument here is 8/10 of the width and only serves as the empty-data return
            // value.
            if (typ==3)
            {
            	arrTexte1.clear();
            	arrTexte1.add ("OHNE TRICKS GESPROCHEN");
            	arrTexte1.add ("MEHRERE TRICKS WEGGELASSEN");
            	arrTexte1.add ("EINEN TRICK WEGGELASSEN"); 
            	arrTexte1.add ("Ähnliches Wort sagen");                                 
            	arrTexte1.add ("Nichtssagende Redewendung als Starthilfe");           
            	arrTexte1.add ("Satz umbauen,\r\n Wort nach hinten formulieren"); 
            	arrTexte1.add ("Überflüssigen Text einfügen");
            	arrTexte1.add ("Überflüssige Füllwörter");
            	arrTexte1.add ("Möglichst wenig sagen");
            	arrTexte1.add ("Ausrede, scheinbar das Wort vergessen");
            	arrTexte1.add ("Anderen Trick, ist notiert");
            	wdth = drawGraphTricks(xpos1, 0.7, ypos1, ((int)(8.0*width / 10.0)), arrWerteTricks, arrTexte1, canvas);
            } 
            else if (typ==1)
            {
            	// Pooled mean per session, with bars twice the base width.
            	wdth = drawGraph(xpos1, 0.7, 2, "", ypos1, ((int)(8.0*height / 10.0)), arrWerte123pre, arrWerte123post, arrTexte1, canvas);
            }
            else if (typ==4)
            {
            	// Pooled mean per day, labeled DD.MM, with bars three times the base width.
            	wdth = drawGraph(xpos1, 0.7, 3, "", ypos1, ((int)(8.0*height / 10.0)), arrWerte123TagPre, arrWerte123TagPost, arrTexteTag, canvas);
            }
            else 
            {
            	// In portrait the three graphs are stacked, each 2.6/10 of the height on a 3/10
            	// pitch; otherwise they sit side by side.
            	if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
            	{
            		// In portrait all three charts start at xpos1, so only the last return value
            		// is kept.
            		wdth = drawGraph(xpos1, 1.4, 1, "Gefühle und Gedanken", ypos1, ((int)(2.6*height / 10.0)), arrWerte1pre, arrWerte1post, arrTexte1, canvas);
            		wdth = drawGraph(xpos1, 1.4, 1, "Stottern", ypos1+(int)(3.0*height / 10.0), ((int)(2.6*height / 10.0)), arrWerte2pre, arrWerte2post, arrTexte1, canvas);
            		wdth = drawGraph(xpos1, 1.4, 1, "Reaktion", ypos1+2*(int)(3.0*height / 10.0), ((int)(2.6*height / 10.0)), arrWerte3pre, arrWerte3post, arrTexte1, canvas);                	
            	}
            	else
            	{
            		// In landscape each call returns its absolute right edge, which shifts the
            		// next chart's start rightwards by that amount.
            		ypos1=ypos1+20;
            		wdth = drawGraph(xpos1, 0.7, 1, "Gefühle und Gedanken", ypos1, ((int)(8.0*height / 10.0)), arrWerte1pre, arrWerte1post, arrTexte1, canvas);
            		wdth = drawGraph(xpos1+wdth, 0.7, 1, "Stottern", ypos1, ((int)(8.0*height / 10.0)), arrWerte2pre, arrWerte2post, arrTexte1, canvas);
            		wdth = drawGraph(xpos1+wdth, 0.7, 1, "Reaktion", ypos1, ((int)(8.0*height / 10.0)), arrWerte3pre, arrWerte3post, arrTexte1, canvas);                	
            	}
            }
            
            
            if (typ==3)
            {
            	// The tricks view gets a fixed height of 1000 px instead of a computed width.
            	getLayoutParams().height = 1000;
        	}
            else if (wdth>=(1.5*height))
            {
            	// Other views widen to the chart's right edge, with 1.5 times the height as the
            	// minimum; a height of 800 gives at least 1200 px.
            	getLayoutParams().width = wdth;            	
        	}
        	else
        	{
        		getLayoutParams().width = (int)(1.5*height);            	
        	}
        	
        	// Re-applying the modified params makes the view request a new layout, so the new size
        	// takes effect.
        	setLayoutParams(getLayoutParams());            

        	
        } 
        catch (Exception e) 
        {
            // The exception is logged, and its message replaces the headline.
            Log.e("Error", "Error", e);
            fehler=e.getMessage();
        }
        finally 
        {
            // Cursor and database are closed on both the success and the failure path.
            if (c != null)
                c.close();
            if (myDB != null)
                myDB.close();
        }
        if (fehler.equals(""))
        {
        	// Headline per chart type at y = 48; Typ 3 adds a legend line at y = 72, and any other
        	// Typ gets no headline.
        	switch ((int)typ)
        	{
        	case 1: canvas.drawText("Auswertung pauschal, Mittelwerte der 3 Skalen jeder Situation", 0, 48, myPaint2b); break;
        	case 2: canvas.drawText("Auswertung separat, Einzelwerte", 0, 48, myPaint2b); break;
        	case 3: canvas.drawText("Unterlassene sprachliche Tricks", 0, 48, myPaint2b); 
        			canvas.drawText("Ein Stern = einmal", 0, 72, myPaint2b); break;
        	case 4: canvas.drawText("Tagesauswertung, Mittelwerte aller Situation pro Tag", 0, 48, myPaint2b); break;
        	}
        	// zaehler is the number of session rows read, drawn on the top line.
        	canvas.drawText("Anzahl Einträge: " + zaehler, 0, 24, myPaint2);
    	}
    	else
    	{
    		// On failure only the message is drawn, on the line otherwise used for the row count.
    		canvas.drawText(fehler, 0, 24, myPaint2);
    	}
	}
}
