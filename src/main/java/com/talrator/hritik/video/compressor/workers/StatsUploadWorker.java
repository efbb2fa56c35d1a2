/*
 * Uploads collected video compression statistics to Firestore as a WorkManager background job.
 * doWork reads every stored stats record from the app database. Only when there are at least 20
 * does it flatten each record into a map of original (o) and compressed (c) measurements. All the
 * maps go into one document under the key data, sent to the compressed_video_stats collection,
 * with a TaskCallback given the same record list to handle the result.
 */
package com.talrator.hritik.video.compressor.workers;

import utils.AppDatabaseProvider;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import b1.o_2;

import callbacks.TaskCallback;

import com.talrator.hritik.video.compressor.database.AppDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import dao.VideoStatsDao;

import e7.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import entity.VideoStatsRecord;

public final class StatsUploadWorker extends Worker {
    /**
     * This context is kept so that doWork can open the database with it.
     */
    public final Context context;

    public StatsUploadWorker(Context context, WorkerParameters params) {
        super(context, params);
        h_2.e(context, "context");
        h_2.e(params, "params");
        this.context = context;
    }

    @Override
    public final o_2 doWork() {
        try {
            AppDatabase db = AppDatabaseProvider.getDatabase(context);
            VideoStatsDao dao;
            ArrayList<VideoStatsRecord> list;
            // A missing database or DAO is treated the same as having no records.
            if (db != null && (dao = db.statsDao()) != null) {
                list = dao.getAllStats();
            } else {
                list = null;
            }
            // Uploads wait for a batch: with 19 stored records the method returns here without
            // sending anything, while 20 or more continue. A null list also returns here.
            if (list == null || list.isEmpty() || list.size() < 20) {
                return o_2.a();
            }

            HashMap<String, Object> hashMap = new HashMap<>();

            List<HashMap<String, Object>> localItemList = new ArrayList<>();

            for (VideoStatsRecord i : list) {
                HashMap<String, Object> localDataItem = new HashMap<>();
                // for original video
                localDataItem.put("oWidth", (long) i.width);
                localDataItem.put("oHeight", (long) i.height);
                localDataItem.put("oBitrateKBitsPerSec", i.bitrate);
                localDataItem.put("oFileSizeKBytes", i.size);
                localDataItem.put("oRotation", (long) i.rotation);
                // Common data
                localDataItem.put("videoDurationSecs", i.duration);
                // for compressed video
                localDataItem.put("cWidth", (long) i.compressedWidth);
                localDataItem.put("cHeight", (long) i.compressedHeight);
                localDataItem.put("cBitrateKBitsPerSec", i.compressedBitrate);
                localDataItem.put("cFileSizeKBytes", i.compressedSize);
                localDataItem.put("cRotation", (long) i.compressedRotation);

                localItemList.add(localDataItem);
            }

            // All records go into one document as a single list under data, rather than one
            // document each.
            hashMap.put("data", localItemList);

            FirebaseFirestore.b().a("compressed_video_stats").a(hashMap).c(new TaskCallback(list, 1, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o_2.a();
    }

}
