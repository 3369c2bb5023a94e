/*
 * Chooses the review info view for dev settings from the device type held in DeviceTypeKey. Either
 * view gets the same nullable data, header color and callback, each under its own parameter names.
 */
package rbak.store.android.inappreview.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.store.android.inappreview.ui.mobile.MobileInAppReviewDevSettingsInfoView
import rbak.store.android.inappreview.ui.tv.TvInAppReviewDevSettingsInfoView
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.InAppReviewSettingsData

@Composable
fun CommonInAppReviewDevSettingsInfoView(
  data: InAppReviewSettingsData?,
  sectionHeaderColor: Color,
  onInAppReview: () -> Unit,
) {
  val deviceType = DeviceTypeKey.current.deviceType

  // Only TV gets the TV view; every other device type falls through to the mobile view.
  when (deviceType) {
    DeviceType.TV -> TvInAppReviewDevSettingsInfoView(
      reviewData = data,
      labelColor = sectionHeaderColor,
      onClick = onInAppReview
    )

    else -> MobileInAppReviewDevSettingsInfoView(
      settings = data,
      color = sectionHeaderColor,
      onReset = onInAppReview
    )
  }
}
