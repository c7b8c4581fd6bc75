/*
 * Walks one training from the list of chosen situations through the before form, the info screen
 * and the after form. Each test checks what a step writes to the Training table and which screen
 * it opens with which extras. A situation enters the training list by having a nonzero difficulty,
 * which the tests set directly in the database after launch has seeded it. Each screen is reached
 * by following the intent the previous one started, and the answers are given by clicking views by
 * id with check.
 */
package de.melvirel.antistotter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

	/**
	 * Before columns in a fixed order; index 6 is the training's own ID, which the tests cannot
	 * know in advance and so copy from the row.
	 */
	private static final String PRE = "SELECT situationID, optPreStottern, optPreReaction, optPreGefuehl, difficulty, fertig, ID FROM Training";

	@Test
	public void trainingListShowsChosenSituationsEasiestFirst() {
		Screens.launch();
		Db.exec("UPDATE Situationen SET difficulty = 2 WHERE headline = 'Nr. 5'");
		Db.exec("UPDATE Situationen SET difficulty = 1 WHERE headline = 'Nr. 7'");
		// Only the two situations with a difficulty are listed, the lower difficulty first.
		ListView list = trainingList().findViewById(R.id.listOverview);
		assertEquals(2, list.getAdapter().getCount());
		CustomList first = (CustomList) list.getAdapter().getItem(0);
		assertEquals("Nr. 7", first.getItemName());
		assertEquals("Nr. 5", ((CustomList) list.getAdapter().getItem(1)).getItemName());

		list.performItemClick(null, 0, 0);
		Intent intent = Screens.started((Activity) list.getContext());
		assertEquals(BeforeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(first.getItemID(), intent.getLongExtra("ID", -1));
		// The situation's difficulty goes along to the before form.
		assertEquals(1, intent.getLongExtra("difficulty", -1));
	}

	@Test
	public void beforeWritesOneOpenTrainingRowOnceAllIsAnswered() {
		String id = chooseForTraining("Nr. 5", 2);
		Activity before = before();
		// Stottern and Reaction are answered but Gefühl is not, so Weiter must write nothing and
		// start nothing.
		check(before, R.id.idPreStottern1, R.id.idPreReaction3);
		Screens.click(before, R.id.btnWeiter);
		assertEquals(0, Db.count("SELECT * FROM Training"));
		assertNull(Screens.started(before));

		check(before, R.id.idPreGefuehl0);
		Screens.click(before, R.id.btnWeiter);
		String[] row = Db.rows(PRE).get(0);
		// Each answer is stored as the index in its button id, so Stottern1, Reaction3 and
		// Gefuehl0 give 1, 3 and 0. Difficulty 2 is copied and fertig is 0.
		assertArrayEquals(new String[] {id, "1", "3", "0", "2", "0", row[6]}, row);
		// datum must begin with today's date as yyyyMMdd.
		assertTrue(Db.value("SELECT datum FROM Training").startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
		Intent info = Screens.started(before);
		assertEquals(TrainingInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(Long.parseLong(id), info.getLongExtra("ID", -1));
		assertEquals(Long.parseLong(row[6]), info.getLongExtra("trainingsID", -1));

		// Filling the form again while this situation's training is open updates that row: still
		// one row, with the same ID and the new answers.
		Activity again = before();
		check(again, R.id.idPreStottern4, R.id.idPreReaction4, R.id.idPreGefuehl2);
		Screens.click(again, R.id.btnWeiter);
		assertEquals(1, Db.count("SELECT * FROM Training"));
		assertArrayEquals(new String[] {id, "4", "4", "2", "2", "0", row[6]}, Db.rows(PRE).get(0));
	}

	@Test
	public void trainingInfoHandsBothIdsOn() {
		String id = chooseForTraining("Nr. 5", 1);
		Activity info = answeredBefore();
		Screens.click(info, R.id.btnWeiter);
		Intent after = Screens.started(info);
		assertEquals(AfterActivity.class.getName(), after.getComponent().getClassName());
		assertEquals(Long.parseLong(id), after.getLongExtra("ID", -1));
		assertEquals(Long.parseLong(Db.value("SELECT ID FROM Training")), after.getLongExtra("trainingsID", -1));
	}

	@Test
	public void afterFinishesTheTrainingAndReturnsToTheMainScreen() {
		String id = chooseForTraining("Nr. 5", 3);
		Activity after = Screens.follow(answeredBefore(), R.id.btnWeiter);
		// Gefühl is left out, so fertig must stay 0 and nothing starts. The other answers stay
		// checked for the second try.
		check(after, R.id.idPostStottern0, R.id.idPostReaction2, R.id.chkFloskel, R.id.chkAusrede);
		((TextView) after.findViewById(R.id.txtNotizen)).setText("Chef's Büro");
		Screens.click(after, R.id.btnWeiter);
		assertEquals("0", Db.value("SELECT fertig FROM Training"));
		assertNull(Screens.started(after));

		check(after, R.id.idPostGefuehl4);
		Screens.click(after, R.id.btnWeiter);
		String[] row = Db.rows("SELECT optPostStottern, optPostReaction, optPostGefuehl, fertig, notizen,"
				+ " optPostTricksOhneTricks, optPostTricksWenigTricks, optPostTricksEinigeTricks,"
				+ " optPostTricksAehnlich, optPostTricksFloskel, optPostTricksSatzumbau, optPostTricksAddText,"
				+ " optPostTricksAddFuellwoerter, optPostTricksZuwenig, optPostTricksAusrede, optPostTricksSonstiges"
				+ " FROM Training").get(0);
		// The post answers are stored by index with fertig 1, the note is kept as typed, and only
		// Floskel and Ausrede are flagged.
		assertArrayEquals(new String[] {"0", "2", "4", "1", "Chef's Büro",
				"0", "0", "0", "0", "1", "0", "0", "0", "0", "1", "0"}, row);
		// Finishing sets the situation's difficulty back to 0, which takes it off the training
		// list.
		assertEquals("0", Db.value("SELECT difficulty FROM Situationen WHERE ID = " + id));
		assertEquals(AntiStotterAppActivity.class.getName(), Screens.started(after).getComponent().getClassName());
		assertEquals(0, ((ListView) trainingList().findViewById(R.id.listOverview)).getAdapter().getCount());
	}

	/** Gives the situation a difficulty, the only one in the training list; returns its ID. */
	private static String chooseForTraining(String headline, int difficulty) {
		Screens.launch();
		// Launching first seeds the catalogue, so the update finds the headline.
		Db.exec("UPDATE Situationen SET difficulty = ? WHERE headline = ?", difficulty, headline);
		return Db.value("SELECT ID FROM Situationen WHERE headline = ?", headline);
	}

	private static Activity trainingList() {
		return Screens.follow(Screens.launch(), R.id.btnTraining);
	}

	/** The before form of the first situation in the training list. */
	private static Activity before() {
		Activity list = trainingList();
		((ListView) list.findViewById(R.id.listOverview)).performItemClick(null, 0, 0);
		return Screens.start(Screens.started(list));
	}

	/** The training info screen that a fully answered before form opens. */
	private static Activity answeredBefore() {
		Activity before = before();
		check(before, R.id.idPreStottern0, R.id.idPreReaction1, R.id.idPreGefuehl2);
		return Screens.follow(before, R.id.btnWeiter);
	}

	private static void check(Activity activity, int... ids) {
		// Clicks each view in turn; a click on a radio button or check box checks it.
		for (int id : ids)
			activity.findViewById(id).performClick();
	}
}
