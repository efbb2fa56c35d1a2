/*
 * Implements the Room database over a single table, compressed_video_stats. It builds the
 * invalidation tracker for that table and supplies the open delegate. It reports no
 * auto-migrations or required migration specs, and clearAllTables wipes only that table. The DAO
 * is created on first request and then reused, so every caller shares one instance.
 */
package com.talrator.hritik.video.compressor.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import unnamed.CompressionDao;
import unnamed.VideoStatsDatabaseCallback;

public final class AppDatabase_Impl extends AppDatabase {
   public volatile CompressionDao _compressedVideoStatsDao;

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // There are no shadow tables or views, so both maps stay empty and only
      // compressed_video_stats is watched for changes.
      final HashMap shadowTablesMap = new HashMap(0);
      final HashMap viewTables = new HashMap(0);
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "compressed_video_stats");
   }

   @Override
   public final RoomOpenDelegate createOpenDelegate() {
      return new VideoStatsDatabaseCallback(this);
   }

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap _typeConvertersMap = new HashMap();
      // The DAO is registered with an empty list, so Room checks no type converters for it.
      _typeConvertersMap.put(CompressionDao.class, Collections.EMPTY_LIST);
      return _typeConvertersMap;
   }

   // The open delegate hands each opened connection to the invalidation tracker through this.
   public final void initInvalidationTracker(SQLiteConnection connection) {
      internalInitInvalidationTracker(connection);
   }

   @Override
   public final void clearAllTables() {
      performClear(false, "compressed_video_stats");
   }

   @Override
   public final CompressionDao getCompressedVideoStatsDao() {
      // The volatile read lets later calls skip the lock once the DAO exists. The second null
      // check inside the lock stops two threads that both saw null from each building a DAO.
      if (this._compressedVideoStatsDao != null) {
         return this._compressedVideoStatsDao;
      } else {
         CompressionDao dao;
         synchronized(this) {
            if (this._compressedVideoStatsDao == null) {
               this._compressedVideoStatsDao = new CompressionDao(0, this);
            }

            dao = this._compressedVideoStatsDao;
         }

         return dao;
      }
   }
}
