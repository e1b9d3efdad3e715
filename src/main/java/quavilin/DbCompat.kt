/*
 * Stub database helpers that ignore their arguments: execSqlUnsupported always throws
 * UnsupportedOperationException, and isWriteAheadUnsupported always returns false.
 */
package quavilin

import android.annotation.SuppressLint

import androidx.sqlite.db.SupportSQLiteDatabase

fun execSqlUnsupported(database: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?) {
    throw UnsupportedOperationException()
}

fun isWriteAheadUnsupported(database: SupportSQLiteDatabase?): Boolean {
    return false
}
