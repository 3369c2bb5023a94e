package rbak.dtv.foundation.android.interfaces

import unnamed.u1b

/**
 * setupState is exposed read-only, and load is the only action offered.
 */
interface AppSetupInterface {
    val setupState: u1b
    suspend fun load()
}
