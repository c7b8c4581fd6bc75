/*
 * Drives the main screen: its buttons, the one-time seeding of the situation catalogue, the quit
 * dialog on back, the reset dialog and the three buttons that open the manual at an anchor. Dialog
 * answers go through answer, so work posted by the click has run before the asserts.
 */
package de.melvirel.antistotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void startShowsTheButtonsAndSeedsTheCatalogueOnce() {
		AntiStotterAppActivity main = Screens.launch();
		for (int id : new int[] {R.id.btnAnleitung, R.id.btnAuswahl, R.id.btnTraining,
				R.id.btnAuswertungSeparat, R.id.btnAuswertungPauschal, R.id.btnAuswertungTag,
				R.id.btnAuswertungTricks, R.id.btnPraxisTipps, R.id.btnInfoBeenden, R.id.btnReset})
			assertNotNull(main.findViewById(id));
		assertEquals(56, Db.count("SELECT * FROM Situationen"));
		// Header rows are the seeded rows whose headline starts with *; in LIKE, * is a plain
		// character.
		assertEquals(9, Db.count("SELECT * FROM Situationen WHERE headline LIKE '*%'"));

		// A second launch on the same database must not seed the catalogue again.
		Screens.launch();
		assertEquals(56, Db.count("SELECT * FROM Situationen"));
	}

	@Test
	public void backAsksBeforeQuitting() {
		AntiStotterAppActivity main = Screens.launch();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wirklich Beenden?", shadowOf(dialog).getMessage().toString());
		answer(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());

		main.onBackPressed();
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void resetAsksThenLeavesOnlyTheSeededCatalogue() {
		AntiStotterAppActivity main = Screens.launch();
		Db.exec("INSERT INTO Situationen (headline, beschreibung, type) VALUES ('Eigene', 'Text', 0)");
		// A user situation and a training give the reset more to delete than the catalogue.
		Db.exec("INSERT INTO Training (situationID, fertig) VALUES (57, 1)");

		Screens.click(main, R.id.btnReset);
		// The click alone only asks, and nothing is deleted until the dialog is answered.
		assertEquals(57, Db.count("SELECT * FROM Situationen"));
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

		// Once confirmed, the table holds just the 56 seeded situations again and Training is
		// empty.
		assertEquals(56, Db.count("SELECT * FROM Situationen"));
		assertEquals(0, Db.count("SELECT * FROM Situationen WHERE headline = 'Eigene'"));
		assertEquals(0, Db.count("SELECT * FROM Training"));
	}

	@Test
	public void manualButtonsOpenTheirSections() throws Exception {
		AntiStotterAppActivity main = Screens.launch();
		int[] buttons = {R.id.btnAnleitung, R.id.btnPraxisTipps, R.id.btnInfoBeenden};
		String[] urls = {"file:///android_asset/anleitung.html",
				"file:///android_asset/anleitung.html#Praxis",
				"file:///android_asset/anleitung.html#beenden"};
		for (int i = 0; i < buttons.length; i++) {
			Screens.click(main, buttons[i]);
			// Takes each click's intent from the queue, then starts it for real to check the URL
			// the WebView loads.
			Intent intent = Screens.started(main);
			assertEquals(TextViewActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(urls[i], intent.getStringExtra("PFAD"));
			WebView web = Screens.start(intent).findViewById(R.id.webView1);
			assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
		}
		try (InputStream in = main.getAssets().open("anleitung.html")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// file as one token.
			String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(html.contains("name=\"Praxis\""));
			assertTrue(html.contains("name=\"beenden\""));
		}
	}

	private static void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs the main looper's pending tasks, which the dialog's click handler may have posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
