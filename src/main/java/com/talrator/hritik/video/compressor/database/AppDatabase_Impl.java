package com.talrator.hritik.video.compressor.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppDatabaseOpenHelper;
import unnamed.CompressionDao;
import unnamed.OpenHelperFactory;
import unnamed.SuspendTarget;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Volatile so the unlocked read in getCompressedVideoStatsDao never sees a partly constructed
    * DAO from another thread.
    */
   public volatile CompressionDao _compressedVideoStatsDao;

   @Override
   public final SuspendTarget createInvalidationTracker() {
      final HashMap shadowTablesMap = new HashMap(0);
      final HashMap viewTables = new HashMap(0);
      // Only the compressed_video_stats table is tracked for invalidation; there are no shadow or
      // view tables.
      return new SuspendTarget(this, shadowTablesMap, viewTables, "compressed_video_stats");
   }

   @Override
   public final OpenHelperFactory createOpenHelper() {
      return new AppDatabaseOpenHelper(this);
   }

   @Override
   public final List getMigrations(LinkedHashMap autoMigrationSpecs) {
      // No migrations are registered; the list is empty.
      return new ArrayList();
   }

   @Override
   public final Set getTypeConverters() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap _typeConvertersMap = new HashMap();
      _typeConvertersMap.put(CompressionDao.class, Collections.EMPTY_LIST);
      return _typeConvertersMap;
   }

   @Override
   public final CompressionDao getCompressedVideoStatsDao() {
      // The unlocked fast path covers the common case. The null check is repeated under the lock
      // so concurrent first callers still share a single DAO.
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
