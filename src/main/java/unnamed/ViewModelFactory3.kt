package unnamed

import androidx.lifecycle.ViewModelProvider

/** The factory that creates view models. */
typealias ViewModelFactory3 = ViewModelProvider.Factory
