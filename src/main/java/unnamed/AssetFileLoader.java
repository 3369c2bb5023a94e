/*
 * Opens and releases one named Android asset in a form fixed per instance by the selector byte.
 * getAssetType, openAsset and closeAsset all switch on that same field, so the class reported, the
 * object returned and the cast applied on close match for any one instance.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/* Selector 0 loads assets as file descriptors, any other value as input streams. */
public final class AssetFileLoader extends AssetLoader {
    public final byte selector;

    public AssetFileLoader(AssetManager assetManager, String str, byte b) {
        this.selector = b;
        super((byte) 0, str, assetManager);
    }

    @Override // unnamed.AssetLoader
    public final Class getAssetType() {
        switch (this.selector) {
            case 0:
                return ParcelFileDescriptor.class;
            default:
                return InputStream.class;
        }
    }

    @Override // unnamed.AssetLoader
    public final Object openAsset(AssetManager assetManager, String str) throws IOException {
        switch (this.selector) {
            case 0:
                // openFd fails with an IOException for assets stored compressed in the package, so
                // selector 0 suits only uncompressed assets.
                return assetManager.openFd(str).getParcelFileDescriptor();
            default:
                return assetManager.open(str);
        }
    }

    @Override // unnamed.AssetLoader
    public final void closeAsset(Object obj) throws IOException {
        switch (this.selector) {
            case 0:
                ((ParcelFileDescriptor) obj).close();
                break;
            default:
                ((InputStream) obj).close();
                break;
        }
    }
}
