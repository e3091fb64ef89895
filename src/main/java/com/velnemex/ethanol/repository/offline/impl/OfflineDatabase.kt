/*
 * Defines a Room database that exposes four DAOs and is handed out through getDatabase. The
 * instance is cached in a volatile companion field.
 */
package com.velnemex.ethanol.repository.offline.impl

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.DownloadDao
import dao.EventDao
import dao.MediaDao
import dao.PlaybackDao

abstract class OfflineDatabase : RoomDatabase() {
    abstract val downloadDao: DownloadDao
    abstract val mediaDao: MediaDao
    abstract val eventDao: EventDao
    abstract val playbackDao: PlaybackDao

    companion object {
        /**
         * Volatile makes a write to INSTANCE by one thread visible to reads on other threads.
         */
        @Volatile
        private var INSTANCE: OfflineDatabase? = null

        /**
         * Returns the cached instance if one is set. Otherwise it builds the database file
         * "offline_db" while holding the companion's lock and stores the result for later calls.
         */
        fun getDatabase(context: Context): OfflineDatabase =
            INSTANCE ?: synchronized(this) {
                Room.databaseBuilder(context, OfflineDatabase::class.java, "offline_db")
                    .build()
            }.also { INSTANCE = it }
    }

}
