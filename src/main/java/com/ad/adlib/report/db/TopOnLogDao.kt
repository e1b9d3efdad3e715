/*
 * Room access to the log table, for counting rows, reading a batch, and inserting or deleting
 * single entries.
 */
package com.ad.adlib.report.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TopOnLogDao {
    @Query("select count(*) from TopOnLog ")
    suspend fun count(): Int

    /**
     * Without ORDER BY, SQLite picks which rows fill the batch.
     */
    @Query("select * from TopOnLog limit :count")
    suspend fun getBatch(count: Int): List<TopOnLog>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: TopOnLog)

    @Delete
    fun delete(value: TopOnLog)
}
