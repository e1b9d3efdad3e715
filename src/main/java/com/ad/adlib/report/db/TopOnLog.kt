package com.ad.adlib.report.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "TopOnLog")
data class TopOnLog(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "content") var content: String? = ""
) {
    /**
     * Room skips this constructor. An id of 0 lets the database assign the key.
     */
    @Ignore constructor() : this(0, "")
}
