/*
 * Turns Contentful items into theme models by following each link's sys.id through the shared
 * ContentfulData lookup. getThemeSection resolves a section's accent, background and text links
 * into palettes through checkColorOrGradient. That method turns primary, secondary and tertiary
 * links either into one colour spread over every gradient stop or, through getColorGradient, into
 * a full gradient. getButtonColor resolves background, text and stroke links straight to colour
 * codes. Sections and palettes are built from their parent, so any link the item lacks leaves the
 * parent-derived value in place.
 */
package com.syrabex.create.mvvm.util

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.Item
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorPalette
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection

class ThemeUtil {
    companion object {
        /**
         * Fetched from the CreateApp instance once, when the companion is initialised, so every
         * ThemeUtil reads the same ContentfulData reference.
         */
        val contentFulData: ContentfulData = CreateApp.getsInstance().getContentfulData()
    }

    /**
     * Each of background, text and stroke takes the code of the item its link points to. A missing
     * link leaves that property as ButtonColor() made it. A link that getItem cannot resolve still
     * sets a Color, with a null code.
     */
    private fun getButtonColor(item: Item?): ButtonColor {
        val buttonColor = ButtonColor()
        if (item?.fields?.background != null) {
            val bgItem = contentFulData.getItem(item.fields!!.background!!.sys.id)
            val bgColorCode = bgItem?.fields?.code

            buttonColor.backgroundColor = Color()
            buttonColor.backgroundColor!!.code = bgColorCode
        }

        if (item?.fields?.text != null) {
            val textItem = contentFulData.getItem(item.fields!!.text!!.sys.id)
            val textColorCode = textItem?.fields?.code

            buttonColor.textColor = Color()
            buttonColor.textColor!!.code = textColorCode
        }

        if (item?.fields?.stroke != null) {
            val strokeItem = contentFulData.getItem(item.fields!!.stroke!!.sys.id)
            val strokeColorCode = strokeItem?.fields?.code

            buttonColor.strokeColor = Color()
            buttonColor.strokeColor!!.code = strokeColorCode
        }

        return buttonColor
    }

    /**
     * Replaces only the accent, background or text entries whose link is present, each with a
     * palette built on the matching parent palette. A child that sets only a background primary
     * therefore keeps the parent's other background shades, its accent and its text.
     */
    private fun getThemeSection(item: Item?, parentThemeSection: ThemeSection): ThemeSection {
        val themeSection = ThemeSection(parentThemeSection)

        if (item?.fields?.accent != null) {
            val accentItem = contentFulData.getItem(item.fields?.accent?.sys!!.id)
            val accentPalette =
                checkColorOrGradient(accentItem, parentThemeSection.accent)

            themeSection.accent = ColorPalette()
            themeSection.accent = accentPalette
        }

        if (item?.fields?.background != null) {
            val backgroundItem = contentFulData.getItem(item.fields?.background!!.sys.id)
            val backgroundPalette =
                checkColorOrGradient(backgroundItem, parentThemeSection.background)

            themeSection.background = ColorPalette()
            themeSection.background = backgroundPalette
        }

        if (item?.fields?.text != null) {
            val textItem = contentFulData.getItem(item.fields?.text?.sys!!.id)
            val textPalette =
                checkColorOrGradient(textItem, parentThemeSection.text)

            themeSection.text = ColorPalette()
            themeSection.text = textPalette
        }

        return themeSection
    }

    /**
     * Primary, secondary and tertiary follow the same rule. A linked item with any of startColor,
     * centerColor or endColor becomes a gradient. An item with no stops but a code becomes a flat
     * gradient and also sets the matching Color field. An item with neither changes nothing.
     */
    private fun checkColorOrGradient(
        item: Item?,
        parentColorPalette: ColorPalette
    ): ColorPalette {
        val palette = ColorPalette(parentColorPalette)

        // An item with no gradient stops but a plain colour code fills every stop with that colour.
        if (item?.fields?.primary != null) {
            val primaryItem = contentFulData.getItem(item.fields?.primary?.sys!!.id)
            // A null primaryItem also passes these three checks and then fails the code check, so
            // an unresolved link keeps the parent's primary.
            if (primaryItem?.fields?.startColor == null &&
                primaryItem?.fields?.centerColor == null &&
                primaryItem?.fields?.endColor == null) {

                if (primaryItem?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val primaryColor = Color()
                    primaryColor.code = primaryItem.fields?.code
                    palette.primaryColor = Color()
                    palette.primaryColor = primaryColor

                    // All three stops hold the very same Color object as primaryColor, so a code
                    // of #FF0000 reads #FF0000 at start, center and end.
                    gradient.startColor = primaryColor
                    gradient.centerColor = primaryColor
                    gradient.endColor = primaryColor
                    palette.primary = ColorGradient()
                    palette.primary = gradient
                }

            } else {
                // A single stop is enough to select this branch. An item with only endColor yields
                // a gradient whose start and center stay as ColorGradient() left them, and
                // primaryColor keeps its parent-derived value.
                val gradient = getColorGradient(primaryItem)
                palette.primary = ColorGradient()
                palette.primary = gradient
            }
        }

        if (item?.fields?.secondary != null) {
            val secondaryItem = contentFulData.getItem(item.fields?.secondary?.sys!!.id)

            // Same rule as primary: secondaryColor is set only on the flat-colour path.
            if (secondaryItem?.fields?.startColor == null &&
                secondaryItem?.fields?.centerColor == null &&
                secondaryItem?.fields?.endColor == null) {

                if (secondaryItem?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val secondaryColor = Color()
                    secondaryColor.code = secondaryItem.fields?.code
                    palette.secondaryColor = Color()
                    palette.secondaryColor = secondaryColor

                    gradient.startColor = secondaryColor
                    gradient.centerColor = secondaryColor
                    gradient.endColor = secondaryColor
                    palette.secondary = ColorGradient()
                    palette.secondary = gradient
                }

            } else {
                val gradient = getColorGradient(secondaryItem)
                palette.secondary = ColorGradient()
                palette.secondary = gradient
            }
        }

        if (item?.fields?.tertiary != null) {
            val tertiaryItem = contentFulData.getItem(item.fields?.tertiary?.sys!!.id)

            if (tertiaryItem?.fields?.startColor == null &&
                tertiaryItem?.fields?.centerColor == null &&
                tertiaryItem?.fields?.endColor == null) {

                if (tertiaryItem?.fields?.code != null) {
                    val gradient = ColorGradient()
                    val tertiaryColor = Color()
                    tertiaryColor.code = tertiaryItem.fields?.code
                    palette.tertiaryColor = Color()
                    palette.tertiaryColor = tertiaryColor

                    gradient.startColor = tertiaryColor
                    gradient.centerColor = tertiaryColor
                    gradient.endColor = tertiaryColor
                    palette.tertiary = ColorGradient()
                    palette.tertiary = gradient
                }

            } else {
                val gradient = getColorGradient(tertiaryItem)
                palette.tertiary = ColorGradient()
                palette.tertiary = gradient
            }
        }

        return palette
    }

    /**
     * Resolves each stop link to a Color holding the target item's code and leaves an absent stop
     * as ColorGradient() set it. centerX, centerY, angle and type are copied directly from the
     * item's own fields, each only when it is non-null.
     */
    private fun getColorGradient(item: Item?): ColorGradient {
        val gradient = ColorGradient()

        if (item?.fields?.startColor != null) {
            val startColorItem = contentFulData.getItem(item.fields?.startColor!!.sys.id)
            val startColor = Color()
            // If getItem finds nothing, the stop is still set, with a null code.
            startColor.code = startColorItem?.fields?.code
            gradient.startColor = startColor
        }

        if (item?.fields?.centerColor != null) {
            val centerColorItem = contentFulData.getItem(item.fields!!.centerColor!!.sys.id)
            val centerColor = Color()
            centerColor.code = centerColorItem?.fields?.code
            gradient.centerColor = centerColor
        }

        if (item?.fields?.endColor != null) {
            val endColorItem = contentFulData.getItem(item.fields!!.endColor!!.sys.id)
            val endColor = Color()
            endColor.code = endColorItem?.fields?.code
            gradient.endColor = endColor
        }

        if (item?.fields?.centerX != null) {
            gradient.centerX = item.fields!!.centerX
        }

        if (item?.fields?.centerY != null) {
            gradient.centerY = item.fields!!.centerY
        }

        if (item?.fields?.angle != null) {
            gradient.angle = item.fields!!.angle
        }

        if (item?.fields?.type != null) {
            gradient.type = item.fields!!.type
        }

        return gradient
    }
}
