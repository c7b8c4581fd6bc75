package de.melvirel.antistotter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertEquals(9, Db.count("SELECT * FROM Situationen WHERE headline LIKE '*%'"));

		Screens.launch();
		assertEquals(56, Db.count("SELECT * FROM Situationen"));
	}
}
