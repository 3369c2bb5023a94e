/*
 * Persists one account-settings value through a DataStore built by createDataStore over a JSON
 * file with AccountSettingSerializer. Reads go through settingsFlow. Every write goes through
 * updateData, which hands the current value to a transform and stores what it returns. The
 * list-editing writes pass the current accountConfiguration to an AccountSettingSerializer helper
 * and wrap the result in a new DmcStatusDto.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AccountSettingCache(val context: Context) {
    
    val Context.dataStore by createDataStore(
        "account_setting_cache.json",
        AccountSettingSerializer
    )
    
    val settingsFlow = context.dataStore.data
    
    /**
     * Waits on Dispatchers.IO for the first value of settingsFlow and discards it.
     */
    suspend fun preload() {
        withContext(Dispatchers.IO) {
            settingsFlow.first()
        }
    }
    
    /**
     * Ignores the current value and stores only the given list.
     */
    suspend fun saveAccounts(accounts: List<SettingConfiguration>) {
        context.dataStore.updateData {
            DmcStatusDto(accountConfiguration = accounts)
        }
    }
    
    suspend fun updateSettings(settings: DmcStatus2) {
        context.dataStore.updateData { settings }
    }
    
    /**
     * localSetting is always null here, so only the remote channel setting is merged for the given
     * access token.
     */
    suspend fun saveChannelSetting(channelSetting: GetDmcTextResponse, accessToken: DmcType) {
        context.dataStore.updateData { current ->
            val newAccountSetting = AccountSettingSerializer.mergeChannelSetting(
                existingConfigurations = current.accountConfiguration,
                accessToken = accessToken,
                localSetting = null,
                remoteSetting = channelSetting
            )
            DmcStatusDto(accountConfiguration = newAccountSetting)
        }
    }
    
    suspend fun removeAccount(uiMode: String) {
        context.dataStore.updateData { current ->
            val newAccountSetting = AccountSettingSerializer.createCounterVerificationCode(
                existingConfigurations = current.accountConfiguration,
                uiMode = uiMode
            )
            DmcStatusDto(accountConfiguration = newAccountSetting)
        }
    }
    
    suspend fun updateAccount(configuration: SettingConfiguration) {
        context.dataStore.updateData { current ->
            val newAccountSetting = AccountSettingSerializer.processLog(
                existingConfigurations = current.accountConfiguration,
                factory = configuration
            )
            DmcStatusDto(accountConfiguration = newAccountSetting)
        }
    }
}
