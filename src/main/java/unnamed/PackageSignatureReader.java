/*
 * Looks up the named package and returns its signatures array; an unknown package name throws
 * NameNotFoundException to the caller.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends PackageSignatureSource
{
    @Override
    public final Signature[] getSignatures(PackageManager packagemanager, String packageName)
        throws PackageManager.NameNotFoundException
    {
        // 64 is PackageManager.GET_SIGNATURES.
        return packagemanager.getPackageInfo(packageName, 64).signatures;
    }
}
