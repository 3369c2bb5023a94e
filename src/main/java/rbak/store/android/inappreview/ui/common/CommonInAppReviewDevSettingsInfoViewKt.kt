package rbak.store.android.inappreview.ui.common

import androidx.compose.runtime.Composable
import rbak.store.android.inappreview.ui.mobile.MobileInAppReviewDevSettingsInfoView
import rbak.store.android.inappreview.ui.tv.TvInAppReviewDevSettingsInfoView
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.InAppReviewSettingsData

@Composable
fun CommonInAppReviewDevSettingsInfoView(
  settings: InAppReviewSettingsData,
  currentPackageTimeMillis: Long,
  logger: () -> Unit,
) {
  val deviceType = DeviceTypeKey.current.deviceType

  // Only DeviceType.TV gets the TV layout; every other device type falls back to the mobile view
  // with the same inputs.
  when (deviceType) {
    DeviceType.TV -> TvInAppReviewDevSettingsInfoView(
      inAppReviewSettings = settings,
      currentPackageTimeMillis = currentPackageTimeMillis,
      logger = logger
    )

    else -> MobileInAppReviewDevSettingsInfoView(
      settings = settings,
      currentPackageTimeMillis = currentPackageTimeMillis,
      logger = logger
    )
  }
}
