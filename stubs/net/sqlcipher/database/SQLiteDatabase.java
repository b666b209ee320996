/*
 * Stand-in for SQLCipher's SQLiteDatabase: SQLCipher's native library is built for Android's own C
 * library and cannot load on the JVM. Each call is handed on to android.database.sqlite, whose
 * SQLite Robolectric runs. It does not encrypt: the password is ignored.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Nothing to load: Android's SQLite is already there. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    static Cursor wrap(android.database.Cursor cursor) {
        return new SQLCipherCursor(cursor);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return wrap(db.rawQuery(sql, selectionArgs));
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public void close() {
        db.close();
    }

    private static class SQLCipherCursor extends CursorWrapper implements Cursor {
        SQLCipherCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
