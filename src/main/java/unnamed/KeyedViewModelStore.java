/*
 * Keeps stored view models in an insertion-ordered map. clearAll empties the map and then calls
 * each entry's clear hook. toString reports the simple class name, the hash in hex and the current
 * keys.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;

public final class KeyedViewModelStore {

    public final LinkedHashMap stores;


    public final void clearAll() {
        // The map is emptied before any clear hook runs; the hooks are driven from the map
        // returned by MapUtils.toMap.
        Map snapshot = MapUtils.toMap(stores);
        stores.clear();
        for (final StoredViewModel viewModel : (Collection<StoredViewModel>) snapshot.values()) {
            viewModel.clear$lifecycle_viewmodel();
        }
    }

    @Override
    public String toString() {
        String viewModelStoreName;
        viewModelStoreName = Reflection.getOrCreateKotlinClass(KeyedViewModelStore.class).getSimpleName();
        // Falls back to "ViewModelStore" when reflection yields no simple name.
        final String string = viewModelStoreName == null ? "ViewModelStore" : viewModelStoreName;
        final int n = this.hashCode();
        CoroutineHelper.checkRadix(16);
        // The hash is printed in base 16; for example, a hash of 255 produces
        // KeyedViewModelStore@ff(keys=...).
        final String string2 = Integer.toString(n, 16);
        string2.getClass();
        final Set keys = CollectionUtils.toSet((Iterable) this.stores.keySet());
        final StringBuilder sb = new StringBuilder(string);
        final char c = '@';
        sb.append(c);
        sb.append(string2);
        sb.append("(keys=");
        sb.append(keys);
        final char c2 = ')';
        sb.append(c2);
        return sb.toString();
    }

    public KeyedViewModelStore() {
        this.stores = new LinkedHashMap<>();
    }
}
