/*
 * A single Thread subclass whose run() body is chosen by taskType, which the constructor sets. The
 * decoder constructor gives type 2 and loops over the decoder queue. The tracer constructor gives
 * type 0 and closes the tracer's parts through a weak reference. The StrictModeConfig constructor
 * gives type 1 and runs a Runnable at lowered priority. The generic constructor takes the type
 * directly: 3 sends a ping built from a HashMap, and any value other than 0 to 3 dispatches a
 * String payload.
 */
package unnamed;

import android.os.StrictMode;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Set;

public final class TaskThread extends java.lang.Thread {

    /**
     * Its type depends on taskType: a DecoderQueue, a WeakReference to a TracerHandle, a
     * StrictModeConfig, a HashMap of query parameters or a String. A mismatch makes run() throw
     * ClassCastException.
     */
    public final java.lang.Object payload;

    public final byte taskType;

    public TaskThread(DecoderQueue decoderQueue) {
        super("ExoPlayer:SimpleDecoder");
        this.taskType = 2;
        this.payload = decoderQueue;
    }

    public TaskThread(TracerHandle tracerHandle) {
        super(
                ThreadUtils.threadGroup, "dd-tracer-shutdown-hook");
        this.taskType = 0;
        // Held weakly so this thread does not keep the tracer reachable. If the tracer has been
        // collected, run() closes nothing.
        this.payload = new WeakReference<>(tracerHandle);
    }

    public TaskThread(StrictModeConfig config, java.lang.Runnable task, java.lang.String name) {
        super(task, name);
        this.taskType = 1;
        this.payload = config;
    }

    /**
     * The caller picks the type, and the payload must match what run() casts it to for that type.
     */
    public TaskThread(Serializable payload, byte taskType) {
        super();
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                TracerHandle tracerHandle = (TracerHandle) ((java.lang.ref.WeakReference) payload).get();
                if (tracerHandle != null) {
                    // Closes writer, then reporter, then monitor. The getClass() call throws
                    // NullPointerException on a null config before monitor is closed.
                    tracerHandle.writer.close();
                    tracerHandle.reporter.close();
                    tracerHandle.config.getClass();
                    tracerHandle.monitor.close();
                }
                break;
            case 1:
                // Positive values lower a thread's priority on Android. It is applied before the
                // policy and the task.
                android.os.Process.setThreadPriority(9);
                if (((StrictModeConfig) payload).strictNetwork) {
                    // With strictNetwork set, any network access on this thread kills the process.
                    StrictMode.setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    // Runs the Runnable given to the constructor. Anything it throws is caught, so
                    // the thread ends normally, and it is logged only when error level 6 is
                    // loggable for the tag.
                    super.run();
                    break;
                } catch (java.lang.Throwable e) {
                    if (android.util.Log.isLoggable("GlideExecutor", 6)) {
                        android.util.Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                        break;
                    } else break;
                }
            case 2:
                DecoderQueue decoderQueue = (DecoderQueue) payload;
                try {
                    // Keep decoding until the queue reports there is nothing more to do
                    while (decoderQueue.decodeNext()) {
                    }
                } catch (java.lang.InterruptedException ex) {
                    // An interruption stops the decode loop and is handed to handleInterrupt.
                    HapticEffects.handleInterrupt(ex);
                }
                break;
            case 3:
                java.util.HashMap hashMap = (java.util.HashMap) payload;
                android.net.Uri.Builder buildUpon = android.net.Uri.parse(
                        "https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
                // HashMap iteration order is unspecified, so query parameter order can differ
                // between runs. The builder encodes each value as it is appended.
                for (java.lang.String str: (Set<java.lang.String>) hashMap.keySet()) {
                    buildUpon.appendQueryParameter(str, (java.lang.String) hashMap.get(str));
                }
                java.lang.String uri = buildUpon.build().toString();
                try {
                    java.net.HttpURLConnection httpURLConnection = (java.net.HttpURLConnection) new java.net.URL(
                            uri).openConnection();
                    try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only 2xx counts as success, and anything else is logged as a warning.
                        // The finally block disconnects the connection on every path.
                        if (responseCode < 200 || responseCode >= 300) {
                            // The StringBuilder capacity is only a starting size; longer messages
                            // still fit.
                            android.util.Log.w(
                                    "HttpUrlPinger",
                                    new java.lang.StringBuilder(java.lang.String.valueOf(
                                            uri).length() + 65).append(
                                            "Received non-success response code ").append(
                                            responseCode).append(" from pinging URL: ").append(
                                            uri).toString());
                        }
                        break;
                    } finally {
                        httpURLConnection.disconnect();
                    }
                } catch (java.lang.IndexOutOfBoundsException e) {
                    // Caught ahead of the general RuntimeException branch, so it is logged as a
                    // parse error rather than a ping error.
                    java.lang.String message = e.getMessage();
                    android.util.Log.w("HttpUrlPinger",
                            new java.lang.StringBuilder(
                                    StringSizes.plusLength(StringSizes.plusLength(32, uri), message)).append(
                                    "Error while parsing ping URL: ").append(
                                    uri).append(". ").append(
                                    message).toString(), e);
                    break;
                } catch (java.io.IOException | java.lang.RuntimeException e) {
                    java.lang.String message2 = e.getMessage();
                    // IO and other runtime failures are logged with the exception and never
                    // rethrown, so the thread ends quietly.
                    android.util.Log.w("HttpUrlPinger",
                            new java.lang.StringBuilder(
                                    StringSizes.plusLength(StringSizes.plusLength(27, uri), message2)).append(
                                    "Error while pinging URL: ").append(
                                    uri).append(". ").append(
                                    message2).toString(), e);
                    break;
                }
            default:
                // Any taskType other than 0 to 3 dispatches the payload as a String through a
                // Dispatcher built with null.
                Dispatcher dispatcher = new Dispatcher(null);
                dispatcher.dispatch((java.lang.String) payload);
                break;
        }
    }
}
