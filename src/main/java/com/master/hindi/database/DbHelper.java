/*
 * Wraps one encrypted SQLCipher database holding a single word table of english and hindi pairs
 * with history and favourite flags. The constructor loads the native libraries, and open must be
 * called before any other method, since every query goes through db, which stays null until then.
 * open creates and seeds the table on first use. The other methods read words by id, by prefix, at
 * random or by flag, and set or clear the two flags. Returned cursors are the caller's to close;
 * only isFavourite and totalNoOfRow close their own.
 */
package com.master.hindi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

import com.master.hindi.utils.Const;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class DbHelper {
	private SQLiteDatabase db;
	public Context context;

	public DbHelper(Context context) {
		this.context = context;
		// Must run before any database call, as the SQLCipher native code is loaded here.
		SQLiteDatabase.loadLibs(context);
	}

	/**
	 * Opens at most once per instance. The database lies in the app's own storage, so the state
	 * of external storage does not matter.
	 */
	public DbHelper open() throws SQLException {
		if (db == null) {
			// The directory may not exist on a fresh install, and the database file is created
			// inside it.
			new File("/data/data/" + context.getPackageName() + "/databases").mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(
					"/data/data/" + context.getPackageName() + "/databases/"
							+ "hindi", "DB_PASSWORD_PLACEHOLDER", null);
			// Runs inside the null check, so the table check and seeding happen once per instance.
			createTable();
		}
		return this;

	}

	/**
	 * Creates the table hindi and fills it from the shipped words (assets/hindi.tsv, one encoded
	 * english and hindi pair a line) while it holds none. Ids start at 0.
	 */
	private void createTable() {
		db.execSQL("create table if not exists hindi (_id integer primary key, english text,"
				+ " hindi text, history integer default 0, favourite integer default 0)");
		// An already seeded table is left alone, so reopening does not insert ids again, which the
		// primary key would reject.
		if (totalNoOfRow() > 0)
			return;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("hindi.tsv"), "UTF-8"));
			int id = 0;
			// id grows by one per line, so row ids run 0 to n-1 with no gaps; getWordOfTheDay and
			// getRandomWords rely on this when they draw ids below the row count.
			for (String line; (line = reader.readLine()) != null; id++) {
				// Each line needs at least one tab: parts past the second are ignored, and a line
				// with no tab makes words[1] throw.
				String[] words = line.split("\t");
				db.execSQL("insert into hindi values (?, ?, ?, 0, 0)",
						new Object[] { id, words[0], words[1] });
			}
			reader.close();
		} catch (IOException e) {
			// Read errors surface as the same SQLException type that open declares.
			throw new SQLException("Cannot read hindi.tsv", e);
		}
	}

	public void close() {
		if (db != null)
			db.close();
	}

	public Cursor getResult(String id) {
		// The cursor comes back moved to its first row; if no row has that id, it is empty.
		Cursor cursor = db.query("hindi", null, "_id=?",
				new String[] { id }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	/*************** update history *************************************************************/
	public int updateHistory(String rowId, int history) {
		ContentValues cv = new ContentValues();
		cv.put("history", history);
		// Returns the rows changed: 1 for an existing id and 0 otherwise, since _id is the primary
		// key.
		return db.update("hindi", cv, "_id" + "=?",
				new String[] { rowId });

	}

	public void clearHistory() {
		ContentValues cv = new ContentValues();
		cv.put("history", 0);

		// Only rows whose history is exactly 1 are reset; any other nonzero value is kept, and
		// clearFavourite follows the same rule.
		db.update("hindi", cv, "history" + "=?",
				new String[] { "1" });
	}

	/*************** update favourite *************************************************************/
	public void clearFavourite() {
		ContentValues cv = new ContentValues();
		cv.put("favourite", 0);

		db.update("hindi", cv, "favourite" + "=?",
				new String[] { "1" });
	}

	public boolean isFavourite(int rowId) {
		// Gives true only when the row exists and the column at index Const.COL_FAVOURITE is
		// exactly 1; a missing id gives false. The cursor is closed on every path.
		Cursor c = db.query("hindi", null, "_id=?",
				new String[] { String.valueOf(rowId) }, null, null, null);
		c.moveToFirst();
		if (c.getCount() > 0) {
			if (c.getInt(Const.COL_FAVOURITE) == 1) {
				c.close();
				return true;
			} else {
				c.close();
				return false;
			}
		} else {
			c.close();
			return false;
		}

	}

	public int updateFavourite(int rowId, int favourite) {
		ContentValues cv = new ContentValues();
		cv.put("favourite", favourite);
		return db.update("hindi", cv, "_id" + "=?",
				new String[] { String.valueOf(rowId) });
	}

	/*************** Cursor for Search bookmark and history Start *************************************************************/
	public Cursor getCursor(CharSequence constraint, boolean switchHindi) {
		// switchHindi picks which column the prefix is matched against. Example: constraint "ka"
		// becomes "ka%", matching words that start with ka; LIKE wildcards typed into the
		// constraint act as wildcards too. Null or empty returns every row; only the hindi branch
		// sorts, by the hindi column.
		Cursor cursor = null;
		System.out.println(switchHindi);
		if (!switchHindi) {
			if (constraint != null && constraint.length() != 0) {
				String value = constraint.toString() + "%";
				cursor = db.query("hindi", null, "english like ?",
						new String[] { value }, null, null, null);
			} else {
				cursor = db.query("hindi", null, null, null,
						null, null, null);
			}
		} else {

			if (constraint != null && constraint.length() != 0) {
				String value = constraint.toString() + "%";
				cursor = db.query("hindi", null, "hindi like ?",
						new String[] { value }, null, null,
						"hindi");
			} else {
				cursor = db.query("hindi", null, null, null,
						null, null, "hindi");
			}
		}
		return cursor;
	}

	public Cursor getWordOfTheDay() {
		// Draws an id from 0 to count-1, which matches the seeded ids: with 10 rows, nextInt(10)
		// gives 0 to 9. With an empty table, nextInt(0) throws IllegalArgumentException.
		Cursor cursor = db.query("hindi", null,
				"_id = ? ",
				new String[] { String.valueOf(new Random()
						.nextInt(totalNoOfRow())) }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}

	public int totalNoOfRow() {
		Cursor c = db.query("hindi", null, null, null, null,
				null, null);
		// Counts by fetching every row, and closes the cursor before returning.
		int i = c.getCount();
		c.close();
		return i;
	}

	public Cursor getRandomWords() {
		// Needs at least four rows: each loop redraws until its value differs from the earlier
		// ones, so with fewer ids a loop never ends. With exactly four rows, the result is all of
		// them.
		int totalNoOfRow = totalNoOfRow();
		Random random = new Random();
		int r_1 = random.nextInt(totalNoOfRow);
		int r_2 = random.nextInt(totalNoOfRow);
		while (r_1 == r_2) {
			r_2 = random.nextInt(totalNoOfRow);
		}
		int r_3 = random.nextInt(totalNoOfRow);
		while (r_1 == r_3 || r_2 == r_3) {
			r_3 = random.nextInt(totalNoOfRow);
		}
		int r_4 = random.nextInt(totalNoOfRow);
		while (r_1 == r_4 || r_2 == r_4 || r_3 == r_4) {
			r_4 = random.nextInt(totalNoOfRow);
		}
		// Rows come back in the order the query yields, not the order the ids were drawn.
		Cursor cursor = db.rawQuery("select * from " + "hindi"
				+ " WHERE _id = " + r_1 + " or _id = " + r_2
				+ " or _id = " + r_3 + " or _id = " + r_4, null);
		cursor.moveToFirst();
		return cursor;
	}

	/*************** Cursor for Search bookmark and history start *************************************************************/
	public Cursor getCursorForHistory() {
		// Compares with the string "1", so only rows flagged exactly 1 are listed;
		// getCursorForFavourite does the same.
		return db.query("hindi", null,
				"history" + " = ?", new String[] { "1" }, null,
				null, null);
	}

	public Cursor getCursorForFavourite() {
		return db.query("hindi", null,
				"favourite" + " = ?", new String[] { "1" }, null,
				null, null);
	}
}
