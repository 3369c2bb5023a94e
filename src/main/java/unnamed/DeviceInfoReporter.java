/*
 * Gathers device facts (OS version, orientation, model, form factor, total memory, per-core CPU
 * speed, the active flag and the widgets list) into a JSON device-info event and broadcasts it as
 * an app message. The constructor registers a lifecycle observer, component callbacks and a
 * broadcast receiver, and each one holds this reporter. CPU, memory and OS details are computed
 * once and cached in fields, while orientation and form factor are worked out again from the
 * Configuration on every sendDeviceInfo call. A payload identical to the last one sent is dropped.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;

import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public final class DeviceInfoReporter {
    public final Context context;
    /**
     * Last payload broadcast; sendDeviceInfo compares against it so an unchanged state is not sent
     * twice.
     */
    public String lastMessage;
    public boolean active;
    public JSONObject cpuInfo;
    public JSONObject osInfo;
    public final ArrayList widgets;
    public final ScreenOrientation orientationMode;
    public ConfigurationLifecycleObserver lifecycleObserver;
    public final ConnectivityReceiver receiver;
    public final ComponentCallbacksImpl componentCallbacks;
    public String cachedMemory;
    public boolean bridgeReady;
    public int instanceId;

    /**
     * The lifecycle observer is added only when the context implements LifecycleProvider; the
     * component callbacks and the receiver for the bridge ready action are registered for every
     * context.
     */
    public DeviceInfoReporter(Context context) {
        Timber.setTag("EaseLive");
        this.active = true;
        this.widgets = new ArrayList();
        this.orientationMode = ScreenOrientation.AUTOMATIC;
        this.context = context;
        if (context instanceof LifecycleProvider) {
            this.lifecycleObserver = new ConfigurationLifecycleObserver(
                    this, context);
            ((LifecycleProvider) context).getLifecycle()
                    .addObserver(this.lifecycleObserver);
        }
        this.componentCallbacks = new ComponentCallbacksImpl(this);
        context.registerComponentCallbacks(this.componentCallbacks);
        this.receiver = new ConnectivityReceiver(this, (byte) 6);
        IntentFilter filter = new IntentFilter();
        filter.addAction("easelive.bridge.ready");
        BroadcastHelper.register(context, this.receiver, filter);
    }

    /**
     * After the first call this returns the cached object. Each available processor gets one
     * entry, read in kHz from that core's cpuinfo_max_freq file and divided by 1,000,000 to two
     * decimals, rounding half up, so 2,016,000 kHz gives 2.02. A core whose file cannot be read or
     * parsed gets 0, and the supported ABIs follow in platform order.
     */
    public final JSONObject buildCpuInfo() {
        JSONObject object = this.cpuInfo;
        if (object != null) return object;
        JSONObject json = new JSONObject();
        try {
            JSONArray flagsArray = new JSONArray();
            int coreCount = Runtime.getRuntime().availableProcessors();
            for (int i = 0; i < coreCount; i++) {
                try {
                    String path = "/sys/devices/system/cpu/cpu" + i
                            + "/cpufreq/cpuinfo_max_freq";
                    RandomAccessFile r = new RandomAccessFile(path, "r");
                    long maxfreq = Long.parseLong(r.readLine());
                    // kHz to GHz
                    BigDecimal value = new BigDecimal(maxfreq)
                            .divide(new BigDecimal(1000_000),
                                    2, RoundingMode.HALF_UP);
                    flagsArray.put(value);
                    r.close();
                } catch (Exception e) {
                    flagsArray.put(0);
                }
            }
            json.put("cores", flagsArray);
            JSONArray archArray = new JSONArray();
            String[] abis = Build.SUPPORTED_ABIS;
            for (String a : abis) archArray.put(a);
            json.put("abis", archArray);
        } catch (Exception ignored) {
        }
        // An exception from the outer block is swallowed, but whatever was filled in is still
        // cached, so later calls do not retry.
        this.cpuInfo = json;
        return json;
    }

    /**
     * Caches total memory as a plain decimal string of gigabytes (10^9 bytes), rounded half up to
     * two places; for example, 3,894,000,000 bytes gives "3.89". Without an ActivityManager the
     * MemoryInfo is left unfilled and its default total is used.
     */
    public final String buildMemoryInfo() {
        String cached = this.cachedMemory;
        if (cached != null) return cached;
        ActivityManager am = (ActivityManager) this.context
                .getSystemService("activity");
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) am.getMemoryInfo(info);
        // bytes to GB
        BigDecimal gb = new BigDecimal(info.totalMem)
                .divide(new BigDecimal(1_000_000_000),
                        2, RoundingMode.HALF_UP);
        String result = gb.toPlainString();
        this.cachedMemory = result;
        return result;
    }

    public final void sendDeviceInfo(Configuration newConfig) {
        Context ctx = this.context;
        try {
            JSONObject meta = new JSONObject();
            JSONObject os = this.osInfo;
            if (os == null) {
                os = new JSONObject();
                try {
                    os.put("name", "android");
                    os.put("version", Build.VERSION.RELEASE);
                } catch (JSONException ignored) {
                }
                this.osInfo = os;
            }
            meta.put("os", os);
            // A fixed LANDSCAPE or PORTRAIT mode overrides the configuration; otherwise the result
            // is landscape when Configuration.orientation is ORIENTATION_LANDSCAPE (2).
            ScreenOrientation mode = this.orientationMode;
            boolean landscape = false;
            if (mode == ScreenOrientation.LANDSCAPE) {
                landscape = true;
            } else if (mode != ScreenOrientation.PORTRAIT) {
                landscape = newConfig.orientation == 2;
            }
            meta.put("orientation", landscape ? "landscape" : "portrait");
            String model = Build.MODEL;
            String mfr = Build.MANUFACTURER;
            // Keeps the maker from appearing twice: with maker "Foo", both model "Foo 5" and model
            // "5" become "FOO 5". The prefix test is case-sensitive.
            String display = model.startsWith(mfr)
                    ? model.toUpperCase()
                    : mfr.toUpperCase() + " " + model.toUpperCase();
            meta.put("model", display);
            // The low four bits give the UI mode type: 7 (VR headset) maps to xr and 4
            // (television) to tv. Otherwise a screen size class of 3 (large) or more counts as a
            // tablet.
            int uiMode = newConfig.uiMode & 0xF;
            String type = uiMode == 7 ? "xr"
                    : uiMode == 4 ? "tv"
                    : ((newConfig.screenLayout & 0xF) >= 3) ? "tablet" : "phone";
            meta.put("type", type);
            meta.put("sdk", "2.16.0");
            meta.put("memory", this.buildMemoryInfo());
            meta.put("cpu", this.buildCpuInfo());
            meta.put("active", this.active);
            meta.put("widgets", new JSONArray(this.widgets));
            JSONObject wrapper = new JSONObject();
            wrapper.put("event",
                    AnalyticsEvent.APP_DEVICEINFO.toString());
            wrapper.put("metadata", meta);
            String payload = wrapper.toString();
            // Broadcasts only when the payload has changed, and the instance id is attached only
            // when it is above zero.
            if (!payload.equals(this.lastMessage)) {
                this.lastMessage = payload;
                Intent intent = new Intent("easelive.app.message");
                intent.putExtra("jsonString", payload);
                int id = this.instanceId;
                if (id > 0)
                    intent.putExtra("easelive.instanceId", id);
                BroadcastHelper.send(ctx, intent);
            }
        } catch (JSONException e) {
            // A JSON failure is reported on the bridge error action instead, using the same
            // instance id rule.
            BridgeError error = new BridgeError(101, 200, 301,
                    "Error sending device info");
            Intent intent = new Intent("easelive.bridge.error");
            intent.putExtra("error", error);
            int id = this.instanceId;
            if (id > 0) intent.putExtra("easelive.instanceId", id);
            BroadcastHelper.send(ctx, intent);
        }
    }
}
