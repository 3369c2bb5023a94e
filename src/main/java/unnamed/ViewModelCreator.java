/*
 * ViewModel factory, shared as one instance, that builds the requested class through
 * ParcelWriter.createInstance.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelCreator implements ViewModelProvider.Factory {

    public static final ViewModelCreator instance = new ViewModelCreator();

    public ViewModelCreator() {
    }

    @Override
    public final ViewModelInstance create(Class modelClass) {
        // getClass throws NullPointerException for a null class before anything is created.
        modelClass.getClass();
        return ParcelWriter.createInstance(modelClass);
    }
}
