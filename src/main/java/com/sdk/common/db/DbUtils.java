/*
 * Small SQLite helpers: an update-or-insert, and column readers that find the index by name and
 * throw IllegalArgumentException when the column is missing.
 */
package com.sdk.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {
	/**
	 * Updates the rows matching where (its ? filled from whereArgs), or inserts when none match.
	 */
	public static boolean upsert(SQLiteDatabase db, String table, ContentValues values, String where, String[] whereArgs) {
		// The insert runs only when the update changed no rows. Insert returns -1 on failure, so
		// false comes only when neither step worked.
		return db.update(table, values, where, whereArgs) > 0 || db.insert(table, null, values) != -1;
	}

	public static String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public static long getLong(Cursor cursor, String column) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}

	public static int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}
}
