/*
 * Routes many unrelated callback interfaces through one class: each instance holds a kind number
 * and a target object, and each callback casts the target to the type it expects. Methods with a
 * switch pick their branch by kind, and each switch's default branch catches every unlisted value;
 * the other methods ignore kind. The callbacks cover the consent form check, list-building events,
 * activity and picker results, compression progress and ETA logging, frame position clamping, a
 * gzip JSON POST with redirect handling, update checks, dependency registration, event-store
 * cleanup and IME content commits. A target of the wrong type for a kind shows up as a
 * ClassCastException at the cast.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.ForceUpdateActivity;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;
import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;
import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment;
import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzam;
import com.google.android.gms.internal.consent_sdk.zzas;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbj;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzbm;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.chip.ChipGroup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaskDispatcher implements OnCompleteListener, ResultNotifier, ProgressListener, SuccessContinuation, EventHandler, ValueConsumer, CandidateMatcher, OnSuccessListener, ChipSelectionListener, PositionClamper, DependencyListener, Sender, SessionCleaner, Continuation {

    /**
     * Selects the branch in the switch-based callbacks. Values that match no case fall to each
     * switch's default branch, so the same kind can lead to different branches in different
     * methods.
     */
    public final int kind;
    /**
     * Cast on every call to the type that the chosen method and kind need; nothing checks it up
     * front.
     */
    public final Object target;

    public TaskDispatcher(int n, Object obj) {
        this.kind = n;
        this.target = obj;
    }

    /**
     * Fixes kind at 17, which i(Task) handles in its default branch because that switch lists only
     * kind 0.
     */
    public TaskDispatcher(ForceUpdateActivity forceUpdateActivity, UpdateFlowLauncher updateFlowLauncher) {
        this.kind = 17;
        this.target = forceUpdateActivity;
    }

    /**
     * Same fields as the two-argument constructor, with the kind taken from the last argument.
     */
    public TaskDispatcher(SourceRef sourceRef, Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    /**
     * The incoming object is only cast, which still throws if it is not a ResultValue; the
     * returned task depends solely on the stored PendingValue.
     */
    @Override
    public Task S(Object object) {
        PendingValue pendingValue = (PendingValue) this.target;
        ResultValue resultValue = (ResultValue) object;
        return Tasks.e(pendingValue);
    }

    /**
     * Decides whether the consent form must be shown for the MainActivity target. Every path that
     * skips the form ends in onConsentFormDismissed(null) on the same callback object.
     */
    @Override
    public void run() {
        MainActivity mainActivity = (MainActivity) this.target;
        int result = MainActivity.defaultResult;
        // Stays 0 when consentInformation.c() is false, and 0 is neither 1 nor 3, so that case
        // takes the form path.
        int consentStatus = 0;
        ConsentCallback consentCallback = new ConsentCallback(0);
        zzj consentInformation = zza.a(mainActivity).b();
        zzam consentStore = consentInformation.a;
        // A true misconfigured flag skips the form entirely and falls through to the dismissed
        // callback.
        if (!consentStore.b_2.getBoolean("is_pub_misconfigured", false)) {
            if (consentInformation.c()) {
                consentStatus = consentStore.b_2.getInt("consent_status", 0);
            }
            // Any status other than 1 or 3 means the consent form still has to be shown.
            if (consentStatus != 1 && consentStatus != 3) {
                zzbk formLoader = zza.a(mainActivity).c();
                zzco.a();
                zzbi successListener = new zzbi(mainActivity, consentCallback);
                zzbj failureListener = new zzbj(consentCallback);
                zzco.a();
                zzbm form = (zzbm) formLoader.c.get();
                // With no form available, the failure listener gets an error with code 3 and the
                // success listener is never used.
                if (form == null) {
                    failureListener.a(new zzg("No available form can be built.", 3).a());
                    return;
                }
                ((zzas) formLoader.a.a_3()).b(form).T().h().b(successListener, failureListener);
                // Returns so the dismissed callback below does not also run; the listeners created
                // above decide the outcome.
                return;
            }
        }
        consentCallback.onConsentFormDismissed(null);
    }

    /**
     * Applies the target to the event object according to kind. The default branch takes every
     * kind not listed, including values used by other methods, and needs a Section target.
     */
    @Override
    public void handleEvent(Object object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 7: {
                Transform transform = (Transform) target;
                ((Offset) object).transform = transform;
                return;
            }
            case 8: {
                Delta delta = (Delta) target;
                Offset offset = (Offset) object;
                // Adds rather than replaces, so repeated events accumulate: an offset at (10, 5)
                // with a delta of (3, -2) becomes (13, 3).
                offset.x += delta.deltaX;
                offset.y += delta.deltaY;
                return;
            }
            case 11: {
                Item item = (Item) target;
                ((Collector) object).addItem(item);
                return;
            }
            case 12: {
                Header header = (Header) target;
                ((Collector) object).addHeader(header);
                return;
            }
            case 13: {
                Footer footer = (Footer) target;
                ((Collector) object).addFooter(footer);
                return;
            }
            case 14: {
                Wrapper wrapper = (Wrapper) target;
                ((Collector) object).addItem(wrapper.payload.item);
                return;
            }
            default: {
                Section section = (Section) target;
                ((Collector) object).addSection(section);
                return;
            }
        }
    }

    /**
     * Handles activity results and picked URIs for three fragments, chosen by kind.
     */
    @Override
    public void onResult(Object object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3: {
                CompressionResultsFragment fragment = (CompressionResultsFragment) target;
                LaunchResult launchResult = (LaunchResult) object;
                // A cancelled or other result does nothing.
                if (launchResult.resultCode == Activity.RESULT_OK) {
                    try {
                        Uri uri = fragment.outputUri;
                        // Prefers the fragment's stored output URI and falls back to the source
                        // URI looked up from the results. Any failure, including one in the
                        // lookup, is recorded and swallowed.
                        fragment.deleteOriginal(uri == null ? ((ViewCall) ViewLookup.find(fragment.results)).getSource().toUri() : uri);
                    } catch (Exception exception) {
                        CrashReporter.getInstance().recordException(exception);
                    }
                }
                return;
            }
            case 18: {
                FragmentBase fragment = (HomeFragment) target;
                Uri uri = (Uri) object;
                // A null URI is only logged; the check below then starts no work.
                if (uri == null) {
                    boolean ready = App.ready;
                    Analytics.getInstance().logEvent("browse_null_video", null);
                }
                // Shows the progress container before launching the coroutine, which receives the
                // fragment and the URI.
                if (uri != null) {
                    ((FrameLayout) ((MainActivity) fragment.getMainActivity()).getBinding().progressContainer).setVisibility(View.VISIBLE);
                    CoroutineLauncher.launch(KtxUtils.createScope(CoroutineDispatchers.MAIN), null, new SuspendLambdaImpl(fragment, uri, null, 7), 3);
                }
                return;
            }
            default: {
                VideoDetailsFragment fragment = (VideoDetailsFragment) target;
                LaunchResult launchResult = (LaunchResult) object;
                if (launchResult.resultCode == Activity.RESULT_OK) {
                    try {
                        // Leaves the details screen only after an OK result. Navigation failures
                        // are printed and recorded, not rethrown.
                        KtxUtils.navControllerOf(fragment).popBackStack();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        CrashReporter.getInstance().recordException(exception);
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns 1 for a match and 0 otherwise. The key check runs first, so matchesFilter is called
     * only for candidates whose key equals the filter's name or its slug key.
     */
    @Override
    public int matches(Object object) {
        FilterCriteria filterCriteria = (FilterCriteria) this.target;
        Candidate candidate = (Candidate) object;
        String key = candidate.key;
        if (!key.equals(filterCriteria.name) && !key.equals(Slugs.keyOf(filterCriteria))) {
            return 0;
        }
        if (candidate.matchesFilter(filterCriteria, false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onChipsChanged(ChipGroup chipGroup, ArrayList arrayList) {
        PreviewActivity previewActivity = (PreviewActivity) this.target;
        int initialIndex = PreviewActivity.INITIAL_INDEX;
        // The checks run in ascending order and the first hit wins, so a list holding both chip10s
        // and chip30s gives 10. A list with none of these ids keeps the current value.
        previewActivity.getViewModel().selectedSeconds = arrayList.contains(Integer.valueOf(R.id.chip5s)) ? 5
                : arrayList.contains(Integer.valueOf(R.id.chip10s)) ? 10
                : arrayList.contains(Integer.valueOf(R.id.chip15s)) ? 15
                : arrayList.contains(Integer.valueOf(R.id.chip20s)) ? 20
                : arrayList.contains(Integer.valueOf(R.id.chip30s)) ? 30
                : arrayList.contains(Integer.valueOf(R.id.chip45s)) ? 45
                : arrayList.contains(Integer.valueOf(R.id.chip60s)) ? 60 : previewActivity.getViewModel().selectedSeconds;
        // Runs even when the selected value did not change.
        previewActivity.updateSeekInfo();
    }

    /**
     * Takes per-iteration compression stats, updates the service's progress fields and may trigger
     * a one-time notification or an auto-cancel check. Every exception is recorded instead of
     * thrown.
     */
    @Override
    public void onProgress(IterationStats iterationStats) {
        CompressionService compressionService = (CompressionService) this.target;
        boolean debugEnabled = CompressionService.DEBUG_ENABLED;
        compressionService.processedMs = (int) iterationStats.processedMs;
        // The flag makes the first-stats analytics event fire only once while it stays set.
        if (!compressionService.firstStatsLogged) {
            compressionService.firstStatsLogged = true;
            boolean ready = App.ready;
            Analytics.getInstance().logEvent("compression_first_stats", new PairBundleFiller(compressionService, 2, iterationStats));
        }
        try {
            CompressionJob job = compressionService.currentJob;
            VideoInfo videoInfo;
            long durationMs;
            // A missing job or missing video info yields 0, which later disables the position
            // checks.
            if (job != null && (videoInfo = (VideoInfo) job.videoInfo) != null) {
                durationMs = videoInfo.durationMs;
            } else {
                durationMs = 0L;
            }
            VideoInfo secondsInfo;
            long durationSeconds;
            if (job != null && (secondsInfo = (VideoInfo) job.videoInfo) != null) {
                durationSeconds = secondsInfo.durationSeconds;
            } else {
                durationSeconds = 0L;
            }
            // The total comes from whole seconds, while durationMs is read separately, and the
            // percent uses this total. Example: processedMs 30000 with durationSeconds 60 gives
            // totalMs 60000 and percent 50.
            long totalMs = durationSeconds * 1000L;
            // Integer division from microseconds, so 1500 microseconds becomes 1 ms.
            long positionMs = iterationStats.positionUs / 1000L;
            int percent;
            if (totalMs > 0L) {
                percent = (int) (iterationStats.processedMs * 100.0 / totalMs);
            } else {
                percent = 0;
            }
            if (totalMs > 0L) {
                try {
                    double speed = iterationStats.speed;
                    // A speed that is not positive skips the estimate, which also avoids dividing
                    // by zero.
                    if (speed > 0.0) {
                        // Remaining media time divided by processing speed: (60000 - 30000) /
                        // (1000 * 2.0) gives 15 seconds.
                        long remainingSeconds = (long) ((totalMs - iterationStats.processedMs) / (1000.0 * speed));
                        DebugLogger logger = DebugLog.logger;
                        String logTag = compressionService.logTag;
                        // Tag every planted tree before logging the estimate.
                        LogTree[] trees = DebugLog.trees;
                        int length = trees.length;
                        int index = 0;
                        // Sets the same tag on each tree so the log line below carries this
                        // service's tag.
                        while (index < length) {
                            LogTree tree = trees[index];
                            index++;
                            tree.explicitTag.set(logTag);
                        }
                        logger.log("ETA: " + remainingSeconds + "s remaining (speed=" + iterationStats.speed + "x, processed="
                                + (long) iterationStats.processedMs + "ms / " + totalMs + "ms)");
                        VideoInfo lengthInfo;
                        long videoSeconds;
                        if (job != null && (lengthInfo = (VideoInfo) job.videoInfo) != null) {
                            videoSeconds = lengthInfo.durationSeconds;
                        } else {
                            videoSeconds = 0L;
                        }
                        int longVideo = videoSeconds > 120L ? 1 : 0;
                        // Posts the notification at most once, and only when 1 to 20 seconds
                        // remain and the video is longer than 120 seconds. Posting through a
                        // Handler on the main looper runs it on the main thread.
                        if (!compressionService.progressReported && 1L <= remainingSeconds && remainingSeconds < 21L && longVideo != 0) {
                            compressionService.progressReported = true;
                            new Handler(Looper.getMainLooper()).post(new ProgressNotifier(1));
                        }
                    }
                } catch (Exception exception) {
                    CrashReporter.getInstance().recordException(exception);
                }
            }
            // Needs both a known duration and a positive position; otherwise neither the ratio
            // flag nor the auto-cancel check runs.
            if (durationMs > 0L && positionMs > 0L) {
                // Records the percent of the first update whose position reaches the duration;
                // later updates leave negativeRatioFoundAt unchanged.
                if (positionMs >= durationMs && !compressionService.isNegativeRatioFound) {
                    compressionService.isNegativeRatioFound = true;
                    compressionService.negativeRatioFoundAt = percent;
                }
                // Called on every qualifying update, not only the first.
                compressionService.autoCancelIfOptimal(job, positionMs, durationMs, percent);
            }
        } catch (Exception exception) {
            CrashReporter.getInstance().recordException(exception);
        }
    }

    @Override
    public long clampPosition(long l) {
        FrameTimeline frameTimeline = (FrameTimeline) this.target;
        // Converts microseconds to a frame index and keeps it inside the timeline. Example:
        // 2,500,000 with timeBase 30 gives 75, and with frameCount 50 that is clamped to 49;
        // negative input clamps to 0.
        return RangeUtils.clamp(l * frameTimeline.timeBase / 1000000L, 0L, frameTimeline.frameCount - 1L);
    }

    /**
     * Posts one gzip-compressed JSON request and maps the outcome to an HttpResult holding the
     * status, an optional redirect URL and the next-request wait. Connection failures while
     * writing become 500, and encoding or other write failures become 400. Errors while reading
     * the status or the body are thrown to the caller.
     */
    public HttpResult send(SessionHolder sessionHolder) throws IOException {
        TransportConfig transportConfig = (TransportConfig) this.target;
        URL url = (URL) sessionHolder.url;
        String logTag = CoroutineResultHandler.getLogTag("CctTransportBackend");
        if (Log.isLoggable(logTag, Log.INFO)) {
            Log.i(logTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(transportConfig.readTimeoutMs);
        connection.setDoOutput(true);
        // Redirects are not followed here; a 301, 302 or 307 is returned to the caller with its
        // Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) sessionHolder.apiKey;
        // The key header is sent only when the holder carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream at the end of this try block writes the gzip trailer before the
        // response is read.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            EncodingConfig encodingConfig = transportConfig.encoding;
            RequestPayload requestPayload = (RequestPayload) sessionHolder.payload;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncodingContext encodingContext = (EncodingContext) encodingConfig.context;
            JsonEncoder jsonEncoder = new JsonEncoder(writer, encodingContext.sdkVersion, encodingContext.platform, encodingContext.locale, encodingContext.timezone);
            jsonEncoder.writeRequest(requestPayload);
            jsonEncoder.finish();
            // The BufferedWriter is not one of the try resources, so without this flush its
            // buffered bytes would never reach the gzip stream.
            jsonEncoder.writer.flush();
        } catch (ConnectException | UnknownHostException exception) {
            // These two are caught in their own branch, ahead of the broader IOException branch,
            // because both are IOException subclasses.
            CoroutineResultHandler.logError("CctTransportBackend", "Couldn't open connection, returning with 500", exception);
            return new HttpResult(500, null, 0L);
        } catch (DataEncodingException | IOException exception) {
            CoroutineResultHandler.logError("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
            return new HttpResult(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Integer statusCode = responseCode;
        String statusTag = CoroutineResultHandler.getLogTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        CoroutineResultHandler.logHeader(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        CoroutineResultHandler.logHeader(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        // Any code other than 200 and the three redirects returns without reading the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new HttpResult(responseCode, null, 0L);
            }
            // The body is gunzipped only when the response's Content-Encoding is gzip; otherwise
            // it is read as is.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                // Only the next-request wait is taken from the parsed response.
                long nextRequestWaitMs = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMs;
                return new HttpResult(responseCode, null, nextRequestWaitMs);
            }
        }
        // A missing Location header makes new URL(null) throw MalformedURLException, which leaves
        // the method as an IOException.
        String location = connection.getHeaderField("Location");
        return new HttpResult(responseCode, new URL(location), 0L);
    }

    /**
     * Kind 0 stores an app task result; every other kind treats the target as a
     * ForceUpdateActivity and acts on an update check.
     */
    @Override
    public void i(Task task) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                App app = (App) target;
                boolean ready = App.ready;
                // The stored result is replaced only when task.m() is true and task.i() is
                // non-null.
                if (task.m() && task.i() != null) {
                    app.taskResult = (AppTaskResult) task.i();
                }
                return;
            }
            default: {
                ForceUpdateActivity activity = (ForceUpdateActivity) target;
                int marker = ForceUpdateActivity.initMarker;
                ForceUpdateBinding binding = activity.binding;
                if (binding == null) {
                    PropertyChecks.throwUninitialized("binding");
                    // throw null raises NullPointerException, so the method stops here even if
                    // throwUninitialized returns normally.
                    throw null;
                }
                ((ButtonPrimary) binding.confirmButton).setEnabled(true);
                // The confirm button is re-enabled before this check, so it works again after both
                // outcomes.
                if (task.m()) {
                    UpdateInfo updateInfo = (UpdateInfo) task.i();
                    if (updateInfo.updateAvailability == 2) {
                        PendingIntent pendingIntent = updateInfo.pendingIntent;
                        if (pendingIntent != null) {
                            // Bit 1: appUpdateType set, bit 2: allowAssetPackDeletion set.
                            byte flags = (byte) ((byte) ((byte) (0 | 1) | 2) | 1);
                            if (flags != 3) {
                                StringBuilder stringBuilder = new StringBuilder();
                                if ((flags & 1) == 0) {
                                    stringBuilder.append(" appUpdateType");
                                }
                                if ((flags & 2) == 0) {
                                    stringBuilder.append(" allowAssetPackDeletion");
                                }
                                CoroutineLog.error("Missing required properties:".concat(stringBuilder.toString()));
                            } else {
                                UpdateFlowLauncher.startUpdate(updateInfo, activity, new UpdateOptions(1), 1);
                            }
                        }
                    }
                } else {
                    boolean ready = App.ready;
                    // On failure the event is logged, the store listing opens with the given
                    // source label, and the message view becomes visible.
                    Analytics.getInstance().logEvent("check_update_failed", new TaskErrorReporter(task, 1));
                    List items = VideoFileUtils.items;
                    VideoFileUtils.openPlayStore(activity, "force_update_activity_check_update_failed");
                    ForceUpdateBinding failedBinding = activity.binding;
                    if (failedBinding == null) {
                        PropertyChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ((TextView) failedBinding.messageView).setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    /**
     * Kind 6 stores the provided native component; any other kind registers the target as a
     * rollouts subscriber.
     */
    @Override
    public void onProviderAvailable(DependencyProvider provider) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 6: {
                NativeComponentHolder nativeComponentHolder = (NativeComponentHolder) target;
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                nativeComponentHolder.componentRef.set((NativeComponentHolder) provider.get());
                return;
            }
            default: {
                RolloutsSubscriber rolloutsSubscriber = (RolloutsSubscriber) target;
                SubscriptionRegistry registry = ((RolloutsComponent) (ComponentProvider) provider.get()).getController().registry;
                ((Set) registry.listeners).add(rolloutsSubscriber);
                // The subscriber joins the listener set before the task callback is attached, so
                // it is already in the set when that callback runs on the registry's executor.
                Task task = ((ConfigSource) registry.source).getTask();
                task.e((Executor) registry.executor, new RegistrationCallback(registry, task, rolloutsSubscriber, 4));
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
                }
                return;
            }
        }
    }

    /**
     * Deletes all dropped-event rows and stamps the current clock time as the last metrics upload,
     * inside one transaction. Always returns null.
     */
    @Override
    public Object clearDroppedEvents() {
        EventStore eventStore = (EventStore) ((StorageHolder) this.target).store;
        SQLiteDatabase database = eventStore.openDatabase();
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.nowMillis()).execute();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached;
            // otherwise both statements roll back, so the delete and the timestamp change together
            // or not at all.
            database.endTransaction();
        }
        return null;
    }

    /**
     * Turns committed IME content into a content payload for the receiver and reports whether the
     * receiver consumed it.
     */
    public boolean commitContent(ContentConnection contentConnection, int n, Bundle bundle) {
        ContentReceiver contentReceiver = (ContentReceiver) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // When bit 1 of n is set on API 25 and above, permission is requested first. A failed
        // request returns false and nothing is delivered.
        if (sdkInt >= 25 && (n & 1) != 0) {
            try {
                ((InputContentInfoHolder) contentConnection.info).requestPermission();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentInfoHolder) contentConnection.info).unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copies the caller's bundle so adding the extra does not change the caller's own
                // bundle.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoHolder info = (InputContentInfoHolder) contentConnection.info;
        ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentInfoBuilder builder;
        // API 31 and above use the Api31 builder; older versions fill the compat builder's fields
        // directly. Both get source 2.
        if (sdkInt >= 31) {
            builder = new Api31ContentInfoBuilder(clipData, 2);
        } else {
            CompatContentInfoBuilder compatBuilder = new CompatContentInfoBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(bundle);
        // True only when receive returns null; any returned remainder gives false.
        return ContentDispatch.receive(contentReceiver, builder.build()) == null;
    }

    /**
     * Delegates straight to the target's cancel.
     */
    @Override
    public void onCancel() {
        ((CancelTarget) this.target).cancel();
    }

    /**
     * Releases one count of the latch so a thread waiting on it can go on; the task itself is not
     * inspected.
     */
    @Override
    public Object p(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    /**
     * Passes the value straight to the target handler.
     */
    @Override
    public void z(Object object) {
        ResultHandler resultHandler = (ResultHandler) this.target;
        int result = MainActivity.defaultResult;
        resultHandler.handleResult(object);
    }

}
