package rbak.dtv.foundation.android.remoteconfig

// Minimum interval in seconds between successive fetch requests to the remote config.
private const val MIN_FETCH_INTERVAL_SECONDS = 60L * 60L // 1 hour

// Key to control whether asynchronous codec queuing is enabled.
private const val CONFIG_CODEC_ASYNC_QUEUING_ENABLED_KEY = "codec_async_queuing_enabled"

// Key to control whether accountability tracking is enabled.
private const val CONFIG_ACCOUNTABILITY_ENABLED_KEY = "accountability_enabled"

// Custom signal key for device type used in remote config targeting.
private const val CUSTOM_SIGNAL_DEVICE_TYPE_KEY = "device_type"

// Custom signal key for build type (e.g., debug/release) used in remote config targeting.
private const val CUSTOM_SIGNAL_BUILD_TYPE_KEY = "build_type"

// Custom signal key indicating whether the device is an Amazon device.
private const val CUSTOM_SIGNAL_IS_AMAZON_DEVICE_KEY = "is_amazon_device"
