package rbak.dtv.foundation.android.screens.program

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.interfaces.LocalAppConfig

object EpgProgramDetailPreferences {
    
    private const val PREFERENCES_NAME = "epg_prototype"
    private const val KEY_FULL_SCREEN_DETAIL = "full_screen_program_detail"
    private const val DEFAULT_FULL_SCREEN_DETAIL = true // Default to full screen
    
    fun isFullScreenDetailOrDefault(isFullScreenDetail: Boolean?): Boolean {
        // A null value means not loaded yet, so it falls back to full screen.
        return isFullScreenDetail ?: DEFAULT_FULL_SCREEN_DETAIL
    }

    /**
     * Shared by every caller because it lives in the object; null until the first load or set.
     */
    private val fullScreenDetail: MutableState<Boolean?> = mutableStateOf<Boolean?>(null) // 'null' as 'not loaded'

    private fun Context.preferences(): SharedPreferences =
        applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    // Return: null while loading, returns Boolean value once loaded
    // Returns false if the Developer option is disabled
    @Composable
    fun rememberIsFullScreenDetail(): Boolean? {
        // With developer settings off, preferences are never read and the answer is always false.
        if (!LocalAppConfig.current.enableDeveloperSettings) {
            return false
        }
        val context = LocalContext.current
        
        LaunchedEffect(context) {
            // already have a value set?
            if (fullScreenDetail.value != null) return@LaunchedEffect
            // The disk read runs off the main thread.
            val value = withContext(Dispatchers.IO) {
                val prefs = context.preferences()
                prefs.getBoolean(KEY_FULL_SCREEN_DETAIL, DEFAULT_FULL_SCREEN_DETAIL)
            }
            // assigns the value if not already set by someone
            if (fullScreenDetail.value == null) {
                // A setFullScreenDetail call made during the read keeps its value over the stored
                // one.
                fullScreenDetail.value = value
            }
        }
        
        return fullScreenDetail.value
    }
    
    fun setFullScreenDetail(context: Context, isEnabled: Boolean) {
        // Update in-memory state immediately, then persist
        fullScreenDetail.value = isEnabled
        val editor = context.preferences().edit()
        editor.putBoolean(KEY_FULL_SCREEN_DETAIL, isEnabled)
        // apply writes asynchronously, but readers already see the new value through the in-memory
        // state.
        editor.apply()
    }
}
