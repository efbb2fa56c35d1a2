/*
 * Bundles many small, unrelated adapters into one class. Each constructor stores a kind code and
 * fills up to two untyped slots, primary and secondary. Each method casts those slots to the types
 * it needs, so a method works only on an instance built by the matching constructor. The media
 * dispatch methods all go through toWindowPair, then post a task to the handler of the
 * PlaybackQueue in secondary. Installation persistence writes JSON to a temp file and renames it
 * onto the file that getInstallationFile resolves lazily. onFailure is the only method that
 * branches on kind, and the statics share one connection across startServiceTask calls.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.internal.ads.zzacb;
import com.google.android.gms.internal.ads.zzack;
import com.google.android.gms.internal.ads.zzacn;
import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzanh;
import com.google.android.gms.internal.ads.zzano;
import com.google.android.gms.internal.ads.zzans;
import com.google.android.gms.internal.ads.zzapl;
import com.google.android.gms.internal.ads.zzapq;
import com.google.android.gms.internal.ads.zzbos;
import com.google.android.gms.internal.ads.zzbpn;
import com.google.android.gms.internal.ads.zzbpz;
import com.google.android.gms.internal.ads.zzbqf;
import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

// Shared implementation whose meaning of primary/secondary depends on kind.
public final class ServiceHelper implements MediaEventListener, DatabaseDriver, DrmEventListener, ValueProvider,
        CueTimeline, ByteSink, InsetsListener, ParamsApplier, zzang, zzapl, LoadCallback,
        MediationAdLoadCallback {

    /**
     * Process-wide connection, created lazily by startServiceTask on first use and reused after
     * that; it is read and assigned only while instanceLock is held.
     */
    public static AppServiceConnection sharedRegistrar;
    /**
     * Monitor that makes the null check and creation of sharedRegistrar atomic, so concurrent
     * first callers end up with a single instance.
     */
    public static final Object instanceLock = new Object();
    /**
     * Set once per constructor; onFailure switches on it (27, 28, anything else), while every
     * other method ignores it and relies on the slot types matching.
     */
    public final int kind;
    /**
     * Untyped slot whose type depends on the constructor: for example a HashSet of pending calls,
     * a database handle, an int array of colors or a lazily filled File.
     */
    public Object primary;
    /**
     * Companion slot to primary, usually holding the helper, lock, target or cursor that the
     * methods dispatch to.
     */
    public Object secondary;

    /**
     * Kind 10 gets a 512-byte growable buffer in primary and a DataOutputStream over that same
     * buffer in secondary, so writes through secondary accumulate in primary. Any other kind gets
     * an empty HashSet in primary, as failPendingCalls expects, and secondary stays null.
     */
    public ServiceHelper(int runsBefore) {
        kind = runsBefore;
        switch (runsBefore) {
            case 10: {
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.primary = stream;
                this.secondary = new DataOutputStream(stream);
                return;
            }
            default:
                this.primary = new HashSet<>();
                return;
        }
    }

    /**
     * Two-stop form of kind 12: the two ints sit at positions 0 and 1, so both arrays have length
     * two and stay index-aligned.
     */
    public ServiceHelper(int offset, int length) {
        this.kind = 12;
        this.primary = new int[]{offset, length};
        this.secondary = new float[]{0.0F, 1.0F};
    }

    /**
     * Three-stop form: the middle int is placed at position 0.5, giving aligned arrays of length
     * three.
     */
    public ServiceHelper(int offset, int mid, int length) {
        this.kind = 12;
        this.primary = new int[]{offset, mid, length};
        this.secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Only secondary is set here; primary stays null until a method assigns it.
     */
    public ServiceHelper(int kind, Object value) {
        this.kind = kind;
        this.secondary = value;
    }

    /**
     * The boolean exists only to select this overload; unlike the two-argument form, value goes
     * into primary and secondary is cleared.
     */
    public ServiceHelper(int kind, Object value, boolean unused) {
        this.kind = kind;
        this.primary = value;
        this.secondary = null;
    }

    /**
     * Sets only kind; both slots stay null and the boolean is not read.
     */
    public ServiceHelper(int length, boolean val) {
        this.kind = length;
    }

    /**
     * Kind 11 keeps the animator in secondary and leaves primary empty.
     */
    public ServiceHelper(Animator animator) {
        this.kind = 11;
        this.primary = null;
        this.secondary = animator;
    }

    /**
     * Kind 1 is used by handleIntent: primary is the Context, and secondary is the executor that
     * runs the start-service work off the caller's thread.
     */
    public ServiceHelper(Context context) {
        this.kind = 1;
        this.primary = context;
        this.secondary = new TopicsCallbackFactory(1);
    }

    /**
     * Kind 0 serves preference storage: readLongPreference and insertEntity cast primary to a
     * DatabaseHandle and insert through an adapter built over the same database.
     */
    public ServiceHelper(WorkDatabase database) {
        this.kind = 0;
        this.primary = database;
        this.secondary = new PreferenceInsertAdapter(database);
    }

    /**
     * driver.getClass() throws NullPointerException right away on a null driver, before any slot
     * is set; openDatabase later uses the manager in secondary for locking and configuration and
     * the driver in primary to open the real connection.
     */
    public ServiceHelper(ConnectionManager manager, DatabaseDriver driver) {
        this.kind = 4;
        driver.getClass();
        this.secondary = manager;
        this.primary = driver;
    }

    /**
     * Kind 23 serves createExtractor; the flag starts false and flips to true once the class
     * lookup fails, so later calls skip the lookup.
     */
    public ServiceHelper(zzacb classBytes) {
        this.kind = 23;
        this.primary = classBytes;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Kind 24: secondary holds the reader whose readers map e fills, and primary is a small
     * scratch object built over a 4-byte array that e reuses for every entry.
     */
    public ServiceHelper(zzano payload) {
        this.kind = 24;
        this.secondary = payload;
        this.primary = new zzej(4, new byte[4]);
    }

    /**
     * Builds a fresh ResolutionManager bound to the session, with an empty registrar list and
     * processed set and the default strategy, and stores it in primary for getComponents.
     */
    public ServiceHelper(SessionHolder session) {
        this.kind = 15;
        ResolutionManager manager = new ResolutionManager();
        manager.registrars = new ArrayList<>();
        manager.processed = new HashSet<>();
        manager.session = session;
        manager.strategy = ResolutionManager.DEFAULT_STRATEGY;
        this.secondary = new RegistrarSource(1);
        this.primary = manager;
    }

    /**
     * Kind 13: primary becomes a lifecycle-to-tracker map, which getOrCreateRequestManager uses as
     * a per-lifecycle cache.
     */
    public ServiceHelper(DefaultNode nodeFactory) {
        this.kind = 13;
        this.primary = new HashMap<>();
        this.secondary = nodeFactory;
    }

    /**
     * Generic form: kind comes from the middle argument, with state in primary and entry in
     * secondary.
     */
    public ServiceHelper(Object state, int type, Object entry) {
        this.kind = type;
        this.primary = state;
        this.secondary = entry;
    }

    /**
     * The first argument goes into secondary and the second into primary, the reverse of the
     * three-argument constructor, and the boolean is not read.
     */
    public ServiceHelper(Object counts, Object utils, int used, boolean s) {
        this.kind = used;
        this.secondary = counts;
        this.primary = utils;
    }

    /**
     * Copies the two lists pairwise into primitive arrays sized from colors; positions needs at
     * least as many elements or get throws, and a null element throws on unboxing.
     */
    public ServiceHelper(ArrayList colors, ArrayList positions) {
        this.kind = 12;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Kind 21: one output slot per format, all null until createCaptionTracks fills them;
     * parseCaptionPacket then passes this array to CaptionUtil.consume.
     */
    public ServiceHelper(List formats) {
        this.kind = 21;
        this.primary = formats;
        this.secondary = new TrackOutput[formats.size()];
    }

    /**
     * Sends the intent through the shared connection. When elapsedRealtime is true, the intent is
     * sent without waiting, wrapped in a wakeful send only if the app holds the wake lock
     * permission, and the task returned is built from -1 by Tasks.e. Otherwise the returned task
     * follows the send result, chained through f.
     */
    public static Task startServiceTask(Context context, Intent intent, boolean elapsedRealtime) {
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }

        AppServiceConnection sRequests;
        // The null check and the assignment run under the lock; the local copy taken inside the
        // lock is what the rest of the method uses.
        synchronized (instanceLock) {
            if (sharedRegistrar == null) {
                sharedRegistrar = new AppServiceConnection(context);
            }
            sRequests = sharedRegistrar;
        }

        Task task;
        if (elapsedRealtime) {
            if (ResolutionManager.getInstance().hasWakeLockPermission(context)) {
                WakeLockHelper.sendWakefulServiceIntent(context, sRequests, intent);
            } else {
                sRequests.sendIntent(intent);
            }

            task = Tasks.e(-1);
        } else {
            task = sRequests.sendIntent(intent).f(new TopicsCallbackFactory(1), new Unreachable(3));
        }

        return task;
    }

    /**
     * Sneaky-throw helper: the cast to T is erased, so any Throwable, checked ones included,
     * leaves unwrapped. The declared return type lets callers write throw rethrowUnchecked(e) so
     * the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Maps a child event onto the parent's coordinates. It scans the holder's period ids for a
     * matching windowSequenceNumber and copies the id with a uid pairing the holder's uid and the
     * original period uid. If mediaPeriodId is non-null and nothing matches, it returns null and
     * the dispatch methods drop the event. A null mediaPeriodId skips the scan and yields a pair
     * with a null second element. The index is shifted by windowIndexOffset, so index 2 with
     * offset 5 becomes 7.
     */
    public Pair toWindowPair(int windowIndex, MediaPeriodId mediaPeriodId) {
        MediaSourceHolder mediaPeriodQueue = ((MediaSourceHolder) this.primary);
        MediaPeriodId resolvedMediaPeriodId = null;
        if (mediaPeriodId != null) {
            int i = 0;

            while (true) {
                if (i >= mediaPeriodQueue.mediaPeriodIds.size()) {
                    resolvedMediaPeriodId = null;
                    break;
                }

                if (((MediaPeriodId) mediaPeriodQueue.mediaPeriodIds.get(i)).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    Object periodUid = mediaPeriodId.periodUid;
                    Object windowSequenceNumber = mediaPeriodQueue.uid;
                    int i4 = PlaylistState.unsetIndex;
                    resolvedMediaPeriodId = mediaPeriodId.copyWithPeriodUid(Pair.create(windowSequenceNumber, periodUid));
                    break;
                }

                ++i;
            }

            if (resolvedMediaPeriodId == null) {
                return null;
            }
        }

        return Pair.create(windowIndex + mediaPeriodQueue.windowIndexOffset, resolvedMediaPeriodId);
    }

    /**
     * Returns null both when no row has this key and when its long_value is SQL NULL; only the
     * first row is read.
     */
    public Long readLongPreference(String key) {
        DatabaseHandle __db = (DatabaseHandle) this.primary;
        QueryStatement _statement = QueryStatement.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        // Binds the key to the statement's single placeholder, declared with a count of 1 in
        // acquire above.
        _statement.bindString(key, 1);
        // The thread check runs before the query is issued.
        __db.assertNotMainThread();
        Cursor _cursor = QueryHelper.query(__db, _statement);
        try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? Long.valueOf(_cursor.getLong(0)) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void dispatchLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId) {
        // Like the other dispatch methods, events that toWindowPair cannot map are dropped
        // silently; mapped ones are posted to the queue's handler rather than delivered on the
        // calling thread.
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new CallbackDispatcher(this, windowAndMediaPeriodId, 2));
        }

    }

    /**
     * Caches one tracker per lifecycle in the map in primary. On a miss it builds a tracker,
     * stores it and registers a removal listener carrying this helper and the lifecycle. A new
     * tracker is started at once only when isParentVisible is true; a cached tracker comes back as
     * is, whatever the flag.
     */
    public LifecycleRequestTracker getOrCreateRequestManager(Context context, com.bumptech.glide.a glide, HostLifecycle lifecycle, FragmentHost childFragmentManager, boolean isParentVisible) {
        // The map is a plain HashMap with no locking, so lookups and inserts depend on this
        // main-thread check.
        ThreadUtil.assertMainThread();
        ThreadUtil.assertMainThread();

        LifecycleRequestTracker requestManager;
        HashMap managers = (HashMap) this.primary;
        requestManager = (LifecycleRequestTracker) managers.get(lifecycle);

        if (requestManager == null) {
            LifecycleAdapter lifecycleFragment = new LifecycleAdapter(lifecycle);
            DefaultNode parentRequestManager = (DefaultNode) this.secondary;
            DefaultNode modality = new DefaultNode();
            // getClass() throws NullPointerException if the node in secondary is null.
            parentRequestManager.getClass();
            LifecycleRequestTracker lifecycleRequestManager = new LifecycleRequestTracker(glide, lifecycleFragment, modality, context);
            managers.put(lifecycle, lifecycleRequestManager);
            lifecycleFragment.addListener(new LifecycleRemovalListener(this, lifecycle));

            if (isParentVisible) {
                lifecycleRequestManager.onStart();
            }

            requestManager = lifecycleRequestManager;
        }

        return requestManager;
    }

    /**
     * Serializes the record's seven fields to JSON and writes them to a fresh temp file. It then
     * renames that file onto the installation file, which is replaced only when the whole write
     * has succeeded. JSON and I/O errors, including a failed rename, are caught and dropped, so
     * the previous file stays in place.
     */
    public void persistInstallation(InstallationRecord persistedInstallation) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", persistedInstallation.fid);
            // Status is stored as an ordinal; readInstallation maps it back by indexing
            // StatusCodes.allValues(5).
            json.put("Status", StatusCodes.toOrdinal(persistedInstallation.status));
            json.put("AuthToken", persistedInstallation.authToken);
            json.put("RefreshToken", persistedInstallation.refreshToken);
            json.put("TokenCreationEpochInSecs", persistedInstallation.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", persistedInstallation.expiresInSecs);
            json.put("FisError", persistedInstallation.fisError);
            AppHandle app = (AppHandle) this.secondary;
            app.checkNotDeleted();
            // The temp file goes in the same files directory that getInstallationFile uses, so the
            // rename stays within one directory.
            File tempFile = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.getFilesDir());
            try (FileOutputStream output = new FileOutputStream(tempFile)) {
                output.write(json.toString().getBytes("UTF-8"));
            }
            if (!tempFile.renameTo(this.getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {
        }
    }

    /**
     * Runs the insert inside a transaction. endTransaction sits in finally so it runs even when
     * insert throws, and setTransactionSuccessful is skipped in that case.
     */
    public void insertEntity(Preference searchHistoryEntry) {
        DatabaseHandle __db = (DatabaseHandle) this.primary;
        __db.assertNotMainThread();
        __db.beginTransaction();

        try {
            ((PreferenceInsertAdapter) this.secondary).insert(searchHistoryEntry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }

    }

    /**
     * Routes an analytics event by origin: params whose _o equals clx go to the SessionHolder in
     * primary, and all others go to the receiver in secondary. A message without a name is only
     * logged, and a null listener means nothing is delivered.
     */
    public void onAnalyticsMessage(int messageId, Bundle extras) {
        Locale locale = Locale.US;
        String message = "Analytics listener received message. ID: " + messageId + ", Extras: " + extras;
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, (Throwable) null);
        }

        String _outputFileResultStr = extras.getString("name");
        if (_outputFileResultStr != null) {
            Bundle setSessionIdBundle = extras.getBundle("params");
            Bundle params;
            // A missing params bundle becomes an empty one, so the origin lookup and the listener
            // both get a non-null bundle.
            if (setSessionIdBundle == null) {
                params = new Bundle();
            } else {
                params = setSessionIdBundle;
            }

            AnalyticsEventListener listener;
            if ("clx".equals(params.getString("_o"))) {
                listener = (SessionHolder) this.primary;
            } else {
                listener = (BreadcrumbReceiver) this.secondary;
            }

            if (listener != null) {
                listener.onEvent(_outputFileResultStr, params);
            }
        }

    }

    @Override
    public void dispatchLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new CallbackDispatcher(this, windowAndMediaPeriodId, 0));
        }

    }

    /**
     * Clears secondary, then snapshots the pending set and empties it before failing anything. The
     * loop walks only the snapshot, so calls added to the set during a failure callback are
     * neither failed here nor hit by a concurrent modification. Each call fails with code 1 when
     * internal and 3 otherwise.
     */
    public void failPendingCalls(Exception e, boolean internal) {
        this.secondary = null;
        HashSet calls = (HashSet) this.primary;
        ImmutableArrayList ongoingCalls = ImmutableArrayList.copyOf(calls);
        calls.clear();
        ListCursor callIterator = ongoingCalls.listIterator(0);

        while (callIterator.hasNext()) {
            PendingCall call = (PendingCall) callIterator.next();
            call.getClass();
            call.fail(internal ? 1 : 3, e);
        }

    }

    /**
     * Moves base64 raw data from the gcm.rawData64 extra into a byte array under rawData before
     * dispatch. When the platform check passes, the app targets O or later and the intent is not a
     * foreground broadcast, it goes straight to startServiceTask. Otherwise the work runs on the
     * executor in secondary and is continued by StartServiceContinuation.
     */
    public Task handleIntent(Intent intent) {
        String rawData = intent.getStringExtra("gcm.rawData64");
        boolean isForeground = false;
        if (rawData != null) {
            // Flag 0 is Base64.DEFAULT; the decoded bytes replace the string extra, which is then
            // removed so only one form remains.
            intent.putExtra("rawData", Base64.decode(rawData, 0));
            intent.removeExtra("gcm.rawData64");
        }

        Context context = (Context) this.primary;
        TopicsCallbackFactory executor = (TopicsCallbackFactory) this.secondary;
        int targetsOreo;
        if (PlatformVersion.a() && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            targetsOreo = 1;
        } else {
            targetsOreo = 0;
        }

        if ((intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0) {
            isForeground = true;
        }

        Task task;
        // Foreground broadcasts always take the executor path, even on newer targets.
        if (targetsOreo != 0 && !isForeground) {
            task = startServiceTask(context, intent, isForeground);
        } else {
            task = Tasks.c(new IntentCallable(context, 1, intent), executor).g(executor, new StartServiceContinuation(context, intent, isForeground));
        }

        return task;
    }

    /**
     * Reads the whole file in 16 KB chunks and parses it as JSON. A missing, unreadable or
     * malformed file becomes an empty object, so every field falls back to its default: null
     * strings, status index 0 and zero times. A status index outside the five values of
     * StatusCodes.allValues(5) throws ArrayIndexOutOfBoundsException.
     */
    public InstallationRecord readInstallation() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];

        JSONObject json;
        try {
            try (FileInputStream input = new FileInputStream(this.getInstallationFile())) {
                while (true) {
                    int read = input.read(buffer, 0, 16384);
                    // read returns -1 only at end of file, and only then is the collected text
                    // parsed; a zero-length read just appends nothing.
                    if (read < 0) {
                        json = new JSONObject(output.toString());
                        break;
                    }

                    output.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }

        String fid = json.optString("Fid", null);
        int statusIndex = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int status = StatusCodes.allValues(5)[statusIndex];
        if (status != 0) {
            String missing;
            if (status == 0) {
                missing = " registrationStatus";
            } else {
                missing = "";
            }

            if (missing.isEmpty()) {
                // The constructor takes expiresInSecs before tokenCreationEpochInSecs, the reverse
                // of the local order above.
                return new InstallationRecord(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError);
            }

            StateErrors.raise("Missing required properties:".concat(missing));
            return null;
        }

        // A zero status is reported through NullErrors.raise; the null return is reached only if
        // raise returns normally.
        NullErrors.raise("Null registrationStatus");
        return null;
    }

    /**
     * Copies the four values into cardView.w, then calls CardView.a with each value plus the
     * matching side of cardView.v; for a left of 4 and v.left of 2, the call gets 6.
     */
    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        cardView.w.set(left, top, right, bottom);
        Rect shadowBounds = cardView.v;
        CardView.a(cardView, left + shadowBounds.left, top + shadowBounds.top, right + shadowBounds.right, bottom + shadowBounds.bottom);
    }

    /**
     * Looks up the extractor constructor while holding the lock on the flag in secondary. A
     * ClassNotFoundException sets the flag, so later calls return null without trying again, while
     * any other lookup error is wrapped in RuntimeException. Instantiation happens outside the
     * lock, and any failure there is logged and gives null.
     */
    public zzack createExtractor(Object... args) {
        AtomicBoolean loadFailed = (AtomicBoolean) this.secondary;
        Constructor extractorConstructor = null;
        synchronized (loadFailed) {
            if (!((AtomicBoolean) this.secondary).get()) {
                try {
                    extractorConstructor = ((zzacb) this.primary).a();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }

        if (extractorConstructor == null) {
            return null;
        } else {
            try {
                return (zzack) extractorConstructor.newInstance(args);
            } catch (Exception e) {
                Unreachable.warn("Unexpected error creating extractor", e);
                return null;
            }
        }
    }

    @Override
    public void a(zzer editor, zzacn listener, zzans selections) {
    }

    /**
     * Copies length bytes from source into the array in primary at offset position[0], then
     * advances that offset, so successive calls append. secondary is a one-element int array
     * serving as a mutable cursor. The source is closed even when read throws, and then the cursor
     * does not move.
     */
    @Override
    public void readFully(ByteSource source, int length) throws IOException {
        int[] position = (int[]) this.secondary;

        try {
            source.read((byte[]) this.primary, position[0], length);
            position[0] += length;
        } finally {
            source.close();
        }

    }

    @Override
    public void dispatchLoadError(int windowIndex, MediaPeriodId mediaPeriodId, Exception e) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new ForwardingTask(this, windowAndMediaPeriodId, e, 8));
        }

    }

    @Override
    public void dispatchUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new ForwardingTask(this, windowAndMediaPeriodId, mediaLoadData, 7));
        }

    }

    /**
     * Walks fixed-size entries: programCount is packet.n() divided by 4, so 12 gives three
     * iterations, each drawing one 4-byte group into sectionData. A programNumber of zero takes
     * the skip branch and adds nothing; a nonzero one adds a reader for pid only if none exists,
     * so a repeated pid keeps its first reader. The final remove drops any reader stored at key 0.
     */
    @Override
    public void e(zzek packet) {
        zzej sectionData = (zzej) this.primary;
        zzano reader = (zzano) this.secondary;
        SparseArray readers = reader.g;
        if (packet.u() == 0 && (packet.u() & 128) != 0) {
            packet.j(6);
            int programCount = packet.n() / 4;

            for (int i = 0; i < programCount; ++i) {
                packet.e(sectionData.a, 0, 4);
                sectionData.h(0);
                int programNumber = sectionData.c(16);
                sectionData.j(3);
                if (programNumber == 0) {
                    sectionData.j(13);
                } else {
                    int pid = sectionData.c(13);
                    if (readers.get(pid) == null) {
                        readers.put(pid, new zzanh(new SectionReaderTarget(reader, pid)));
                    }
                }
            }

            readers.remove(0);
        }
    }

    /**
     * Returns the index of the first timestamp strictly greater than timeUs, or -1 when there is
     * none; the list must be sorted ascending. A miss from binarySearch encodes the insertion
     * point p as -p-1, which ^ -1 turns back into p, and a hit steps past every equal entry. With
     * [10, 20, 20, 30] and 20 the result is 3; with 35 the insertion point 4 equals the size, so
     * the result is -1.
     */
    @Override
    public int indexOfTimestamp(long timeUs) {
        ArrayList timestampsArray = (ArrayList) this.secondary;
        Long key = timeUs;
        int apiLevel = ObjectUtils.apiLevel;
        int index = Collections.binarySearch((List) timestampsArray, key);
        if (index < 0) {
            index ^= -1;
        } else {
            int size = timestampsArray.size();

            do {
                ++index;
            } while (index < size && ((Comparable) timestampsArray.get(index)).compareTo(key) == 0);
        }

        int result;
        if (index < timestampsArray.size()) {
            result = index;
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Resolves the name to an absolute database path unless it is :memory:, then opens it while
     * holding a per-path thread lock and, if DatabaseLock made one, a file lock. The first open
     * runs configureDatabase with configuring set, so a re-entrant open fails with the recursive
     * initialization error. Later opens set synchronous to NORMAL in WAL mode and FULL otherwise,
     * then prepare the connection and call onOpen.
     */
    @Override
    public InvalidationHost openDatabase(String fileName) {
        try {
            fileName.getClass();
            ConnectionManager manager = (ConnectionManager) this.secondary;
            String path = fileName;
            if (!path.equals(":memory:")) {
                path = manager.configuration.context.getDatabasePath(path).getAbsolutePath();
                path.getClass();
            }

            // The flag passed to DatabaseLock is true only before configuration has finished or
            // started, and never for :memory:.
            DatabaseLock databaseLock = new DatabaseLock(path, !manager.configured && !manager.configuring && !path.equals(":memory:"));
            ReentrantLock threadLock = databaseLock.threadLock;
            // The thread lock is taken before the file lock and released last, in the outer
            // finally, whether the open succeeds or throws.
            threadLock.lock();
            try {
                ProcessFileLock fileLock = databaseLock.fileLock;
                if (fileLock != null) {
                    try {
                        fileLock.lock();
                    } catch (Throwable e) {
                        throw new IllegalStateException("Unable to open database '" + path
                                + "'. Was a proper path / name used in Room's database builder?", e);
                    }
                }

                InvalidationHost frameworkDb;
                try {
                    if (manager.configuring) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }

                    frameworkDb = ((DatabaseDriver) this.primary).openDatabase(path);
                    if (!manager.configured) {
                        try {
                            manager.configuring = true;
                            ConnectionManager.configureDatabase(manager, frameworkDb);
                        } finally {
                            manager.configuring = false;
                        }
                    } else {
                        if (manager.configuration.journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            IntrinsicsKt.execSql(frameworkDb, "PRAGMA synchronous = NORMAL");
                        } else {
                            IntrinsicsKt.execSql(frameworkDb, "PRAGMA synchronous = FULL");
                        }

                        ConnectionManager.prepareConnection(frameworkDb);
                        manager.callback.onOpen(frameworkDb);
                    }
                } catch (Throwable e) {
                    // Release the cross-process lock before rethrowing.
                    if (fileLock != null) {
                        // Closing the channel releases its file lock; the field is nulled in
                        // finally even if close throws, so the same channel is never closed twice.
                        AbstractInterruptibleChannel channel = (FileChannel) fileLock.channel;
                        if (channel != null) {
                            try {
                                channel.close();
                            } finally {
                                fileLock.channel = null;
                            }
                        }
                    }
                    throw e;
                }

                // On success the file lock is dropped right after opening, so it covers only
                // opening and configuration, while the thread lock is held until the finally
                // below.
                if (fileLock != null) {
                    AbstractInterruptibleChannel channel = (FileChannel) fileLock.channel;
                    if (channel != null) {
                        try {
                            channel.close();
                        } finally {
                            fileLock.channel = null;
                        }
                    }
                }

                return frameworkDb;
            } finally {
                threadLock.unlock();
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from opening leave unwrapped through rethrowUnchecked instead of
            // being wrapped.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public Object get() {
        // Builds a new scheduler on every call; the event store is pulled from the provider in
        // primary at call time, and the provider in secondary is passed through unchanged.
        return new UploadScheduler(new IntSetting(27), new DefaultNode(), Clocks.DEFAULT, (EventStore) ((DependencyProvider) this.primary).get(), (DependencyProvider) this.secondary);
    }

    @Override
    public void dispatchDownstreamFormat(int windowIndex, MediaPeriodId mediaPeriodId, int trackType) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new IntEventTask(this, windowAndMediaPeriodId, trackType, 5));
        }

    }

    /**
     * Both checks run before the list access, so an out-of-range index fails in checkArgument
     * rather than in get; for example, index 3 on a three-element list fails the second check.
     */
    @Override
    public long getTimestamp(int index) {
        ArrayList timestamps = (ArrayList) this.secondary;
        boolean inRange = false;
        boolean nonNegative;
        if (index >= 0) {
            nonNegative = true;
        } else {
            nonNegative = false;
        }

        AnimationCallback.checkArgument(nonNegative);
        if (index < timestamps.size()) {
            inRange = true;
        }

        AnimationCallback.checkArgument(inRange);
        return (Long) timestamps.get(index);
    }

    @Override
    public void dispatchLoadStartedEvent(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new LoadEventTask(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 1));
        }

    }

    @Override
    public zzh addParams(zzaq params) {
        // Calls e on the builder in primary with the name in secondary and the given params, then
        // returns that same builder so calls can be chained.
        zzh builder = (zzh) this.primary;
        builder.e((String) this.secondary, params);
        return builder;
    }

    @Override
    public void dispatchLoadStopped(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new LoadEventTask(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 2));
        }

    }

    @Override
    public void dispatchLoadRequested(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new LoadEventTask(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, 0));
        }

    }

    @Override
    public void n(zzapq adError) {
        // Logs the URL in primary together with the error text, then completes the adapter in
        // secondary with null rather than with an error.
        String description = adError.toString();
        zzm.g("Failed to load URL: " + (String) this.primary + "\n" + description);
        ((EmptyFutureAdapter) this.secondary).complete(null);
    }

    @Override
    public void dispatchLoadException(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new LoadErrorTask(this, windowAndMediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled, 1));
        }

    }

    @Override
    public List getSamplesAt(long presentationTimeUs) {
        // The index comes from ObjectUtils.binarySearchFloor over the times list in secondary. -1
        // gives an empty list; any other index selects the sample list at the same position in
        // primary, so the two lists must stay index-aligned.
        int index = ObjectUtils.binarySearchFloor((ArrayList) this.secondary, presentationTimeUs, false);
        List samples;
        if (index == -1) {
            samples = Collections.emptyList();
        } else {
            samples = (List) ((ArrayList) this.primary).get(index);
        }

        return samples;
    }

    @Override
    public void dispatchLoadCompletedEvent(int windowIndex, MediaPeriodId mediaPeriodId) {
        Pair windowAndMediaPeriodId = this.toWindowPair(windowIndex, mediaPeriodId);
        if (windowAndMediaPeriodId != null) {
            ((HandlerWrapper) ((PlaybackQueue) this.secondary).eventHandler).post(new CallbackDispatcher(this, windowAndMediaPeriodId, 1));
        }

    }

    @Override
    public int size2() {
        // Counts the entries in the times list in secondary, the same list that getTimestamp and
        // indexOfTimestamp read.
        return ((ArrayList) this.secondary).size();
    }

    @Override
    public void onFailure(AdError adError) {
        // Kind 27 logs the adapter's class name, code, message and domain, then reports through
        // three callback calls. Kind 28 and every other kind pass only adError.a() to t on their
        // callback type. A RemoteException from any callback is logged and swallowed, so this
        // method does not throw it.
        switch (this.kind) {
            case 27: {
                int code = adError.a;
                zzbos callback = (zzbos) this.primary;

                try {
                    // The canonical class name of the adapter object in secondary is used only in
                    // the log text.
                    String adapterName = ((zzbpn) this.secondary).t.getClass().getCanonicalName();
                    String message = adError.b;
                    zzm.b(adapterName + "failed to load mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message
                            + ". ErrorDomain = " + adError.c);
                    callback.g1(adError.a());
                    callback.X3(message, code);
                    callback.B(code);
                } catch (RemoteException e) {
                    zzm.e("", e);
                }
                break;
            }
            case 28:
                try {
                    ((zzbpz) this.primary).t(adError.a());
                } catch (RemoteException e) {
                    zzm.e("", e);
                }
                break;
            default:
                try {
                    ((zzbqf) this.primary).t(adError.a());
                } catch (RemoteException e) {
                    zzm.e("", e);
                }
        }

    }

    public void parseCaptionPacket(long presentationTimeUs, ParsableBytes packet) {
        // At least nine bytes are needed for the two ints and one byte read here. Only packets
        // whose three header values all match the constants reach CaptionUtil.consume; shorter or
        // non-matching packets are ignored.
        if (packet.bytesLeft() >= 9) {
            int providerCode = packet.readInt();
            int userIdentifier = packet.readInt();
            int userDataType = packet.readUnsignedByte();
            if (providerCode == 434 && userIdentifier == 1195456820 && userDataType == 3) {
                CaptionUtil.consume(presentationTimeUs, packet, (TrackOutput[]) this.secondary);
            }

        }
    }

    /**
     * Creates an empty file named by primary in the directory of the SessionFile in secondary. An
     * existing file is left as it is, because createNewFile then returns false, and I/O errors are
     * logged rather than thrown.
     */
    public void createMarkerFile() {
        String markerFileName = (String) this.primary;

        try {
            SessionFile crashlyticsFileMarker = (SessionFile) this.secondary;
            crashlyticsFileMarker.getClass();
            (new File((File) crashlyticsFileMarker.directory, markerFileName)).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(markerFileName), e);
        }
    }

    /**
     * For each slot, generates an id, opens a type-3 track from output and checks that the
     * matching format is CEA-608 or CEA-708. It then gives the track a copy of the format fields
     * with the generated format id. The array was sized from the format list, so index i is valid
     * in both, and an invalid MIME type throws before the slot is filled.
     */
    public void createCaptionTracks(TrackOutputFactory output, TrackIdGenerator idGenerator) {
        TrackOutput[] tracks = ((TrackOutput[]) this.secondary);

        for (int i = 0; i < tracks.length; ++i) {
            // The id must be generated before checkInitialized passes and before trackId and
            // formatId are read.
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            TrackOutput track = output.track(idGenerator.trackId, 3);
            MediaFormat format = (MediaFormat) ((List) this.primary).get(i);
            String sampleMimeType = format.sampleMimeType;
            boolean isCea = "application/cea-608".equals(sampleMimeType) || "application/cea-708".equals(sampleMimeType);
            AnimationCallback.checkArgumentWithMessage("Invalid closed caption MIME type provided: " + sampleMimeType, isCea);
            MediaFormatBuilder builder = new MediaFormatBuilder();
            idGenerator.checkInitialized();
            builder.id = idGenerator.formatId;
            builder.sampleMimeType = sampleMimeType;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            track.format(new MediaFormat(builder));
            tracks[i] = track;
        }
    }

    /**
     * Recomputes padding and margins from the latest insets, always starting from the initial
     * padding in secondary, so repeated calls do not pile up insets. Each behavior flag enables
     * one adjustment on its own, and the insets are returned unchanged.
     */
    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        BuilderWrapper wrapper = (BuilderWrapper) this.primary;
        InitialPadding initialPadding = (InitialPadding) this.secondary;
        int start = initialPadding.start;
        int end = initialPadding.end;
        int bottom = initialPadding.bottom;
        InsetsImpl impl = insets.impl;
        EntryBuffer systemBars = impl.getInsets(7);
        EntryBuffer gestureInsets = impl.getInsets(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) wrapper.target;
        int insetTop = systemBars.top;
        int insetRight = systemBars.right;
        int insetLeft = systemBars.left;
        behavior.P = insetTop;
        boolean isRtl = ViewCompatHelper.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean paddingBottomInsets = behavior.H;
        if (paddingBottomInsets) {
            // Bottom padding becomes the bottom inset plus the initial bottom, so an inset of 48
            // with an initial 16 gives 64; the inset is also stored on the behavior.
            paddingBottom = (behavior.O = insets.getBottomInset()) + bottom;
        }

        if (behavior.I) {
            // The initial side used flips with layout direction: in RTL the left padding builds on
            // end, in LTR on start; the right padding mirrors this.
            paddingLeft = (isRtl ? end : start) + insetLeft;
        }

        if (behavior.J) {
            paddingRight = (!isRtl ? end : start) + insetRight;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        if (behavior.L && layoutParams.leftMargin != insetLeft) {
            layoutParams.leftMargin = insetLeft;
            marginsChanged = true;
        }

        if (behavior.M && layoutParams.rightMargin != insetRight) {
            layoutParams.rightMargin = insetRight;
            marginsChanged = true;
        }

        if (behavior.N && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top;
            marginsChanged = true;
        }

        // Layout params are reassigned only when a margin actually changed, which avoids an extra
        // layout request.
        if (marginsChanged) {
            view.setLayoutParams(layoutParams);
        }

        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean built = wrapper.built;
        if (built) {
            behavior.F = gestureInsets.bottom;
        }

        // behavior.O() runs only when bottom padding insets are enabled or the wrapper is built.
        if (!paddingBottomInsets && !built) {
            return insets;
        }

        behavior.O();
        return insets;
    }

    /**
     * Synchronized on this helper, so lookups through the shared ResolutionManager in primary are
     * serialized.
     */
    public synchronized ArrayList getComponents(Class anInterface) {
        return ((ResolutionManager) this.primary).getComponents(anInterface);
    }

    /**
     * Resolves the file once and caches it in primary, checking again under the lock so concurrent
     * first callers build only one File. The name embeds the app's persistence key, so each app
     * instance gets its own file in the files directory.
     */
    public File getInstallationFile() {
        if ((File) this.primary == null) {
            synchronized (this) {
                if ((File) this.primary == null) {
                    AppHandle app = (AppHandle) this.secondary;
                    app.checkNotDeleted();
                    File filesDir = app.applicationContext.getFilesDir();
                    String fileName = "PersistedInstallation." + ((AppHandle) this.secondary).getPersistenceKey() + ".json";
                    this.primary = new File(filesDir, fileName);
                }
            }
        }

        return (File) this.primary;
    }
}
