/*
 * Each zzb call builds a new iq2 from three things: the Context supplied by contextProvider, the
 * handle that registry.q.C(...).a returns for a fixed method name with rfe.b as both encoders, and
 * hfc.b(). settingsProvider must return a bof.
 */
package unnamed;

import android.content.Context;

public final class SdkConstantsProvider implements jfg {
    public final wre contextProvider;
    public final ifg settingsProvider;

    public SdkConstantsProvider(wre contextApp, ifg settingsDelegate) {
        this.contextProvider = contextApp;
        this.settingsProvider = settingsDelegate;
    }

    @Override
    public final iq2 zzb() {
        Context context = this.contextProvider.a();
        bof settings = (bof) this.settingsProvider.zzb();
        j7h registry = j7h.B;
        registry.q.C(context, hfc.b(), settings);
        jn9 encoder = rfe.b;
        ufe instance = registry.q.C(context, hfc.b(), settings).a("google.afma.sdkConstants.getSdkConstants", encoder, encoder);
        return new iq2(context, instance, hfc.b());
    }
}
