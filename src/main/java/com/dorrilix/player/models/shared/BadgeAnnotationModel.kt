/*
 * Holds one badge annotation that can be sent through an Android Parcel and picks its colors while
 * composing. writeToParcel flattens the seven properties in a fixed order, with a presence flag
 * before the nullable type. foregroundColor and backgroundColor read the current Theme, so they
 * can only be called from composable code. The hand-written equals and hashCode compare every
 * property, including the generated id.
 */
package com.dorrilix.player.models.shared

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import rbak.theme.android.themes.Theme
import unnamed.BadgeDisplayType
import unnamed.BadgeStyle
import unnamed.BadgeType
import unnamed.IdGenerator
import unnamed.ParcelableModelCreator

data class BadgeAnnotationModel(
    val id: String = IdGenerator.generate(),
    val displayType: BadgeDisplayType,
    val value: String?,
    val type: BadgeType?,

    val style: BadgeStyle = BadgeStyle.DARK,
    val addBackground: Boolean = true,
    val textHorizontalPaddingInDp: Int = 10
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Enums are written by their name, so renaming a BadgeDisplayType, BadgeType or BadgeStyle
     * constant changes what is written. Any reader must consume the values in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.displayType.name)
        dest.writeString(this.value)

        // The flag is 0 when type is null, and then no string follows. When the flag is 1, the
        // type name comes next.
        if (this.type == null) {
            // We write an integer to be able to know how to read this back later
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.type.name)
        }

        dest.writeString(this.style.name)
        // The boolean is stored as the int 1 or 0.
        dest.writeInt(if (this.addBackground) 1 else 0)
        dest.writeInt(this.textHorizontalPaddingInDp)
    }

    /**
     * Calculates the foreground color of the Badge Annotation based on the type and whether it has a background
     *
     * @return color
     */
    @Composable
    fun foregroundColor(): Color {
        // For example, ABOVE_CONTENT with addBackground = true gives white1, and with
        // addBackground = false gives brand1. A null type or any unlisted type falls to else and
        // gives white1.
        when (this.type) {
            BadgeType.ABOVE_INFORMATION, BadgeType.ABOVE_EVENT -> return Theme.colors.textTertiary
            BadgeType.ABOVE_CONTENT, BadgeType.ABOVE_CONTENT_UNFILLED -> {
                if (this.addBackground) {
                    return Theme.colors.white1
                }
                return Theme.colors.brand1
            }
            else -> return Theme.colors.white1

        }
    }

    /**
     * Calculates the background color of the Badge Annotation based on the type, whether it has a background
     * and the style
     *
     * @return color
     */
    @Composable
    fun backgroundColor(): Color {
        // Without a background, every type gets a transparent background.
        if (!this.addBackground) {
            return Color.Transparent
        }
        when (this.type) {
            BadgeType.ABOVE_CONTENT -> return Theme.colors.brand2
            BadgeType.ABOVE_CONTENT_UNFILLED -> return Theme.colors.brand2
            BadgeType.ABOVE_EVENT -> return Theme.colors.accentDelay
            BadgeType.ABOVE_PLAYER_BUTTON -> return Theme.colors.textSecondary
            BadgeType.ABOVE_INFORMATION -> return Theme.colors.accentInform
            BadgeType.PLAYER_ROW_INFO, BadgeType.PLAYER_ROW_INFO_UNFILLED -> return Theme.colors.accentFocus
            BadgeType.PLAYER_CONTROLS_INFO, BadgeType.PLAYER_CONTROLS_INFO_UNFILLED -> return Theme.colors.accentFocus
            else -> {}
        }
        // This is reached only when type is null or not listed above. A DARK style gives dark1,
        // and any other style gives light20.
        return if (this.style == BadgeStyle.DARK) Theme.colors.dark1 else Theme.colors.light20
    }

    override fun toString(): String {
        return "BadgeAnnotationModel(id=$id, displayType=$displayType, value=$value, type=$type, " +
                "style=$style, addBackground=$addBackground, textHorizontalPaddingInDp=$textHorizontalPaddingInDp)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeAnnotationModel) return false
        // Because id is compared, two badges with identical content but different generated ids
        // are not equal.
        if (this.id != other.id) return false
        if (this.displayType != other.displayType) return false
        if (this.value != other.value) return false
        if (this.type != other.type) return false
        if (this.style != other.style) return false
        if (this.addBackground != other.addBackground) return false
        if (this.textHorizontalPaddingInDp != other.textHorizontalPaddingInDp) return false

        return true
    }

    /**
     * This combines the same seven properties that equals compares, using the multiplier 31, so
     * equal models produce equal hashes. A null value or null type adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayType.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + addBackground.hashCode()
        result = 31 * result + textHorizontalPaddingInDp.hashCode()

        return result
    }

    companion object {
        /**
         * Needed to build the BadgeAnnotationModel class using the Parcel object
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BadgeAnnotationModel> = ParcelableModelCreator(7)
    }
}
