package unnamed;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

/** Holds either the framework or the support library form of a safe browsing response. */
public final class SafeBrowsingResponseAdapter extends SafeBrowsingResponseBase {
    public SafeBrowsingResponse mFrameworkResponse;
    public SafeBrowsingResponseBoundaryInterface mSupportResponse;
}
