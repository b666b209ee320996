/*
 * Stand-in for SQLCipher's SQLiteQueryBuilder (see SQLiteDatabase here): hands each query on to
 * android.database.sqlite.SQLiteQueryBuilder. It does not encrypt.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;

public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder =
            new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
        return SQLiteDatabase.wrap(builder.query(db.db, projectionIn, selection, selectionArgs,
                groupBy, having, sortOrder));
    }
}
