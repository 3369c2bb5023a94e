/*
 * Provides a fading spacer shown below the Chromecast mini player and turns an Entitlements value
 * into the JSON string sent to Chromecast. For the JSON, each of the four entitlement string lists
 * becomes a list of key/value items, the lists are wrapped in one model, and the caller's Json
 * instance encodes it.
 */
package rbak.dtv.foundation.android.player.chromecast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.Json
import unnamed.ChromecastEntitlementItem
import unnamed.ChromecastEntitlementsModel
import unnamed.DimensionsHolder
import unnamed.Entitlements

@Composable
fun ChromecastMiniPlayerFooter(visible: Boolean) {
    // When visible turns false, the spacer fades out and then leaves the layout, so content below
    // stops being pushed up.
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
        // FOOTER_HEIGHT_DP is passed for both mobile and tablet, so device type does not change
        // the height that is requested.
        Spacer(
            modifier = Modifier.height(
                DimensionsHolder.forDevice(
                    mobile = FOOTER_HEIGHT_DP,
                    tablet = FOOTER_HEIGHT_DP,
                ).dp
            )
        )
    }
}

const val FOOTER_HEIGHT_DP = 100

/**
 * Mapping entitlement list.
 */
private fun List<String>.toChromecastEntitlementItems(): List<ChromecastEntitlementItem> =
    map { ChromecastEntitlementItem(key = it, value = "") }

/**
 * To Chromecast entitlements json
 */
internal fun Entitlements.toChromecastEntitlementsJson(json: Json): String =
    toChromecastEntitlementsModel().let { model ->
        json.encodeToString(ChromecastEntitlementsModel.serializer(), model)
    }

/**
 * To Chromecast entitlements model
 *
 * @receiver Entitlements model.
 */
private fun Entitlements.toChromecastEntitlementsModel(): ChromecastEntitlementsModel {
    // The receiver's ads list fills the model's ad field. For example, ads ["a", "b"] becomes ad =
    // [{key "a", value ""}, {key "b", value ""}].
    return ChromecastEntitlementsModel(ad = ads.toChromecastEntitlementItems(),
        quality = quality.toChromecastEntitlementItems(),
        content = content.toChromecastEntitlementItems(),
        web = web.toChromecastEntitlementItems())
}
