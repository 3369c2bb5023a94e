/*
 * Looks up string resources by name within the package that owns a Google Play services string
 * resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.R;

public final class ResourceStringLookup {
    public final String packageName;
    public final Resources resources;

    public ResourceStringLookup(final Context context) {
        EmptyObjectArrays.requireNonNull(context);
        this.resources = context.getResources();
        this.packageName = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public final String getStringByName(final String name) {
        final int resId = this.resources.getIdentifier(name, "string", this.packageName);
        // getIdentifier returns 0 for an unknown name, and this method reports that as null
        // instead of throwing.
        if (resId == 0) {
            return null;
        } else {
            return this.resources.getString(resId);
        }
    }
}
