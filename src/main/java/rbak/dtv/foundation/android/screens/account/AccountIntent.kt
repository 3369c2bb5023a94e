/*
 * Account screen intents; the only case asks to load configuration.
 */
package rbak.dtv.foundation.android.screens.account

sealed class AccountIntent {
    data object LoadConfig : AccountIntent()
}
