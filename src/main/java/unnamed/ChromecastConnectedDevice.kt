/*
 * Value holder for a connected device's display name, model name and id.
 */
package unnamed

data class ChromecastConnectedDevice(val friendlyName: String, val deviceModelName: String, val deviceId: String)
