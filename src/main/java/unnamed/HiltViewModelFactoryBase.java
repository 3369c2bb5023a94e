package unnamed;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view model component as Hilt declares it (ViewModelC): the maps of view model providers and assisted view
 * model factories. The only implementation is {@link HiltViewModelFactoryImpl}.
 */
public abstract class HiltViewModelFactoryBase implements ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
