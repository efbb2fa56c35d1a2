package com.talrator.hritik.video.compressor.database;

import unnamed.CompressionDao;
import unnamed.DatabaseHandle;

public abstract class AppDatabase extends DatabaseHandle {
    /**
     * Implemented by AppDatabase_Impl, which creates the DAO on first call.
     */
    public abstract CompressionDao getCompressedVideoStatsDao();
    public static AppDatabase instance;
}
