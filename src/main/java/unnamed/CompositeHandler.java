/*
 * Bundles several unrelated callbacks into one class: an instance keeps one payload and a kind
 * byte, and each interface method casts the payload to the type it needs, such as a signal
 * request, a byte body, a cache client, a filter subject or a media view holder. Calling a method
 * whose cast does not fit the payload fails with ClassCastException. Only dispatch reads the kind
 * byte.
 */
package unnamed;

import android.app.UiModeManager;
import android.os.Parcel;
import android.util.Base64;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeHandler implements VideoEventListener, ClientState, MotionEventListener, JsonParamsWriter, ClientCall, TaskContinuation, MatchScorer, ResponseCallback {
    public final byte kind;
    public final Object payload;

    public CompositeHandler(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onResponse(String s, int status, Throwable throwable, byte[] body, Map headers) {
        ((ResponseHandler)this.payload).handle(s, status, throwable, body, headers);
    }

    @Override
    public void accept(Object client, Object callback) {
        try {
            SignalSdkCallback sdkCallback = (SignalSdkCallback)callback;
            ServiceClient serviceClient = (eog)client;
            int version = ServiceVersion.CURRENT;
            CallbackBinder binder = new CallbackBinder(sdkCallback);
            ServiceProxy service = (SignalServiceProxy)serviceClient.getService();
            byte[] request = ((SignalRequest)this.payload).toByteArray();
            Parcel parcel = service.obtainParcel();
            // Parcels are read back in write order, so the callback binder goes in before the
            // request bytes; swapping these writes changes what sits at each position for the
            // receiving side.
            ParcelHelper.writeBinder(parcel, binder);
            parcel.writeByteArray(request);
            // transaction code 31 of the remote service
            service.transact(31, parcel);
        }
        catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void writeParams(JsonWriter writer) throws IOException {
        Object log = JsonLog.INSTANCE;
        writer.name("params").beginObject();
        byte[] body = (byte[])this.payload;
        int length = body.length;
        String encoded = Base64.encodeToString(body, 0);
        // The size test uses the raw byte count, not the encoded length: a 12000-byte body writes
        // only bodydigest (when the digest is non-null) plus bodylength 12000, while a 500-byte
        // body writes its Base64 text.
        if(length < 10000) {
            writer.name("body").value(encoded);
        }
        else {
            // large bodies are logged as a digest instead of the full content
            String digest = Digests.digest(encoded, "");
            if(digest != null) {
                writer.name("bodydigest").value(digest);
            }
        }
        writer.name("bodylength").value(((long)length));
        writer.endObject();
    }

    @Override
    public void attach(CacheListener cacheListener) {
        CacheClient client = (CacheClient)this.payload;
        ActiveCacheListener listener = (ActiveCacheListener)cacheListener;
        // Setting the listener and calling onAttached under the client's lock keeps detach from
        // clearing it between the two steps.
        synchronized(client) {
            client.listener = listener;
            listener.onAttached();
        }
    }

    @Override
    public void onMotionEvent(MotionEvent motionEvent) {
    }

    public JSONObject outputDeviceInfo(View view) {
        boolean fallback = false;
        JSONObject json = JsonObjects.createBounds(0, 0, 0, 0);
        UiModeManager uiModeManager = DeviceInfo.uiModeManager;
        DeviceCategory category;
        if(uiModeManager != null) {
            // 1 = normal mode, 4 = television mode
            int modeType = uiModeManager.getCurrentModeType();
            // A null manager or any mode type other than normal or television gives OTHER.
            category = modeType != 1 ? (modeType != 4 ? DeviceCategory.OTHER : DeviceCategory.CTV) : DeviceCategory.MOBILE;
        }
        else {
            category = DeviceCategory.OTHER;
        }
        byte status;
        // Only CTV devices consult OutputDeviceStatus.current; every other category uses status 2,
        // so index becomes 1 and noOutputDevice is written as false, while a CTV status of 1 gives
        // index 0 and true.
        if(category != DeviceCategory.CTV) {
            status = 2;
        }
        else {
            status = OutputDeviceStatus.current;
        }
        int index = status - 1;
        if(status == 0) {
            throw null;
        }
        try {
            json.put("noOutputDevice", index == 0 ? true : fallback);
            return json;
        }
        catch(JSONException jsonException) {
            FlowEmitUtil.logError("Error with setting output device status", jsonException);
            return json;
        }
    }

    @Override
    public Object then(TaskHandle task) {
        // Copies the payload collection into a new list, so later changes to the payload do not
        // reach what is passed on.
        ArrayList list = new ArrayList();
        list.addAll(((Collection)this.payload));
        return m9a.E(list);
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void dispatch(Object listener) {
        // Kind 0 writes the record payload to a ValueWriter; every other kind pushes the payload
        // as AdSettings into an AdSettingsHolder.
        switch(this.kind) {
            case 0: {
                ((ValueWriter)listener).writeTo(((ParcelableRecord)this.payload));
                return;
            }
            default: {
                ((AdSettingsHolder)listener).update(((AdSettings)this.payload));
                return;
            }
        }
    }

    @Override
    public void detach() {
        CacheClient client = (CacheClient)this.payload;
        synchronized(client) {
            client.listener = null;
        }
    }

    @Override
    public int score(Object object) {
        FilterRule rule = (FilterRule)object;
        HashMap cache = FilterKeys.CACHE;
        FilterSubject subject = (FilterSubject)this.payload;
        String key = rule.key;
        // A rule applies only when its key equals the subject's own key or the key FilterKeys
        // derives from it; it then scores 1 only if both matches and matchesExtras accept the
        // subject, and 0 otherwise.
        if(!key.equals(subject.key) && !key.equals(FilterKeys.keyOf(subject))) {
            return 0;
        }
        if(rule.matches(subject, false) && rule.matchesExtras(subject)) {
            return 1;
        }
        return 0;
    }

    @Override
    public JSONObject toExtraJson() {
        return null;
    }

    @Override
    public void releaseVideoView() {
        MediaViewController controller = ((MediaViewHolder)this.payload).controller;
        if(controller != null) {
            synchronized(controller) {
                controller.delegate.unregister("_videoMediaView");
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates as is; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
