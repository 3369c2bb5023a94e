/*
 * An Executor that routes each Runnable, by its type byte, to a handler, a wrapped executor, a
 * holder's handler, the main thread or a service worker. The byte constructor builds a main-looper
 * handler itself, and the Looper constructor fixes type 0. The two-argument constructor takes a
 * ready object, whose class must match the cast in execute for that type.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final byte type;
    public final Object executor;

    public DispatchExecutor(byte type) {
        this.type = type;
        // Type 5 gets a TaggedHandler tagged 3, which execute reaches through its default branch.
        // Every other byte gets a MainThreadHandler, the object that case 3 posts to.
        switch (type) {
            case 5:
                executor = new TaggedHandler(Looper.getMainLooper(), (byte) 3);
                break;
            default:
                executor = new MainThreadHandler(Looper.getMainLooper(), (byte) 6);
        }
    }
    
    public DispatchExecutor(Looper looper) {
        type = 0;
        executor = new TaggedHandler(looper, (byte) 7);
    }

    public DispatchExecutor(Object executor, byte type) {
        this.type = type;
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (type) {
            case 0:
                ((TaggedHandler) executor).post(runnable);
                break;
            case 1:
                ((Executor) executor).execute(new ConfiguredRunnable(runnable, (byte) 1));
                break;
            case 2:
                ((HandlerHolder) executor).handler.post(runnable);
                break;
            case 3:
                // Runs inline on the main thread; failures are reported (when enabled) and rethrown
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        AndroidHandlers aHandles = Config.instance.handlers;
                        Context cx = Config.instance.contextHolder.context;
                        if (cx != null) {
                            boolean reportEnabled;
                            try {
                                // An IllegalStateException from reading the flag counts as
                                // reporting being disabled, so the original throwable is still
                                // rethrown.
                                reportEnabled = (Boolean) RuntimeFlags.crashReporting.get();
                            } catch (IllegalStateException ignored) {
                                reportEnabled = false;
                            }
                            if (reportEnabled) {
                                LazyFactory.reportCrash(cx, e);
                            }
                        }
                        throw e;
                    }
                } else {
                    ((MainThreadHandler) executor).post(runnable);
                }
                break;
            case 4:
                // checkInitialized runs on the worker before the runnable is handed to it.
                Worker worker = ((ServiceRuntime) ((ServiceHolder) executor).service).worker;
                ServiceRuntime.checkInitialized(worker);
                worker.runOnWorker(runnable);
                break;
            default:
                ((TaggedHandler) executor).post(runnable);
        }
    }
}
