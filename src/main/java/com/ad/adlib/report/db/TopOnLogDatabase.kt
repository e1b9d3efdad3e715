/*
 * Builds one process-wide Room database that holds the log table and hands out its DAO.
 */
package com.ad.adlib.report.db

import android.app.Application
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.config.AppState

@Database(entities = [TopOnLog::class], version = 1, exportSchema = false)
abstract class TopOnLogDatabase : RoomDatabase() {

    abstract fun getTopOnLogDao(): TopOnLogDao

    companion object {
        val instance: TopOnLogDatabase

        /**
         * Runs on first access to the companion, so AppState must already hold the Application by
         * then.
         */
        init {
            val application: Application = AppState.getApplication()
            // Main-thread queries are allowed so the non-suspend insert and delete can be called
            // from any thread, and a schema version change drops all stored rows.
            instance = Room.databaseBuilder(application, TopOnLogDatabase::class.java, "db_topon_log")
                .allowMainThreadQueries()
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
