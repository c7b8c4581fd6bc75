package de.melvirel.antistotter;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

/** Starts the screens as Android would: the launcher, and each intent that a screen starts. */
final class Screens {

	static AntiStotterAppActivity launch() {
		Intent intent = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("de.melvirel.antistotter");
		assertNotNull("no launcher activity", intent);
		return (AntiStotterAppActivity) start(intent);
	}

	/** The activity that the intent names, created, started and resumed. */
	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The intent that the activity started last, or null. */
	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	/** Clicks the view with this id on the activity's screen. */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Clicks a view and starts the activity that the click started. */
	static Activity follow(Activity activity, int id) {
		click(activity, id);
		Intent next = started(activity);
		assertNotNull("nothing started", next);
		return start(next);
	}
}
