/*
 * Returns true only on a device not flagged low-end whose selected brand supports EPG live
 * preview; it must be called during composition.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState

@Composable
fun canPlayEpgLivePreview(): Boolean =
	!LocalLowEndDeviceState.current &&
		LocalBrandSwitcher.current.selectedBrand.brand.brandConfig.supportsEpgLivePreview
