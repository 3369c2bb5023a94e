/*
 * Provider whose kind selects what provide() builds from a context source and an instance
 * supplier. Kind 0 looks up PackageInfo for the supplied ApplicationInfo's package name. Kind 1
 * builds a ContextClient from a ClientConfig, and any other kind builds a ContextService with a
 * ServiceConfig and the default dependency. The two-argument constructor fixes kind to 1, and the
 * three-argument one takes it from the caller.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class LazyProvider implements LazyProvider2 {

    public final byte kind;

    public final InstanceSupplier supplier;

    public final ContextSource contextSupplier;


    public LazyProvider(final ContextSource contextSupplier, final InstanceSupplier supplier) {
        this.kind = 1;
        this.supplier = supplier;
        this.contextSupplier = contextSupplier;
    }

    /**
     * The supplier must yield a ClientConfig here, otherwise the cast throws ClassCastException.
     */
    public ContextClient createClient() {
        final ClientConfig clientConfig = (ClientConfig) supplier.get();
        final Context context = contextSupplier.getContext();
        return new ContextClient(context, clientConfig);
    }

    @Override
    public Object provide() {
        final byte kind = this.kind;
        final InstanceSupplier supplier = this.supplier;
        final ContextSource contextSupplier = this.contextSupplier;
        switch (kind) {
            default:
                Context context = contextSupplier.getContext();
                final ServiceConfig serviceConfig = (ServiceConfig) supplier.get();
                final ServiceDependency dependency = ServiceDependencies.DEFAULT;
                // The shared default dependency is checked with ProvisionChecks.checkNotNull
                // before it is handed to the service.
                ProvisionChecks.checkNotNull(dependency);
                return new ContextService(context, serviceConfig, dependency);
            case 1:
                return createClient();
            case 0:
                context = contextSupplier.getContext();
                // For kind 0 the supplier must yield an ApplicationInfo, because its packageName
                // drives the lookup.
                final ApplicationInfo applicationInfo = (ApplicationInfo) supplier.get();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = PackageWrappers.of(context).getPackageInfo(0, applicationInfo.packageName);
                }
                catch (final PackageManager.NameNotFoundException ex) {}
                return packageInfo;
        }
    }

    /**
     * Kinds other than 0 and 1 fall to the default branch and build a ContextService.
     */
    public LazyProvider(final ContextSource contextSupplier, final InstanceSupplier itmProvider, final byte kind) {
        this.kind = kind;
        this.contextSupplier = contextSupplier;
        this.supplier = itmProvider;
    }
}
