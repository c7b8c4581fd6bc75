package de.melvirel.antistotter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/** Reads and writes the app's StotterApp database for the tests. */
final class Db {

	static void exec(String sql, Object... args) {
		SQLiteDatabase db = open();
		try {
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
	}

	/** The rows of a query, each as its columns' strings. */
	static java.util.List<String[]> rows(String sql, String... args) {
		java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
		SQLiteDatabase db = open();
		try (Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++)
					row[i] = c.getString(i);
				rows.add(row);
			}
		} finally {
			db.close();
		}
		return rows;
	}

	static int count(String sql, String... args) {
		return rows(sql, args).size();
	}

	/** The first column of the first row. */
	static String value(String sql, String... args) {
		return rows(sql, args).get(0)[0];
	}

	private static SQLiteDatabase open() {
		return RuntimeEnvironment.getApplication().openOrCreateDatabase("StotterApp", Context.MODE_PRIVATE, null);
	}
}
