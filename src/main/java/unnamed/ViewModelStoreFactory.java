/*
 * Retrieves ViewModels by Kotlin class through a v2e built from a store, a factory and default
 * creation extras. get builds the key by adding the class's qualified name to the AndroidX
 * default-key prefix, so a class named a.b.Foo maps to
 * "androidx.lifecycle.ViewModelProvider.DefaultKey:a.b.Foo". Each class therefore shares one
 * instance per store.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import kotlin.reflect.KClass;

public final class ViewModelStoreFactory {
    public final v2e provider;

    public ViewModelStoreFactory(KeyedViewModelStore store, ViewModelProvider.Factory module, xf2 defaultCreationExtras) {
        // Each argument is null-checked with getClass before being passed to v2e.
        store.getClass();
        module.getClass();
        defaultCreationExtras.getClass();
        this.provider = new v2e(store, module, defaultCreationExtras);
    }

    public final src get(KClass module) {
        module.getClass();
        String canonicalName = module.getQualifiedName();
        // Local and anonymous classes have no qualified name. They are sent to Errors.fail, and
        // get then returns null instead of a ViewModel.
        if (canonicalName == null) {
            Errors.fail("Local and anonymous classes can not be ViewModels");
            return null;
        } else {
            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
            return this.provider.getViewModel(key, module);
        }
    }

    public static final IoDispatcher2 defaultArgs = new IoDispatcher2((byte) 12);
}
