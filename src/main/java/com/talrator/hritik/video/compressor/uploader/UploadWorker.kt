/*
 * Uploads one video file, named by the worker's input data, to a fixed folder in Firebase Storage
 * while running as a foreground worker. doWork reads the "path" and "name" inputs, builds the
 * storage reference and URI, starts the upload and waits for it, logging analytics events at start
 * and end. createForegroundInfo builds the ongoing notification that doWork refreshes as progress
 * arrives. Exceptions thrown during the upload are caught, reported to Crashlytics and logged.
 */
package com.talrator.hritik.video.compressor.uploader

import android.app.NotificationManager
import android.content.Context
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.talrator.hritik.video.compressor.App
import com.talrator.hritik.video.compressor.R
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask

import java.io.File

class UploadWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Every path, including a caught exception, returns Result.success, so WorkManager never
     * retries this work.
     */
    override suspend fun doWork(): Result {
        try {
            val filePath = inputData.getString("path")
            val fileName = inputData.getString("name")

            // The remote object name is the "name" input under corrupted_videos/, so two uploads
            // with the same name target the same object.
            val storageRef = FirebaseStorage.getInstance().reference.child(
                "corrupted_videos/${fileName}"
            )

            setForeground(createForegroundInfo("Starting Download"))

            App.firebaseAnalytics.markEvent("file_upload_successful")
            App.firebaseAnalytics.clearEvent("file_upload_successful")

            App.firebaseAnalytics.logEvent("file_upload_started") {
                putString("name", fileName)
                putString("path", filePath)
            }
            var uri: Uri
            if((filePath ?: "").startsWith("content://"))
                uri = Uri.parse(filePath)

            else
                uri = Uri.fromFile(File(filePath))

            val uploadTask = storageRef.putFile(uri)

            uploadTask.addOnProgressListener { taskSnapshot ->
                val progress = (100.0 * taskSnapshot.bytesTransferred) / taskSnapshot.totalByteCount
                // The listener is not a suspend context, so the non-suspending setForegroundAsync
                // is used here.
                setForegroundAsync(createForegroundInfo("Uploading ${progress.toInt()}%"))
            }

            // Blocks until the upload has finished
            val taskSnapshot: UploadTask.TaskSnapshot = Tasks.await(uploadTask)

            if(taskSnapshot.task.isSuccessful){
                App.firebaseAnalytics.logEvent("file_upload_successful") {
                    putString("name", fileName)
                    putString("path", filePath)
                }
            } else {
                App.firebaseAnalytics.logEvent("file_upload_failed") {
                    putString("name", fileName)
                    putString("path", filePath)
                    putString("error", taskSnapshot.error?.message)
                }
            }

        }catch (e: Exception){
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            App.firebaseAnalytics.logEvent("file_upload_exception") {
                putString("error", e.message)
            }
        }
        return Result.success()
    }

    private fun createForegroundInfo(progress: String): ForegroundInfo {
        val channelId = "com.example.app.proton.video.compressor_channel_2"
        // The notification's Cancel action cancels this worker by its id.
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_copy)
            .setContentTitle("Uploading file")
            .setTicker("Uploading file")
            .setContentText(progress)
            .addAction(android.R.drawable.ic_delete, "Cancel",intent)
            .setOngoing(true)
            .build()
        // The fixed notification id 123 makes each progress update replace the same notification
        // instead of posting a new one.
        return ForegroundInfo(123, notification)
    }

}
