/*
 * Lists screen-data work kinds; fromString matches constant names, not workName, returning null
 * for null or unknown input.
 */
package rbak.dtv.foundation.android.dataloader

enum class ScreenDataWorkType(val workName: String) {
    LoadConfig("screen-data-load-config"),
    LoadData("screen-data-load-data"),
    LoadScreen("load-screen");

    companion object {
        fun fromString(value: String?): ScreenDataWorkType? =
            entries.find { it.name == value }
    }
}
