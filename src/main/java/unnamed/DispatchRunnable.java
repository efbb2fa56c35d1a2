/*
 * Runs one of many small deferred actions, chosen by the integer kind given at construction,
 * against a single target object. Each branch casts target to the type that branch expects, so a
 * kind paired with the wrong target fails with a ClassCastException. Two branches repost this same
 * instance to run again: the list scroll loop on every animation frame and the compression
 * progress loop every second. Two ad-related branches delegate to private helpers that guard
 * shared fields with locks.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Worker;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.ads.zzauh;
import com.google.android.gms.internal.ads.zzauj;
import com.google.android.gms.internal.ads.zzavw;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzfqj;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.ReferenceQueue;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run; 0 to 28 have their own cases and every other value falls to
     * default.
     */
    public final int kind;
    /**
     * Shared by all branches; its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs zzauh.k at most once at a time per target by checking and setting the H flag under the
     * G lock.
     */
    private final void refreshGuarded() {
        synchronized (((zzauh) this.target).G) {
            // A run already in progress makes this call return at once instead of running k a
            // second time.
            if (((zzauh) this.target).H) {
                return;
            }
            ((zzauh) this.target).H = true;
        }
        // The call runs outside the lock, so other threads only wait for the flag check, not for
        // k.
        try {
            zzauh.k((zzauh) this.target);
        } catch (Exception e) {
            ((zzauh) this.target).y.b(2023, -1L, e);
        }
        // The flag is cleared after k returns or after an Exception is reported, so the next run
        // can proceed.
        synchronized (((zzauh) this.target).G) {
            ((zzauh) this.target).H = false;
        }
    }

    private final void initAdShield() {
        // Unlocked first check; once a run has set b, later runs skip the lock entirely.
        if (((zzauj) this.target).b == null) {
            synchronized (zzauj.c) {
                // Rechecked under the lock because another thread may have set b between the first
                // check and taking the lock.
                if (((zzauj) this.target).b != null) {
                    return;
                }
                boolean initialized = false;
                boolean flagEnabled = false;
                // A flag read that throws IllegalStateException is treated as disabled.
                try {
                    flagEnabled = ((Boolean) zzbbw.l2.d()).booleanValue();
                } catch (IllegalStateException ignored) {
                }
                if (flagEnabled) {
                    // Any Throwable from zzfqj.a leaves initialized false, so b is still set, to
                    // false, and this branch is not retried.
                    try {
                        zzauj.d = zzfqj.a(((zzauj) this.target).a.a, "ADSHIELD");
                        initialized = true;
                    } catch (Throwable ignored) {
                    }
                }
                ((zzauj) this.target).b = initialized;
                zzauj.c.open();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Loop index shared by the drawer and resource branches; only one branch runs per call, so
        // reuse is harmless.
        int i = 0;
        switch (this.kind) {
            case 0:
                DialogBinding dialogBinding = (DialogBinding) this.target;
                // Each dequeued reference is handed to cleanUp. An interrupt re-sets the thread's
                // interrupt flag and ends the loop, since every later remove would throw at once.
                while (true) {
                    try {
                        CleanupRef cleanupRef = (CleanupRef) ((ReferenceQueue) dialogBinding.referenceQueue).remove();
                        dialogBinding.cleanUp(cleanupRef);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 1:
                FlingAnimator flingAnimator = (FlingAnimator) this.target;
                AutoScrollListView targetView = flingAnimator.view;
                ScrollerState scrollerState = flingAnimator.scrollerState;
                // Once running is false nothing reposts this runnable, which ends the frame loop.
                if (flingAnimator.running) {
                    // First frame after a start: resets timing so the first delta is measured from
                    // now, and -1 marks that no stop is pending.
                    if (flingAnimator.needsStart) {
                        flingAnimator.needsStart = false;
                        scrollerState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.stopTime = -1L;
                        scrollerState.lastFrameTime = scrollerState.startTime;
                        scrollerState.ratio = 0.5f;
                    }
                    // Stops only after a stop time has been set and the grace period past it has
                    // also elapsed.
                    if (scrollerState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollerState.stopTime + scrollerState.grace) {
                        flingAnimator.running = false;
                        return;
                    } else if (!flingAnimator.canContinue()) {
                        flingAnimator.running = false;
                        return;
                    } else {
                        // A pending cancel sends ACTION_CANCEL (action 3) to the view once, before
                        // any scrolling on this frame.
                        if (flingAnimator.needsCancel) {
                            flingAnimator.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A lastFrameTime of 0 means the start block never ran, so there is no
                        // earlier frame to measure from.
                        if (scrollerState.lastFrameTime == 0) {
                            Logger.warn("Cannot compute scroll delta before calling start()");
                            return;
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollerState.valueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scrollerState.lastFrameTime;
                        scrollerState.lastFrameTime = currentAnimationTimeMillis;
                        // scroll distance: elapsed time scaled by the eased ramp value
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollerState.scale);
                        // The factor 4v(1−v) is 0 at v 0 and 1 and peaks at 1 when v is 0.5; for
                        // example 16 ms elapsed, v 0.5 and scale 2 scroll 32.
                        flingAnimator.listScroller.scrollListBy(delta);
                        WeakHashMap tagMap = TagStore.tagMap;
                        // Reposting self on the next animation frame keeps the loop going until
                        // one of the exit checks above clears running.
                        targetView.postOnAnimation(this);
                        return;
                    }
                }
                return;
            case 2:
                SheetCallback sheetCallback = (SheetCallback) this.target;
                // Cleared first so callbacks that follow from the state change below are not
                // ignored.
                sheetCallback.ignoreCallback = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetCallback.behaviorRef;
                BehaviorHelper behaviorHelper = bottomSheetBehavior.f0;
                if (behaviorHelper == null || !behaviorHelper.isActive()) {
                    if (bottomSheetBehavior.e0 == 2) {
                        bottomSheetBehavior.I(sheetCallback.targetState);
                        return;
                    }
                    return;
                }
                // An active helper gets the target state through dispatch instead.
                sheetCallback.dispatch(sheetCallback.targetState);
                return;
            case 3:
                CompressionService compressionService = (CompressionService) this.target;
                VideoInfo videoInfo = null;
                CompressionJob compressionJob = compressionService.currentJob;
                // Duration is null when there is no job or no video info; null or 0 skips the
                // heartbeat and notification but not the repost.
                Integer duration = (compressionJob == null || (videoInfo = (VideoInfo) compressionJob.videoInfo) == null) ? null : Integer.valueOf((int) videoInfo.durationSeconds);
                if (duration != null && duration.intValue() != 0) {
                    long elapsedMillis = System.currentTimeMillis() - compressionService.startTimeMillis;
                    long elapsedSeconds = elapsedMillis / 1000;
                    // Elapsed time is measured from startTimeMillis. The heartbeat is logged only
                    // on whole multiples of 60 seconds, and only while processedMs is 0 or less.
                    if (compressionService.processedMs <= 0 && elapsedSeconds > 0 && elapsedSeconds % 60 == 0) {
                        boolean appReady = App.ready;
                        Analytics.getInstance().logEvent("compression_zero_progress_heartbeat", new HeartbeatEvent(elapsedSeconds, compressionService, duration));
                    }
                    // Example: processedMs 30000 with a 60 s duration gives 30000 × 100 / 60000 =
                    // 50%. The value is truncated to an int for display.
                    double progress = (compressionService.processedMs * 100.0d) / (duration.intValue() * 1000);
                    // The stats fragment is updated only while a progress updater is attached.
                    FragmentRef fragmentRef = compressionService.progressUpdater;
                    if (fragmentRef != null) {
                        CompressionJob latestJob = compressionService.currentJob;
                        MainDispatcherRef mainDispatcher = DispatcherRegistry.main;
                        CoroutineContextHolder2 scope = CoroutineScopeFactory.create(InternalIoDispatcher.instance);
                        CompressionStatsFragment compressionStatsFragment = (CompressionStatsFragment) fragmentRef.fragment;
                        int percent = (int) progress;
                        // Launches a coroutine on a scope built from
                        // InternalIoDispatcher.instance, carrying the truncated percent and the
                        // current job to the fragment.
                        CoroutineLauncher.launch(scope, null, new SuspendLambdaImpl(compressionStatsFragment, percent, latestJob, null), 3);
                    }
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 26 the builder comes from the factory; older releases use the plain
                    // constructor.
                    Notification.Builder builder = sdkInt >= 26 ? NotificationBuilderFactory.create(compressionService) : new Notification.Builder(compressionService);
                    builder.setContentTitle("Compressing");
                    builder.setContentText(((int) progress) + "%");
                    builder.setProgress(100, (int) progress, false);
                    builder.setSmallIcon(R.drawable.foreground_without_dots);
                    Intent intent = new Intent(compressionService, MainActivity.class);
                    intent.putExtra("start_stats", true);
                    // API 31 and above require a mutability flag, so FLAG_IMMUTABLE is used there
                    // and FLAG_UPDATE_CURRENT below it.
                    builder.setContentIntent(sdkInt >= 31 ? PendingIntent.getActivity(compressionService, 1029, intent, 33554432) : PendingIntent.getActivity(compressionService, 1029, intent, 134217728));
                    if (sdkInt >= 31) {
                        NotificationBehavior.setForegroundServiceBehavior(builder);
                    }
                    Object systemService = compressionService.getSystemService("notification");
                    // getClass throws NullPointerException if no notification service is returned,
                    // before the cast.
                    systemService.getClass();
                    ((NotificationManager) systemService).notify(compressionService.notificationId, builder.build());
                }
                // Runs whether or not a duration was known, so the one-second loop continues until
                // this instance is removed from the handler.
                compressionService.handler.postDelayed(this, 1000L);
                return;
            case 4:
                ScheduledChecker scheduledChecker = (ScheduledChecker) this.target;
                ScheduledExecutorService scheduledExecutorService = scheduledChecker.executor;
                // Does nothing unless the checker says a check is due.
                if (scheduledChecker.shouldCheck()) {
                    ConfigBundle config = scheduledChecker.configSource.getConfig();
                    scheduledChecker.clock.getClass();
                    Date now = new Date(System.currentTimeMillis());
                    // While the config has not expired, only the next check is scheduled and no
                    // fetch happens.
                    if (now.before(config.expiry)) {
                        scheduledChecker.scheduleNext();
                        return;
                    }
                    TaskSource taskSource = (TaskSource) scheduledChecker.source;
                    TaskResult primary = taskSource.fetchPrimary();
                    TaskResult secondary = taskSource.fetchSecondary();
                    // Both fetches start before combining; their results go to ResultCallback2,
                    // and a TaskListener is attached, both on the same executor.
                    Task combined = Tasks.g(primary, secondary).g(scheduledExecutorService, new ResultCallback2(scheduledChecker, primary, secondary, 0));
                    Tasks.g(combined).f(scheduledExecutorService, new TaskListener(scheduledChecker, 5, combined));
                    return;
                }
                return;
            case 5:
                ((ThreadLocal) ((DialogBinding) this.target).threadFlag).set(true);
                return;
            case 6:
                DialogDismisser dialogDismisser = (DialogDismisser) this.target;
                dialogDismisser.onDismissListener.onDismiss(dialogDismisser.dialog);
                return;
            case 7:
                ToggleDrawable toggleDrawable = (ToggleDrawable) this.target;
                toggleDrawable.setActive(true);
                // Invalidated after activating so the drawable is redrawn in its new state.
                toggleDrawable.invalidateSelf();
                return;
            case 8:
                DrawerCloser drawerCloser = (DrawerCloser) this.target;
                DrawerLayout drawerLayout = drawerCloser.drawer;
                int edgeSize = drawerCloser.dragHelper.edgeSize;
                int edge = drawerCloser.edge;
                // Gravity value 3 is LEFT and 5 is RIGHT; any edge other than 3 is treated as the
                // right side.
                boolean leftEdge = edge == 3;
                View drawerView;
                int finalLeft;
                if (leftEdge) {
                    drawerView = drawerLayout.e(3);
                    // A left drawer peeks edgeSize pixels into view: width 300 and edge size 20
                    // give finalLeft -280; with no drawer it is just edgeSize.
                    finalLeft = (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize;
                } else {
                    drawerView = drawerLayout.e(5);
                    // A right drawer peeks from the parent's right side: parent width 1080 and
                    // edge size 20 give 1060.
                    finalLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Slides only when the drawer is not already past the peek position and g returns
                // 0 for it.
                if (drawerView != null && (((leftEdge && drawerView.getLeft() < finalLeft) || (!leftEdge && drawerView.getLeft() > finalLeft)) && drawerLayout.g(drawerView) == 0)) {
                    WeightedLayoutParams weightedLayoutParams = (WeightedLayoutParams) drawerView.getLayoutParams();
                    drawerCloser.dragHelper.smoothSlideViewTo(drawerView, finalLeft, drawerView.getTop());
                    weightedLayoutParams.weightSet = true;
                    drawerLayout.invalidate();
                    // The drawer on the opposite edge is passed to b with true.
                    View otherDrawer = drawerLayout.e(edge != 3 ? 3 : 5);
                    if (otherDrawer != null) {
                        drawerLayout.b(otherDrawer, true);
                    }
                    // J guards the cancel below, so children receive ACTION_CANCEL only once until
                    // J is reset elsewhere.
                    if (!drawerLayout.J) {
                        long uptimeMillis2 = SystemClock.uptimeMillis();
                        MotionEvent childCancelEvent = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        while (i < childCount) {
                            // Each child gets the same cancel event; it is recycled only after all
                            // of them have had it.
                            drawerLayout.getChildAt(i).dispatchTouchEvent(childCancelEvent);
                            i++;
                        }
                        childCancelEvent.recycle();
                        drawerLayout.J = true;
                        return;
                    }
                    return;
                }
                return;
            case 9:
                AutoScrollListView listView = (AutoScrollListView) this.target;
                // Clearing the callback before refreshing lets drawableStateChanged see that no
                // scroll callback is pending.
                listView.scrollCallback = null;
                listView.drawableStateChanged();
                return;
            case 10:
                FloatingAnimator floatingAnimator = (FloatingAnimator) this.target;
                ValueAnimator valueAnimator = floatingAnimator.animator;
                int animatorState = floatingAnimator.state;
                // State 1 cancels the running animator before reversing; state 2 reverses
                // directly; any other state is left alone.
                if (animatorState == 1) {
                    valueAnimator.cancel();
                } else if (animatorState != 2) {
                    return;
                }
                floatingAnimator.state = 3;
                // Animates from the current value down to 0 over 500 ms, and state 3 marks this
                // fade-out.
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 11:
                BaseFragment fragment = (BaseFragment) this.target;
                if (fragment.host != null) {
                    // getClass makes resolveSheet fail fast with NullPointerException when it
                    // returns null while a host is set.
                    fragment.resolveSheet().getClass();
                    return;
                }
                return;
            case 12:
                ((ViewHolderBinder) this.target).refresh(true);
                return;
            case 13:
                PendingFlag pendingFlag = (PendingFlag) this.target;
                // Cleared before notifying so code reacting to notifyReady sees the flag already
                // false.
                pendingFlag.pending = false;
                pendingFlag.notifyReady();
                return;
            case 14:
                LazyValue2 lazyValue = (LazyValue2) this.target;
                Object pendingValue;
                // The value is swapped for SENTINEL under the lock, and delivery happens outside
                // it so deliver never runs while holding the lock.
                synchronized (lazyValue.lock) {
                    pendingValue = lazyValue.value;
                    lazyValue.value = LazyValue2.SENTINEL;
                }
                lazyValue.deliver(pendingValue);
                return;
            case 15:
                ResourceReleaser resourceReleaser = (ResourceReleaser) this.target;
                ChildView[] childViews = resourceReleaser.children;
                int length = childViews.length;
                // Each child is frozen; those with a listener handle also have the listener
                // removed and their handle and owner cleared. An empty array skips the loop.
                while (i < length) {
                    ChildView childView = childViews[i];
                    childView.setFrozen(true);
                    ListenerHandle listenerHandle = childView.handle;
                    if (listenerHandle != null) {
                        listenerHandle.remove(childView.listener);
                        childView.handle = null;
                        childView.owner = null;
                    }
                    i++;
                }
                SessionHolder sessionHolder = resourceReleaser.holder;
                SessionResource sessionResource = (SessionResource) sessionHolder.closeable;
                // The session is closed and cleared only if present; owner is cleared either way.
                if (sessionResource != null) {
                    sessionResource.close();
                    sessionHolder.closeable = null;
                }
                sessionHolder.owner = null;
                return;
            case 16:
                SessionTracker sessionTracker = (SessionTracker) this.target;
                AnalyticsClient analyticsClient = sessionTracker.client;
                // Runs only while both started and foregrounded are set; clearing started makes a
                // second run return here.
                if (!sessionTracker.started || !sessionTracker.foregrounded) {
                    return;
                }
                sessionTracker.started = false;
                try {
                    double sessionLength = System.currentTimeMillis() - SessionTracker.sessionStartMillis;
                    SessionConfig sessionConfig = sessionTracker.config;
                    // Session length is in milliseconds and must fall in the range from minSession
                    // inclusive to maxSession exclusive.
                    if (sessionLength >= sessionConfig.minSession && sessionLength < sessionConfig.maxSession && analyticsClient.enabled) {
                        // Rounds to tenths of a second: 12345 ms gives 123.45, rounded to 123,
                        // then 12.3.
                        double round = Math.round(sessionLength / 1000.0d * 10.0d) / 10.0d;
                        JSONObject sessionProperties = new JSONObject();
                        sessionProperties.put("$ae_session_length", round);
                        analyticsClient.properties.increment("$ae_total_app_sessions", 1.0d);
                        analyticsClient.properties.increment("$ae_total_app_session_length", round);
                        analyticsClient.track("$ae_session", sessionProperties, true);
                    }
                } catch (JSONException jsonException) {
                    // A JSONException only skips the tracking; the send check below still runs.
                    jsonException.printStackTrace();
                }
                // Nothing is sent when sending is disabled or the user has opted out.
                if (!analyticsClient.settings.sendEnabled || analyticsClient.isOptedOut()) {
                    return;
                }
                MessageSender messageSender = analyticsClient.sender;
                String lastEvent = analyticsClient.lastEvent;
                messageSender.getClass();
                // Message what 2 carries the last event as obj with arg1 0.
                Message message = Message.obtain();
                message.what = 2;
                message.obj = lastEvent;
                message.arg1 = 0;
                messageSender.transport.send(message);
                return;
            case 17:
                ListenerRemover listenerRemover = (ListenerRemover) this.target;
                listenerRemover.registry.unregister(listenerRemover);
                return;
            case 18:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is shown only if y is set, and y is cleared so a later run does
                // nothing.
                if (searchAutoComplete.y) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.y = false;
                    return;
                }
                return;
            case 19:
                ((StaggeredGridLayoutManager) this.target).D0();
                return;
            case 20:
                View endIconView = ((TextInputLayout) this.target).v.z;
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 21:
                Toolbar toolbar = (Toolbar) this.target;
                ActionMenuView actionMenuView = toolbar.t;
                OverflowPresenter actionMenuPresenter;
                // Does nothing when the toolbar has no menu view or that view has no presenter.
                if (actionMenuView == null || (actionMenuPresenter = actionMenuView.M) == null) {
                    return;
                }
                actionMenuPresenter.hideOverflowMenu();
                return;
            case 22:
                ((BehaviorHelper) this.target).setTargetState(0);
                return;
            case 23:
                Worker worker = (Worker) this.target;
                try {
                    // The result of doWork is passed to x.i; a Throwable is caught and passed to
                    // x.j instead of leaving run.
                    worker.x.i(worker.doWork());
                    return;
                } catch (Throwable th) {
                    worker.x.j(th);
                    return;
                }
            case 24:
                ((zabq) this.target).e();
                return;
            case 25:
                ((zact) this.target).z.b(new ConnectionResult(4));
                return;
            case 26:
                zzb utilTask = (zzb) this.target;
                Thread.currentThread();
                utilTask.a();
                return;
            case 27:
                refreshGuarded();
                return;
            case 28:
                initAdShield();
                return;
            default:
                zzavw adComponent = (zzavw) this.target;
                Handler handler = zzavw.F;
                adComponent.c();
                return;
        }
    }
}
