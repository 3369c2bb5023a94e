/*
 * Runnable that applies a stored boolean to a stored target, with the type byte choosing among
 * seven actions. The actions are: finishing a recording task, enabling a channel controller,
 * recording a custom ad click, starting an impression tracker, updating the default
 * data-collection setting, updating a channel, or toggling a session's active flag. All three
 * fields are fixed at construction, so each instance performs one action with one value.
 */
package unnamed;

import java.util.Objects;

public final class TaskRunnable3 implements Runnable {
    public final byte getType;
    public final Object event;
    public final boolean isSuccess;

    @Override
    public final void run() {
        switch (this.getType) {
            case 0:
                ChannelHolder holder = (ChannelHolder) this.event;
                RecordingTask recordingTask = (RecordingTask) holder.channel;
                // On success the task is marked stopped and, if any time has elapsed, its timer is
                // deactivated and refreshed; pending is cleared in every case.
                if (this.isSuccess) {
                    recordingTask.stopped = true;
                    if (recordingTask.elapsed > 0) {
                        Timer timer = recordingTask.timer;
                        timer.active = false;
                        timer.refresh();
                    }
                }
                recordingTask.pending = false;
                return;
            case 1:
                ((ChannelController) TaskRunnable3.this.event).setEnabled(TaskRunnable3.this.isSuccess);
                return;
            case 2:
                AdViewTask task = (AdViewTask) TaskRunnable3.this.event;
                boolean clickFlag = TaskRunnable3.this.isSuccess;
                AdView adView = task.adView;
                // Without an associated ad view, the click is only logged, not recorded.
                if (adView == null) {
                    AdsLogger.logDebug("Ad should be associated with an ad view before calling recordCustomClickGesture()");
                    return;
                } else {
                    task.recorder.record(null, adView.getAssetViews(), task.adView.getClickableAssetViews(), task.adView.getNonClickableAssetViews(), clickFlag, task.getClickGesture(), 0);
                    return;
                }
            case 3:
                ImpressionTask impressionTask = (ImpressionTask) TaskRunnable3.this.event;
                boolean isSuccess = TaskRunnable3.this.isSuccess;
                // The start time is taken before the tracker is built, so the error report
                // includes how long the failed attempt took.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    ImpressionTask.createTracker(impressionTask.config, impressionTask.request, isSuccess, impressionTask.callback).start();
                    return;
                } catch (NullPointerException e) {
                    impressionTask.errorReporter.log(2027, System.currentTimeMillis() - currentTimeMillis, e);
                    return;
                }
            case 4:
                TaskTarget target = (TaskTarget) this.event;
                ConsentSettings instance = (ConsentSettings) target.settings;
                boolean wasEnabled = instance.isCollectionEnabled();
                Boolean previous = instance.defaultCollection;
                // A default that was never set counts as false.
                boolean previousDefault = previous != null ? previous.booleanValue() : false;
                boolean enabled = this.isSuccess;
                instance.defaultCollection = Boolean.valueOf(enabled);
                // Setting the same default again is logged at verbose level; the value is stored
                // either way.
                if (previousDefault == enabled) {
                    AnalyticsLogger logger = instance.logger;
                    ConsentSettings.requireLogger(logger);
                    logger.verboseLog.log(Boolean.valueOf(enabled), "Default data collection state already set to");
                }
                Boolean current = instance.defaultCollection;
                // A warning is logged when the effective status is the same as before the update,
                // or when it disagrees with the stored default.
                if (instance.isCollectionEnabled() == wasEnabled
                        || instance.isCollectionEnabled() != (current != null ? current.booleanValue() : false)) {
                    AnalyticsLogger logger2 = instance.logger;
                    ConsentSettings.requireLogger(logger2);
                    logger2.warningLog.log(Boolean.valueOf(enabled), "Default data collection is different than actual status", Boolean.valueOf(wasEnabled));
                }
                // Listeners are notified after every default update, whether or not anything
                // changed.
                target.notifyChanged();
                return;
            case 5:
                ((ChannelUpdater) TaskRunnable3.this.event).update(TaskRunnable3.this.isSuccess, false);
                return;
            default:
                boolean newValue = this.isSuccess;
                String str = Arrays2.EMPTY;
                Session session = (Session) ((SessionHolder) ((SessionUpdateTask) this.event).holder).session;
                // Only a real change is applied and posted as event 23, followed by a flush; an
                // equal value does nothing.
                if (session.active != newValue) {
                    session.active = newValue;
                    EventBus events = session.events;
                    events.post(23, new EventPayload((byte) 27));
                    events.flush();
                    return;
                }
                return;
        }
    }

    /**
     * Fixes the type to 4 and throws NullPointerException for a null target.
     */
    public TaskRunnable3(TaskTarget target, boolean bool) {
        this.getType = 4;
        this.isSuccess = bool;
        Objects.requireNonNull(target);
        this.event = target;
    }

    /**
     * No null check here; a null target fails only when run dereferences it.
     */
    public TaskRunnable3(Object runnable, boolean bool, byte b) {
        this.getType = b;
        this.event = runnable;
        this.isSuccess = bool;
    }
}
