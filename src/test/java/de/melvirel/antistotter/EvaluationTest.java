/*
 * Checks the four evaluation charts by storing trainings directly in the database, opening a chart
 * through its main-screen button and drawing its AuswertungView onto a canvas whose shadow records
 * each text and rectangle drawn. Tests read both the view's value lists, filled while drawing, and
 * the recorded drawing, so each test calls draw before asserting. Screens.launch must run before
 * training, because the insert looks up the situation by headline in the seeded catalogue.
 */
package de.melvirel.antistotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowCloseGuard;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {

	/**
	 * Trick names in the order of the optPostTricks columns; an index passed to training picks
	 * one, so 0 is OhneTricks, 4 is Floskel and 10 is Sonstiges.
	 */
	private static final String[] TRICKS = {"OhneTricks", "WenigTricks", "EinigeTricks", "Aehnlich",
			"Floskel", "Satzumbau", "AddText", "AddFuellwoerter", "Zuwenig", "Ausrede", "Sonstiges"};

	@Test
	public void pauschalShowsEachFinishedTrainingsMean() {
		Screens.launch();
		// Nr. 3 has fertig 0 and must not count, so the before means are (0+1+2)/3 = 1.0 and
		// (4+4+1)/3 = 3.0, the after means 3.0 and 0.0, and difficulty 1 is labelled A and 2 is
		// labelled B.
		training("Nr. 1", 1, 1, "20261201100000", new int[] {0, 1, 2}, new int[] {3, 3, 3});
		training("Nr. 2", 2, 1, "20261202100000", new int[] {4, 4, 1}, new int[] {0, 0, 0});
		training("Nr. 3", 3, 0, "20261203100000", new int[] {1, 1, 1}, new int[] {1, 1, 1});
		AuswertungView view = view(evaluation(R.id.btnAuswertungPauschal));
		ShadowCanvas canvas = draw(view);

		assertEquals(Arrays.asList(1.0, 3.0), view.arrWerte123pre);
		assertEquals(Arrays.asList(3.0, 0.0), view.arrWerte123post);
		assertEquals(Arrays.asList("Nr. 1 (A)", "Nr. 2 (B)"), view.arrTexte1);
		assertNotNull(drawn(canvas, "Anzahl Einträge: 2"));
	}

	@Test
	public void separatChartsShowTheirOwnScale() {
		Screens.launch();
		// Stottern, Reaktion, Gefühl: before and after the other way round.
		training("Nr. 1", 1, 1, "20261201100000", new int[] {0, 4, 2}, new int[] {4, 0, 2});
		// The charts are drawn anew after each change of qualifiers, and the bar order must hold
		// in both orientations.
		for (String orientation : new String[] {"port", "land"}) {
			RuntimeEnvironment.setQualifiers("+" + orientation);
			ShadowCanvas canvas = draw(view(evaluation(R.id.btnAuswertungSeparat)));

			// A bar is the taller the lower the answer's index.
			float[] gefuehl = bars(canvas, "Gefühle und Gedanken");
			float[] stottern = bars(canvas, "Stottern");
			float[] reaktion = bars(canvas, "Reaktion");
			// Before answers are Stottern 0, Gefühl 2 and Reaktion 4, so the before bars shrink in
			// that order; the after answers reverse it.
			assertTrue(orientation, stottern[0] > gefuehl[0] && gefuehl[0] > reaktion[0]);
			assertTrue(orientation, stottern[1] < gefuehl[1] && gefuehl[1] < reaktion[1]);
		}
	}

	@Test
	public void tricksCountTheFinishedTrainingsThatLeftThemOut() {
		Screens.launch();
		// Nr. 1 checks OhneTricks and Floskel, Nr. 2 checks Floskel and Sonstiges, and the
		// unfinished Nr. 3 checks the first three tricks, which must not count.
		training("Nr. 1", 1, 1, "20261201100000", new int[] {0, 0, 0}, new int[] {0, 0, 0}, 0, 4);
		training("Nr. 2", 1, 1, "20261202100000", new int[] {0, 0, 0}, new int[] {0, 0, 0}, 4, 10);
		training("Nr. 3", 1, 0, "20261203100000", new int[] {0, 0, 0}, new int[] {0, 0, 0}, 0, 1, 2);
		AuswertungView view = view(evaluation(R.id.btnAuswertungTricks));
		assertTrue(view.getParent() instanceof ScrollView);
		draw(view);

		// For each trick, the number of finished trainings with that column set: Floskel 2,
		// OhneTricks and Sonstiges 1, all others 0.
		assertEquals(Arrays.asList(1.0, 0.0, 0.0, 0.0, 2.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0), view.arrWerteTricks);
	}

	@Test
	public void perDayShowsEachDaysMean() {
		Screens.launch();
		// Two trainings on one day and one on the next give day means of (0+2)/2 = 1.0 before and
		// (1+3)/2 = 2.0 after, then 4.0 and 0.0, labelled day and month.
		training("Nr. 1", 1, 1, "20261215090000", new int[] {0, 0, 0}, new int[] {1, 1, 1});
		training("Nr. 2", 1, 1, "20261215180000", new int[] {2, 2, 2}, new int[] {3, 3, 3});
		training("Nr. 3", 1, 1, "20261216100000", new int[] {4, 4, 4}, new int[] {0, 0, 0});
		AuswertungView view = view(evaluation(R.id.btnAuswertungTag));
		draw(view);

		assertEquals(Arrays.asList("15.12", "16.12"), view.arrTexteTag);
		assertEquals(Arrays.asList(1.0, 4.0), view.arrWerte123TagPre);
		assertEquals(Arrays.asList(2.0, 0.0), view.arrWerte123TagPost);
	}

	@Test
	public void switchStepsThroughTheKinds() {
		// The day chart sits in a horizontal scroller. Each switch click must move the static Typ
		// through 3, 2 and 1, then back to 4, and only kind 3 sits in a vertical ScrollView.
		Activity evaluation = evaluation(R.id.btnAuswertungTag);
		assertTrue(view(evaluation).getParent() instanceof HorizontalScrollView);
		for (long typ : new long[] {3, 2, 1, 4}) {
			Screens.click(evaluation, R.id.btnSwitch);
			assertEquals(typ, AuswertungActivity.Typ);
			assertEquals(typ == 3, view(evaluation).getParent() instanceof ScrollView);
		}
	}

	@Test
	public void noFinishedTrainingDrawsAnEmptyChart() {
		Screens.launch();
		// The only training is unfinished, so the chart must still draw, with a count of 0 and no
		// values.
		training("Nr. 1", 1, 0, "20261201100000", new int[] {0, 1, 2}, new int[] {3, 3, 3});
		AuswertungView view = view(evaluation(R.id.btnAuswertungPauschal));
		ShadowCanvas canvas = draw(view);

		assertNotNull(drawn(canvas, "Anzahl Einträge: 0"));
		assertTrue(view.arrWerte123pre.isEmpty());
	}

	@Test
	public void drawingClosesItsCursor() {
		// Draws the chart and then fails if any close-guard report has a stack frame in
		// AuswertungView, which means every cursor the view opened must be closed.
		draw(view(evaluation(R.id.btnAuswertungPauschal)));
		for (Throwable open : ShadowCloseGuard.getErrors())
			for (StackTraceElement at : open.getStackTrace())
				assertNotEquals("left open", AuswertungView.class.getName(), at.getClassName());
	}

	/** Stores a training of the situation; pre and post hold Stottern, Reaktion and Gefühl. */
	private static void training(String headline, int difficulty, int fertig, String datum, int[] pre, int[] post, int... tricks) {
		// One flag per trick column: 1 for each index given and 0 otherwise. An index outside 0 to
		// 10 throws.
		int[] checked = new int[TRICKS.length];
		for (int trick : tricks)
			checked[trick] = 1;
		// Joining the trick names with ", optPostTricks" prefixes each name, which gives the full
		// column list. The flags go in as literals and the other values are bound. INSERT with
		// SELECT takes situationID from the row with this headline, so nothing is written when no
		// row has it.
		Db.exec("INSERT INTO Training (situationID, difficulty, fertig, datum, optPreStottern, optPreReaction,"
				+ " optPreGefuehl, optPostStottern, optPostReaction, optPostGefuehl, optPostTricks"
				+ String.join(", optPostTricks", TRICKS) + ") SELECT ID, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
				+ String.join(", ", Arrays.stream(checked).mapToObj(String::valueOf).toArray(String[]::new))
				+ " FROM Situationen WHERE headline = ?",
				difficulty, fertig, datum, pre[0], pre[1], pre[2], post[0], post[1], post[2], headline);
	}

	private static Activity evaluation(int button) {
		// Launches the main screen and opens the chart screen that the button starts.
		return Screens.follow(Screens.launch(), button);
	}

	private static AuswertungView view(Activity evaluation) {
		return evaluation.findViewById(R.id.view1);
	}

	private static ShadowCanvas draw(AuswertungView view) {
		// onDraw is called directly, with no layout pass, and the shadow keeps the history of the
		// drawing calls made on the bitmap's canvas.
		Canvas canvas = new Canvas(Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888));
		view.onDraw(canvas);
		return Shadow.extract(canvas);
	}

	/** Where the text was drawn, or null. */
	private static ShadowCanvas.TextHistoryEvent drawn(ShadowCanvas canvas, String text) {
		// Returns the first event with exactly this text, so a text drawn twice matches where it
		// was first drawn.
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			if (canvas.getDrawnTextEvent(i).text.equals(text))
				return canvas.getDrawnTextEvent(i);
		return null;
	}

	/** The heights of the before and after bars of the chart with this title. */
	private static float[] bars(ShadowCanvas canvas, String title) {
		// The title must have been drawn; otherwise text is null and the loop throws.
		ShadowCanvas.TextHistoryEvent text = drawn(canvas, title);
		// The chart's bars meet at the title's x; of the charts there, its own lie nearest below.
		float[] heights = new float[2];
		float bottom = Float.MAX_VALUE;
		for (int i = 0; i < canvas.getRectPaintHistoryCount(); i++) {
			ShadowCanvas.RectPaintHistoryEvent bar = canvas.getDrawnRect(i);
			// 0 for a before bar whose right edge is at the title's x, 1 for an after bar whose
			// left edge is there, -1 for any other bar.
			int side = bar.right == text.x ? 0 : bar.left == text.x ? 1 : -1;
			// Only bars below the title count, and a bar replaces the kept height when its bottom
			// is no lower than the best so far. Because the test is <=, both sides of a chart
			// whose bars end at the same bottom are taken.
			if (side >= 0 && bar.bottom > text.y && bar.bottom <= bottom) {
				bottom = bar.bottom;
				heights[side] = bar.bottom - bar.top;
			}
		}
		return heights;
	}
}
