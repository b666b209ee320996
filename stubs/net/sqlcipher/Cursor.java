/*
 * Stand-in for SQLCipher's Cursor: SQLCipher's native library is built for Android's own C library
 * and cannot load on the JVM. Its rows come from Android's own SQLite.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
