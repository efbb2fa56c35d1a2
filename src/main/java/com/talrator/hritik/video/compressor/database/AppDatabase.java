/*
 * Declares a Room database exposing one DAO, plus a static field for a shared instance.
 */
package com.talrator.hritik.video.compressor.database;

import unnamed.CompressionDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CompressionDao getCompressedVideoStatsDao();
    public static AppDatabase instance;
}
