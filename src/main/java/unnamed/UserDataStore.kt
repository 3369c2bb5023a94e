package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.reflect.KProperty

/** The app's one user data store, as a [Context] property delegate ([dataStore] for [properties]`[0]`). */
object UserDataStoreDelegate {
    val dataStore = preferencesDataStore("userDataStore")

    val properties: Array<KProperty<*>> = arrayOf(Context::userDataStore)
}

/** The user data store of the app. */
val Context.userDataStore: DataStore<Preferences> by UserDataStoreDelegate.dataStore
