/*
 * Opens the PublicSuffixDatabase.list asset from the Android application context each time load is
 * called and wraps the stream as a StreamSource. The context is reached through the
 * PlatformRuntime singleton, which is cast to AndroidPlatformRuntime, so a runtime of another type
 * fails that cast. Any null link in the chain from runtime to context to assets leaves assets
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

public final class AssetPublicSuffixSource extends PublicSuffixSource
{
        public final String assetName;

        @Override
        public final StreamSource load()
            throws IOException
        {
            PlatformRuntime platform = PlatformRuntime.INSTANCE;
            AndroidPlatformRuntime androidPlatform;
            if (platform != null)
            {
                androidPlatform = (AndroidPlatformRuntime) platform;
            } else
            {
                androidPlatform = null;
            }
            Context context;
            if (androidPlatform != null)
            {
                context = androidPlatform.applicationContext();
            } else
            {
                context = null;
            }
            AssetManager assets;
            if (context != null)
            {
                assets = context.getAssets();
            } else
            {
                assets = null;
            }
            if (assets == null)
            {
                // A null Build.FINGERPRINT picks the message for unit tests run without
                // Robolectric; otherwise the message points at a disabled startup initializer.
                // Either way load returns null once Errors.illegalState comes back.
                if (Build.FINGERPRINT == null)
                {
                    Errors.illegalState("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
                    return null;
                }
                Errors.illegalState("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
                return null;
            }
            InputStream stream = assets.open(assetName);
            // getClass is a null check, so a null stream fails here with NullPointerException
            // before it is wrapped.
            stream.getClass();
            return SharedHelpers.asSource(stream);
        }

        public AssetPublicSuffixSource()
        {
            assetName = "PublicSuffixDatabase.list";
        }
}
