/*
 * Receives player, media-source and DRM callbacks and re-sends each one to a ListenerSet as a
 * numbered event tagged with an EventTime. Most player-level callbacks tag the event with the
 * tracker's current or playing period, while load and DRM callbacks pass their own window index
 * and period to generateWindowEventTime. Both paths end in generateEventTimeInternal, which reads
 * positions from the player. setPlayer has to run before any callback that sends an event, because
 * every event-time lookup dereferences player and casts it to VideoPlayer. onTimelineChanged and
 * onPositionDiscontinuity first recompute the tracker's current period, so the event they send
 * already points at the new one.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

public final class PlayerEventListener implements
    PlayerListener,
    MediaSourceEventListener,
    DrmSessionEventListener {

    /**
     * Used here only to create the handler in setPlayer; event timestamps do not come from it.
     */
    public final Clock clock;
    /**
     * Holds the period queue, the period-to-timeline map and the current, playing and reference
     * period ids that every event-time lookup reads.
     */
    public final MediaPeriodQueueTracker mediaPeriodQueueTracker;
    /**
     * Reused as the output argument of window lookups, both here and in the tracker, which
     * receives this same instance in the constructor.
     */
    public final TimelineWindow window;
    public HandlerWrapper handler;
    /**
     * Reused as the output argument of getPeriodInfo in generateEventTimeInternal instead of
     * allocating one per event.
     */
    public final TimelinePeriod period;
    /**
     * Last EventTime sent for each event id; a later event with the same id replaces the entry.
     */
    public final SparseArray eventTimes;

    /**
     * Null until setPlayer; each event-time lookup null-checks it with getClass and throws
     * NullPointerException if it is still null.
     */
    public Player player;
    /**
     * Replaced in setPlayer by a copy bound to the looper passed there.
     */
    public ListenerSet listeners;
    public boolean discontinuityPending;

    public PlayerEventListener(Clock clock) {
        // Fails with NullPointerException on a null clock.
        clock.getClass();
        this.clock = clock;
        int version = ObjectUtils.sdkVersion;
        // Listener callbacks start on the creating thread's looper, or on the main looper when
        // that thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        EventInvoker listener = new EventInvoker(8);
        this.listeners = new ListenerSet(looper, clock, listener);
        this.window = new TimelineWindow();
        this.period = new TimelinePeriod();
        MediaPeriodQueueTracker qt = new MediaPeriodQueueTracker();
        this.mediaPeriodQueueTracker = qt;
        MediaPeriodQueueTracker queueTracker = qt;

        // Initialize queue tracker.
        queueTracker.window = this.window;
        ReadOnlyListIterator emptyIterator = ReadOnlyList.EMPTY_ITERATOR;
        RegularReadOnlyList emptyQueue = RegularReadOnlyList.EMPTY;
        // With an empty queue and an empty timeline map, no period id resolves to a timeline until
        // the first timeline update, so event times fall back to the player's current window.
        queueTracker.queue = emptyQueue;
        ReadOnlyMap emptyTimelines = ReadOnlyMap.EMPTY;
        queueTracker.timelines = emptyTimelines;

        this.eventTimes = new SparseArray();
    }

    // Listeners.

    @Override
    public final void onMediaItemTransition(MediaItems mediaItem, int reason) {
        // Player-state callbacks like this one are tagged through getCurrentMediaPeriodEventTime
        // with the period the tracker marks current.
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(0);
        this.notifyListeners(eventTime, 1, event);
    }

    @Override
    public final void onTracksChanged(TrackGroups tracks) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(14);
        this.notifyListeners(eventTime, 2, event);
    }

    @Override
    public final void onTimelineChanged(int timelineChangeReason) {
        // Recompute the current media period before notifying.
        Player player = this.player;
        player.getClass();
        MediaPeriodQueueTracker queueTracker = this.mediaPeriodQueueTracker;
        // The current period is resolved from the old queue and reference period first;
        // updateTimeline then rebuilds the period-to-timeline map that generateEventTime reads,
        // and both must finish before the event time is built.
        queueTracker.currentPeriodId =
                MediaPeriodQueueTracker.resolveCurrentPeriod(player, (ReadOnlyList) queueTracker.queue,
                        (MediaPeriodId) queueTracker.referencePeriodId, (TimelineWindow) queueTracker.window);

        VideoPlayer videoPlayer = (VideoPlayer) this.player;
        Timeline timeline = videoPlayer.getTimeline();
        queueTracker.updateTimeline(timeline);

        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(21);
        this.notifyListeners(eventTime, 0, event);
    }

    @Override
    public final void onPlayerErrorChanged(PlayerError error) {
        EventTime eventTime;
        // A playback failure that names a period is tagged with that period's event time; any
        // other error, or a failure without a period key, uses the current period.
        if (error instanceof PlaybackFailure) {
            PeriodKey realMediaPeriodId = ((PlaybackFailure) error).periodKey;
            if (realMediaPeriodId != null) {
                eventTime = this.generateEventTime(new MediaPeriodId(realMediaPeriodId));
            } else {
                eventTime = this.getCurrentMediaPeriodEventTime();
            }
        } else {
            eventTime = this.getCurrentMediaPeriodEventTime();
        }
        ListenerEvent event = new EventInvoker(16);
        this.notifyListeners(eventTime, 10, event);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(6);
        this.notifyListeners(eventTime, 4, event);
    }

    @Override
    public final void onPlayerError(PlayerErrorDetails error) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new StatelessTaskDispatcher(12);
        this.notifyListeners(eventTime, 14, event);
    }

    @Override
    public final void onDrmSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId) {
        // Load and DRM callbacks carry their own window index and period, which
        // generateWindowEventTime resolves; their event ids are 1000 and above.
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new StatelessTaskDispatcher(3);
        this.notifyListeners(eventTime, 1027, event);
    }

    /**
     * A null current period, as before any timeline update, falls through generateEventTime to the
     * player's current window.
     */
    public final EventTime getCurrentMediaPeriodEventTime() {
        MediaPeriodId mediaPeriodId = (MediaPeriodId) this.mediaPeriodQueueTracker.currentPeriodId;
        return this.generateEventTime(mediaPeriodId);
    }

    /**
     * A period id found in the tracker's timeline map supplies both the timeline and, through
     * getWindowInfo, the window index. With a null id, or one the map does not hold, the player's
     * current timeline and window are used instead and the period id is dropped.
     */
    public final EventTime generateEventTime(MediaPeriodId mediaPeriodId) {
        Object referringMediaPeriod;
        Timeline timeline;
        Player player = this.player;
        player.getClass();
        if (mediaPeriodId == null) {
            timeline = null;
        } else {
            ReadOnlyMap periodTimelines = (ReadOnlyMap) this.mediaPeriodQueueTracker.timelines;
            referringMediaPeriod = periodTimelines.get(mediaPeriodId);
            timeline = (Timeline) referringMediaPeriod;
        }
        if (mediaPeriodId != null && timeline != null) {
            // The window index comes from the timeline the period belongs to, which can differ
            // from the player's current timeline.
            int windowIndex = timeline.getWindowInfo(mediaPeriodId.periodUid, this.window).windowIndex;
            return this.generateEventTimeInternal(timeline, windowIndex, mediaPeriodId);
        }
        int currentWindowIndex = ((VideoPlayer) this.player).getCurrentWindowIndex();
        Timeline timeline2 = ((VideoPlayer) this.player).getTimeline();
        // An index past the end, such as index 0 on a timeline with 0 windows, swaps in
        // Timeline.EMPTY so generateEventTimeInternal treats the window as having no timeline.
        if (currentWindowIndex >= timeline2.getWindowCount()) {
            timeline2 = Timeline.EMPTY;
        }
        return this.generateEventTimeInternal(timeline2, currentWindowIndex, null);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        // Like onVideoSizeChanged and onSkipSilenceEnabledChanged, this uses the tracker's playing
        // period rather than its current period.
        EventTime eventTime = this.getPlayingPeriodEventTime();
        ListenerEvent event = new CoroutineLog(29);
        this.notifyListeners(eventTime, 24, event);
    }

    public final EventTime getPlayingPeriodEventTime() {
        MediaPeriodQueueTracker queueTracker = this.mediaPeriodQueueTracker;
        MediaPeriodId mediaPeriodId = (MediaPeriodId) queueTracker.playingPeriodId;
        return this.generateEventTime(mediaPeriodId);
    }

    public final void notifyListeners(EventTime eventTime, int eventId, ListenerEvent event) {
        // The EventTime is recorded before sending, so eventTimes already holds it whenever the
        // event reaches listeners.
        this.eventTimes.put(eventId, eventTime);
        this.listeners.sendEvent(eventId, event);
    }

    public final void setPlayer(VideoPlayer player, Looper looper) {
        // Allowed only for the first player, or when the tracker's queue is empty; otherwise
        // checkState rejects the call.
        Checks.checkState(this.player == null || ((ReadOnlyList) this.mediaPeriodQueueTracker.queue).isEmpty());
        player.getClass();
        this.player = player;
        // The handler is created on the same looper that the listener set is moved to below.
        this.handler = this.clock.createHandler(looper, null);
        // Rebuild the listener set on the given looper.
        ListenerSet listeners = this.listeners;
        TaskListener listener = new TaskListener(this, 6, player);
        Clock clock = listeners.clock;
        // The new set keeps the existing entries and thread-check flag, so listeners added earlier
        // stay registered; only the looper and the TaskListener bound to this player change.
        this.listeners = new ListenerSet(listeners.entries, looper, clock, listener, listeners.checkThread);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(12);
        this.notifyListeners(eventTime, 8, event);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        EventTime eventTime = this.getPlayingPeriodEventTime();
        ListenerEvent event = new StatelessTaskDispatcher(2);
        this.notifyListeners(eventTime, 23, event);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(22);
        this.notifyListeners(eventTime, 3, event);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(9);
        this.notifyListeners(eventTime, 19, event);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new CoroutineLog(27);
        this.notifyListeners(eventTime, -1, event);
    }

    @Override
    public final void onMetadata(MetadataBundle metadata) {
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new TaskListener(eventTime, 7, mediaLoadData);
        this.notifyListeners(eventTime, 1004, event);
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(3);
        this.notifyListeners(eventTime, 5, event);
    }

    @Override
    public final void onCues(List cues) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new CuesEvent(eventTime, cues);
        this.notifyListeners(eventTime, 27, event);
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(1);
        this.notifyListeners(eventTime, 20, event);
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new CoroutineLog(26);
        this.notifyListeners(eventTime, 12, event);
    }

    @Override
    public final void onAvailableCommandsChanged(PlayerCommands commands) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(2);
        this.notifyListeners(eventTime, 13, event);
    }

    @Override
    public final void onDrmSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new StatelessTaskDispatcher(6);
        this.notifyListeners(eventTime, 1023, event);
    }

    @Override
    public final void onDrmSessionStateChanged(int windowIndex, MediaPeriodId mediaPeriodId, int state) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new StatelessTaskDispatcher(5);
        this.notifyListeners(eventTime, 1022, event);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(23);
        this.notifyListeners(eventTime, 28, event);
    }

    @Override
    public final void onPlayerErrorCleared(PlayerError error) {
        // Resolves the event time exactly like onPlayerErrorChanged and reuses its event id 10;
        // only the event object differs, an ErrorEvent carrying the error itself.
        EventTime eventTime;
        if (error instanceof PlaybackFailure) {
            PeriodKey realMediaPeriodId = ((PlaybackFailure) error).periodKey;
            if (realMediaPeriodId != null) {
                eventTime = this.generateEventTime(new MediaPeriodId(realMediaPeriodId));
            } else {
                eventTime = this.getCurrentMediaPeriodEventTime();
            }
        } else {
            eventTime = this.getCurrentMediaPeriodEventTime();
        }
        ListenerEvent event = new ErrorEvent(eventTime, error, 7);
        this.notifyListeners(eventTime, 10, event);
    }

    @Override
    public final void onEvents() {
    }

    @Override
    public final void onPositionDiscontinuity(int reason, ChunkInfo oldPosition, ChunkInfo newPosition) {
        if (reason == 1) {
            this.discontinuityPending = false;
        }

        // Recompute the current media period before notifying.
        Player player = this.player;
        player.getClass();
        MediaPeriodQueueTracker queueTracker = this.mediaPeriodQueueTracker;
        // The current period is resolved again before the event time is built; unlike
        // onTimelineChanged, the timeline map is not rebuilt here.
        queueTracker.currentPeriodId =
                MediaPeriodQueueTracker.resolveCurrentPeriod(player, (ReadOnlyList) queueTracker.queue,
                        (MediaPeriodId) queueTracker.referencePeriodId, (TimelineWindow) queueTracker.window);

        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new DiscontinuityEvent(eventTime, reason, oldPosition, newPosition);
        this.notifyListeners(eventTime, 11, event);
    }

    @Override
    public final void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new EventInvoker(28);
        this.notifyListeners(eventTime, 1001, event);
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new EventInvoker(26);
        this.notifyListeners(eventTime, 1002, event);
    }

    @Override
    public final void onDrmSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new StatelessTaskDispatcher(4);
        this.notifyListeners(eventTime, 1024, event);
    }

    @Override
    public final void onDrmKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new StatelessTaskDispatcher(7);
        this.notifyListeners(eventTime, 1025, event);
    }

    @Override
    public final void onShuffleModeChanged(boolean shuffleModeEnabled) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new StatelessTaskDispatcher(0);
        this.notifyListeners(eventTime, 7, event);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new StatelessTaskDispatcher(10);
        this.notifyListeners(eventTime, 9, event);
    }

    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId,
                                  LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData,
                                  IOException error, boolean wasCanceled) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new StatelessTaskDispatcher(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
        this.notifyListeners(eventTime, 1003, event);
    }

    @Override
    public final void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        EventTime eventTime = this.generateWindowEventTime(windowIndex, mediaPeriodId);
        ListenerEvent event = new EventInvoker(25);
        this.notifyListeners(eventTime, 1000, event);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        EventTime eventTime = this.getPlayingPeriodEventTime();
        ListenerEvent event = new ResultConsumer(eventTime, videoSize);
        this.notifyListeners(eventTime, 25, event);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        EventTime eventTime = this.getCurrentMediaPeriodEventTime();
        ListenerEvent event = new EventInvoker(17);
        this.notifyListeners(eventTime, 6, event);
    }

    /**
     * There are three cases. A period id present in the timeline map goes through
     * generateEventTime, which takes the window index from that timeline and ignores windowIndex.
     * An id absent from the map gets Timeline.EMPTY, so generateEventTimeInternal drops the id and
     * the event carries only windowIndex. A null id uses the player's timeline, replaced by
     * Timeline.EMPTY when windowIndex is past its last window.
     */
    public final EventTime generateWindowEventTime(int windowIndex, MediaPeriodId mediaPeriodId) {
        Object referringMediaPeriod;
        Player player = this.player;
        player.getClass();
        if (mediaPeriodId != null) {
            ReadOnlyMap periodTimelines = (ReadOnlyMap) this.mediaPeriodQueueTracker.timelines;
            referringMediaPeriod = periodTimelines.get(mediaPeriodId);
            if (referringMediaPeriod != null) {
                return this.generateEventTime(mediaPeriodId);
            }
            return this.generateEventTimeInternal(Timeline.EMPTY, windowIndex, mediaPeriodId);
        }
        Timeline timeline = ((VideoPlayer) this.player).getTimeline();
        if (windowIndex >= timeline.getWindowCount()) {
            timeline = Timeline.EMPTY;
        }
        return this.generateEventTimeInternal(timeline, windowIndex, null);
    }

    /**
     * Builds the EventTime from two views: the event's own timeline, window, period and position,
     * and the player's current timeline, window, period, content position and buffered duration at
     * the same moment, so listeners can compare where the event happened with where playback is.
     */
    public final EventTime generateEventTimeInternal(Timeline timeline, int windowIndex, MediaPeriodId mediaPeriodId) {
        MediaPeriodId mediaPeriodId2;
        long eventPositionMs = 0L;
        // A period id is kept only for a non-empty timeline; with an empty one the event has no
        // period.
        if (!timeline.isEmpty()) {
            mediaPeriodId2 = mediaPeriodId;
        } else {
            mediaPeriodId2 = null;
        }
        Clock clock = this.clock;
        clock.getClass();
        // The timestamp is read from SystemClock directly; clock is only null-checked above.
        long realtimeMs = SystemClock.elapsedRealtime();
        Player player = this.player;
        boolean isCurrentWindow = true;
        // The event counts as being in the playing window only when its timeline equals the
        // player's and its index is the current index; a different timeline with the same index
        // counts as another window.
        if (timeline.equals(((VideoPlayer) player).getTimeline()) && windowIndex == ((VideoPlayer) player).getCurrentWindowIndex()) {
        } else {
            isCurrentWindow = false;
        }
        // For an ad period the position is the ad's playback position, and only when that exact ad
        // group and index is playing; any other ad reports 0.
        if (mediaPeriodId2 != null && mediaPeriodId2.isAd()) {
            if (isCurrentWindow) {
                VideoPlayer videoPlayer = (VideoPlayer) this.player;
                if (videoPlayer.getCurrentAdGroupIndex() == mediaPeriodId2.adGroupIndex
                        && videoPlayer.getCurrentAdIndexInAdGroup() == mediaPeriodId2.adIndexInAdGroup) {
                    videoPlayer.verifyApplicationThread();
                    eventPositionMs = videoPlayer.getPositionMs(videoPlayer.playbackInfo);
                }
            }
        } else {
            // Non-ad events take the live position in the playing window, otherwise the timeline's
            // default position for windowIndex; with an empty timeline the position stays 0.
            if (isCurrentWindow) {
                VideoPlayer videoPlayer = (VideoPlayer) this.player;
                videoPlayer.verifyApplicationThread();
                eventPositionMs = videoPlayer.getPositionMs(videoPlayer.playbackInfo);
            } else if (!timeline.isEmpty()) {
                long defaultPositionUs = timeline.getPeriodInfo(windowIndex, this.period, 0L).defaultPositionUs;
                eventPositionMs = ObjectUtils.toMillis(defaultPositionUs);
            }
        }
        // The player-side half of the EventTime is read fresh from the player and the tracker on
        // every call, whatever period the event itself names.
        MediaPeriodId currentPeriodId = (MediaPeriodId) this.mediaPeriodQueueTracker.currentPeriodId;
        Timeline currentTimeline = ((VideoPlayer) this.player).getTimeline();
        int currentWindowIndex = ((VideoPlayer) this.player).getCurrentWindowIndex();
        long contentPositionMs = ((VideoPlayer) this.player).getContentPosition();
        VideoPlayer videoPlayer = (VideoPlayer) this.player;
        videoPlayer.verifyApplicationThread();
        long totalBufferedDurationMs = ObjectUtils.toMillis(videoPlayer.playbackInfo.totalBufferedDurationUs);
        return new EventTime(
                realtimeMs,
                timeline,
                windowIndex,
                mediaPeriodId2,
                eventPositionMs,
                currentTimeline,
                currentWindowIndex,
                currentPeriodId,
                contentPositionMs,
                totalBufferedDurationMs);
    }
}
