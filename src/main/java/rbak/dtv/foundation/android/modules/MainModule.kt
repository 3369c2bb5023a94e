package rbak.dtv.foundation.android.modules

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Each name is its own preferences file; renaming one starts from an empty store.
 */
private val Context.cacheDataStore by preferencesDataStore("redbullDataStore")

private val Context.appConfigDataStore by preferencesDataStore("redbullAppConfigDataStore")

private val Context.epgDataStore by preferencesDataStore("redbullEpgDataStore")
