/*
 * Loads a JSONObject once at construction and reports signal type 46. Each signal request reads a
 * remote flag and wraps either a DefaultSignal or an uhf built on this supplier. A null flag value
 * would throw during unboxing.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class JsonConfigSupplier implements ConfigSignalProvider {
    public final JSONObject config;

    public JsonConfigSupplier(Context context) {
        this.config = AdInfo2.loadJson(context, AdRenderer.current());
    }

    @Override
    public final int getType() {
        return 46;
    }

    @Override
    public final r96 getSignalFuture() {
        if (((Boolean) RemoteConfigHolder.instance.flags.get(ConfigKeys.useDefaultJsonSignal)).booleanValue()) {
            return qe2.I(new DefaultSignal());
        }
        return qe2.I(new uhf(this, (byte) 3));
    }
}
