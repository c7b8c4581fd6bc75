/*
 * Exercises the situation list opened from the main screen's selection button: how its rows look,
 * tapping to change a situation's difficulty, and adding or editing a situation in the editor
 * screen. openOverview gives each test its own overview and list. The helpers find rows by
 * headline and build row views through the list's adapter, so the tests depend on the adapter
 * handing out CustomList items.
 */
package de.melvirel.antistotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest {

	private ListOverviewActivity overview;
	private ListView list;

	@Before
	public void openOverview() {
		overview = (ListOverviewActivity) Screens.follow(Screens.launch(), R.id.btnAuswahl);
		list = overview.findViewById(R.id.listOverview);
	}

	@Test
	public void listsEverySituationWithHeadersSetApart() {
		assertEquals(56, list.getAdapter().getCount());

		// A header's stored headline begins with *, but its row shows a single bold italic text
		// without the star.
		LinearLayout header = texts(position("*Telefonieren"));
		assertEquals(1, header.getChildCount());
		TextView headline = (TextView) header.getChildAt(0);
		assertEquals("Telefonieren", headline.getText().toString());
		assertEquals(Typeface.BOLD_ITALIC, headline.getTypeface().getStyle());

		// A situation row shows its headline and its description, and the description matches the
		// database.
		LinearLayout situation = texts(position("Nr. 3"));
		assertEquals(2, situation.getChildCount());
		assertEquals("Nr. 3", ((TextView) situation.getChildAt(0)).getText().toString());
		assertEquals(Db.value("SELECT beschreibung FROM Situationen WHERE headline = 'Nr. 3'"),
				((TextView) situation.getChildAt(1)).getText().toString());
	}

	@Test
	public void tapsCycleTheDifficultyOfSituationsOnly() {
		int pos = position("Nr. 1");
		String id = String.valueOf(item(pos).getItemID());
		int[] icons = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.leer};
		// Four taps step the difficulty through 1, 2 and 3 and back to 0. Each step is written to
		// the database and shown as icon a, b, c or leer, and the row view is rebuilt each time to
		// read the new icon.
		for (int i = 0; i < 4; i++) {
			list.performItemClick(null, pos, pos);
			int expected = (i + 1) % 4;
			assertEquals(String.valueOf(expected), Db.value("SELECT difficulty FROM Situationen WHERE ID = ?", id));
			assertEquals(expected, item(pos).getItemDifficulty());
			ImageView icon = (ImageView) row(pos).getChildAt(0);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		int header = position("*Telefonieren");
		// A tap on a header changes nothing, and because Nr. 1 is back at 0, no row in the table
		// may hold another difficulty.
		list.performItemClick(null, header, header);
		assertEquals(0, item(header).getItemDifficulty());
		assertEquals(0, Db.count("SELECT * FROM Situationen WHERE difficulty IS NOT NULL AND difficulty <> 0"));
	}

	@Test
	public void newSituationIsSavedAsTypedAndListed() {
		Screens.click(overview, R.id.button1);
		Intent intent = Screens.started(overview);
		assertEquals(EditSituationActivity.class.getName(), intent.getComponent().getClassName());
		// ID 0 asks the editor for a new situation; reading the extra as a Number lets either an
		// int or a long pass.
		assertEquals(0L, ((Number) intent.getExtras().get("ID")).longValue());

		Activity editor = Screens.start(intent);
		((TextView) editor.findViewById(R.id.titel)).setText("Chef's Büro");
		((TextView) editor.findViewById(R.id.beschreibung)).setText("Ich sage 'Guten Tag'.");
		Screens.click(editor, R.id.btnSave);
		assertTrue(editor.isFinishing());
		assertEquals(1, Db.count("SELECT * FROM Situationen WHERE headline = ? AND beschreibung = ? AND type = 0",
				"Chef's Büro", "Ich sage 'Guten Tag'."));

		// Hands the overview a result as if the editor had returned, which must reload the list
		// even though the result code is RESULT_CANCELED.
		shadowOf(overview).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(57, list.getAdapter().getCount());
	}

	@Test
	public void longPressEditsASituationButNoHeader() {
		int pos = position("Nr. 3");
		long id = item(pos).getItemID();
		String text = Db.value("SELECT beschreibung FROM Situationen WHERE ID = " + id);
		// A snapshot of all other rows, compared after saving so that only the edited row may
		// change.
		String others = Arrays.deepToString(Db.rows("SELECT * FROM Situationen WHERE ID <> " + id).toArray());

		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos));
		Intent intent = Screens.started(overview);
		assertEquals(EditSituationActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getLongExtra("ID", -1));
		Activity editor = Screens.start(intent);
		assertEquals("Nr. 3", ((TextView) editor.findViewById(R.id.titel)).getText().toString());
		TextView beschreibung = editor.findViewById(R.id.beschreibung);
		assertEquals(text, beschreibung.getText().toString());

		beschreibung.setText("Geänderter Text");
		Screens.click(editor, R.id.btnSave);
		assertEquals("Geänderter Text", Db.value("SELECT beschreibung FROM Situationen WHERE ID = " + id));
		assertEquals(others, Arrays.deepToString(Db.rows("SELECT * FROM Situationen WHERE ID <> " + id).toArray()));

		int header = position("*Telefonieren");
		// A long press on a header returns false and starts no editor.
		assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, header, header));
		assertNull(Screens.started(overview));
	}

	private CustomList item(int pos) {
		return (CustomList) list.getAdapter().getItem(pos);
	}

	private LinearLayout row(int pos) {
		// Builds a new row view each call, with no view given for reuse; child 0 is the difficulty
		// icon.
		return (LinearLayout) list.getAdapter().getView(pos, null, list);
	}

	/** The panel with a row's headline and text. */
	private LinearLayout texts(int pos) {
		return (LinearLayout) row(pos).getChildAt(1);
	}

	private int position(String headline) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (item(i).getItemName().equals(headline))
				return i;
		// Fails the test, naming the headline, when no row has it.
		throw new AssertionError(headline);
	}
}
