/*
 * Turns a model object into a SourceRequest by kind: a Uri, a String or a resource id becomes a
 * URI string for ColorAlpha.fromUri, and a File or PathModel becomes a path for
 * ColorAlpha.fromPath. The data must match the kind's expected type, or the cast throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

public final class ModelLoader {

    public final byte kind;

    public ModelLoader(byte kind) {
        this.kind = kind;
    }

    public final SourceRequest fetch(Object data, ImageOptions options) {
        SourceRequest resultLoader = null;

        switch (kind) {
            case 0: {
                Uri uri = (Uri) data;
                resultLoader = ColorAlpha.fromUri(uri.toString());
            }
            break;
            case 1: {
                File file = (File) data;
                resultLoader = ColorAlpha.fromPath(file.getPath());
            }
            break;
            case 2: {
                PathModel file = (PathModel) data;
                resultLoader = ColorAlpha.fromPath(file.path.toPathString());
            }
            break;
            case 3: {
                int resId = ((Number) data).intValue();
                Context context = options.context;

                try {
                    String resourceTypeName = context.getResources().getResourceEntryName(resId);
                    if (resourceTypeName == null) {
                        return null;
                    }
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                String uri = "android.resource://" + context.getPackageName() + "/" + resId;
                resultLoader = ColorAlpha.fromUri(uri);
            }
            break;
            default: {
                String s = (String) data;
                resultLoader = ColorAlpha.fromUri(s);
            }
            break;
        }

        return resultLoader;
    }
}
