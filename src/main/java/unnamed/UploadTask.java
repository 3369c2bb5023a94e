/*
 * Runs one of three worker-thread jobs for an app on the engine that holder references, chosen by
 * kind. Every path first calls verifyStarted, checks that it is on the worker thread and calls
 * ensureReady. Kind 0 runs the uploadNext loop, optionally flushes, then may start a client-side
 * upload. Kind 1 updates the app, and any other kind resets and then refreshes it.
 */
package unnamed;

public final class UploadTask implements Runnable {
    public final byte kind;
    public final AppInfo appInfo;
    public final EngineHolder holder;

    public UploadTask(EngineHolder holder, AppInfo appInfo, byte kind) {
        this.kind = kind;
        this.appInfo = appInfo;
        this.holder = holder;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        AppInfo info = this.appInfo;
        EngineHolder engineHolder = this.holder;
        switch (b) {
            case 0:
                TrackingEngine engine = engineHolder.engine;
                engine.verifyStarted();
                engine.worker().checkOnWorkerThread();
                engine.ensureReady();
                EmptyObjectArrays.requireNonNull(info);
                String str = info.appId;
                EmptyObjectArrays.requireNotEmpty(str);
                // With time-based uploads on, uploadNext gets a null app id and an age cutoff,
                // otherwise it gets this app's id and 0.
                int i = engine.config().isEnabled(null, FlagRegistry.TIME_BASED_UPLOADS) ? 1 : 0;
                if (i != 0) {
                    engine.clock().getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    int maxBatches = engine.config().getInt(null, FlagRegistry.MAX_UPLOAD_BATCHES);
                    engine.config();
                    // The cutoff is now minus UPLOAD_MAX_AGE, so now 1,000,000 ms with a max age
                    // of 600,000 ms gives 400,000.
                    long longValue = currentTimeMillis - ((Long) FlagRegistry.UPLOAD_MAX_AGE.get(null)).longValue();
                    // Stops after MAX_UPLOAD_BATCHES calls or at the first false from uploadNext,
                    // and a limit of 0 or less makes no call.
                    for (int batch = 0; batch < maxBatches; batch++) {
                        if (!engine.uploadNext(null, longValue)) {
                            break;
                        }
                    }
                } else {
                    engine.config();
                    int intValue = ((Integer) FlagRegistry.MAX_UPLOAD_PASSES.get(null)).intValue();
                    // Follows the same early-stop rule, bounded by MAX_UPLOAD_PASSES instead.
                    for (int pass = 0; pass < intValue; pass++) {
                        if (!engine.uploadNext(str, 0L)) {
                            break;
                        }
                    }
                }
                // Flushing has its own flag and runs after the upload loop, on the worker thread.
                if (engine.config().isEnabled(null, FlagRegistry.FLUSH_AFTER_UPLOAD)) {
                    engine.worker().checkOnWorkerThread();
                    engine.flushPending();
                }
                UploadManager uploads = engine.uploads;
                UploadEligibility eligibility = UploadEligibility.fromValue(info.uploadEligibility);
                uploads.checkOnWorkerThread();
                // A client upload needs all of these: eligibility CLIENT_UPLOAD_ELIGIBLE, an id
                // that isn't excluded, a stored app record, an upload config and at least one
                // destination. Without any of them the task just returns.
                if (eligibility == UploadEligibility.CLIENT_UPLOAD_ELIGIBLE && !UploadManager.isExcluded(str)) {
                    AppDatabase database = uploads.storage.database;
                    TrackingEngine.requireInitialized(database);
                    AppRecord app = database.getApp(str);
                    if (app != null && app.hasUploadConfig() && !app.getUploadConfig().getDestinations().isEmpty()) {
                        engine.logger().debug.log(str, "[sgtm] Going background, trigger client side upload. appId");
                        engine.clock().getClass();
                        engine.triggerClientUpload(str, System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TrackingEngine updatingEngine = engineHolder.engine;
                updatingEngine.verifyStarted();
                updatingEngine.worker().checkOnWorkerThread();
                updatingEngine.ensureReady();
                EmptyObjectArrays.requireNotEmpty(info.appId);
                updatingEngine.updateApp(info);
                return;
            default:
                TrackingEngine resettingEngine = engineHolder.engine;
                resettingEngine.verifyStarted();
                resettingEngine.worker().checkOnWorkerThread();
                resettingEngine.ensureReady();
                EmptyObjectArrays.requireNotEmpty(info.appId);
                // refreshApp runs only after resetApp has returned.
                resettingEngine.resetApp(info);
                resettingEngine.refreshApp(info);
                return;
        }
    }
}
