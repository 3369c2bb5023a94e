/*
 * Stand-in for com.datadog.android.log.LogsConfiguration (dd-sdk-android-logs, not served by any registry here):
 * the settings of the logs feature. The app sets none, so it holds none.
 */
package com.datadog.android.log

class LogsConfiguration private constructor() {
    class Builder {
        fun build(): LogsConfiguration = LogsConfiguration()
    }
}
