/*
 * Defines a fifteen-step type scale as fixed TextStyle values: display, headline, title, body and
 * label, each in large, medium and small. Each style is a copy of the shared base style with five
 * token values substituted, for font family, weight, size, line height and letter spacing, so
 * every other attribute comes from the base. All fifteen are built once, in declaration order,
 * when the object is first touched. @JvmField exposes them to Java callers as static fields.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

/**
 * Changing the base style shifts every style below at once. A token change reaches only the style
 * here that reads it, since each token is read by exactly one style.
 */
object TypographyStyles {
    /**
     * copy returns a new TextStyle, so the base style itself stays unchanged and can be shared by
     * all fifteen.
     */
    @JvmField
    val displayLarge: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.displayLargeFont,
        fontWeight = TypographyTokens.displayLargeWeight,
        fontSize = TypographyTokens.displayLargeSize,
        lineHeight = TypographyTokens.displayLargeLineHeight,
        letterSpacing = TypographyTokens.displayLargeTracking,
    )

    @JvmField
    val displayMedium: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.displayMediumFont,
        fontWeight = TypographyTokens.displayMediumWeight,
        fontSize = TypographyTokens.displayMediumSize,
        lineHeight = TypographyTokens.displayMediumLineHeight,
        letterSpacing = TypographyTokens.displayMediumTracking,
    )

    @JvmField
    val displaySmall: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.displaySmallFont,
        fontWeight = TypographyTokens.displaySmallWeight,
        fontSize = TypographyTokens.displaySmallSize,
        lineHeight = TypographyTokens.displaySmallLineHeight,
        letterSpacing = TypographyTokens.displaySmallTracking,
    )

    /**
     * Headline styles follow the same five-token pattern. A style that needs an extra attribute
     * such as a color has to add it to its own copy call, because everything not listed comes from
     * the base.
     */
    @JvmField
    val headlineLarge: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.headlineLargeFont,
        fontWeight = TypographyTokens.headlineLargeWeight,
        fontSize = TypographyTokens.headlineLargeSize,
        lineHeight = TypographyTokens.headlineLargeLineHeight,
        letterSpacing = TypographyTokens.headlineLargeTracking,
    )

    @JvmField
    val headlineMedium: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.headlineMediumFont,
        fontWeight = TypographyTokens.headlineMediumWeight,
        fontSize = TypographyTokens.headlineMediumSize,
        lineHeight = TypographyTokens.headlineMediumLineHeight,
        letterSpacing = TypographyTokens.headlineMediumTracking,
    )

    @JvmField
    val headlineSmall: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.headlineSmallFont,
        fontWeight = TypographyTokens.headlineSmallWeight,
        fontSize = TypographyTokens.headlineSmallSize,
        lineHeight = TypographyTokens.headlineSmallLineHeight,
        letterSpacing = TypographyTokens.headlineSmallTracking,
    )

    /**
     * Line height and letter spacing come from their own tokens, not from fontSize, so editing a
     * size token alone leaves both as they are.
     */
    @JvmField
    val titleLarge: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.titleLargeFont,
        fontWeight = TypographyTokens.titleLargeWeight,
        fontSize = TypographyTokens.titleLargeSize,
        lineHeight = TypographyTokens.titleLargeLineHeight,
        letterSpacing = TypographyTokens.titleLargeTracking,
    )

    @JvmField
    val titleMedium: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.titleMediumFont,
        fontWeight = TypographyTokens.titleMediumWeight,
        fontSize = TypographyTokens.titleMediumSize,
        lineHeight = TypographyTokens.titleMediumLineHeight,
        letterSpacing = TypographyTokens.titleMediumTracking,
    )

    @JvmField
    val titleSmall: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.titleSmallFont,
        fontWeight = TypographyTokens.titleSmallWeight,
        fontSize = TypographyTokens.titleSmallSize,
        lineHeight = TypographyTokens.titleSmallLineHeight,
        letterSpacing = TypographyTokens.titleSmallTracking,
    )

    @JvmField
    val bodyLarge: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.bodyLargeFont,
        fontWeight = TypographyTokens.bodyLargeWeight,
        fontSize = TypographyTokens.bodyLargeSize,
        lineHeight = TypographyTokens.bodyLargeLineHeight,
        letterSpacing = TypographyTokens.bodyLargeTracking,
    )

    @JvmField
    val bodyMedium: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.bodyMediumFont,
        fontWeight = TypographyTokens.bodyMediumWeight,
        fontSize = TypographyTokens.bodyMediumSize,
        lineHeight = TypographyTokens.bodyMediumLineHeight,
        letterSpacing = TypographyTokens.bodyMediumTracking,
    )

    @JvmField
    val bodySmall: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.bodySmallFont,
        fontWeight = TypographyTokens.bodySmallWeight,
        fontSize = TypographyTokens.bodySmallSize,
        lineHeight = TypographyTokens.bodySmallLineHeight,
        letterSpacing = TypographyTokens.bodySmallTracking,
    )

    /**
     * Each style keeps the token values read during initialization, so later reads of a token do
     * not change a style that is already built.
     */
    @JvmField
    val labelLarge: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.labelLargeFont,
        fontWeight = TypographyTokens.labelLargeWeight,
        fontSize = TypographyTokens.labelLargeSize,
        lineHeight = TypographyTokens.labelLargeLineHeight,
        letterSpacing = TypographyTokens.labelLargeTracking,
    )

    @JvmField
    val labelMedium: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.labelMediumFont,
        fontWeight = TypographyTokens.labelMediumWeight,
        fontSize = TypographyTokens.labelMediumSize,
        lineHeight = TypographyTokens.labelMediumLineHeight,
        letterSpacing = TypographyTokens.labelMediumTracking,
    )

    /**
     * As the last initializer, labelSmall is set only after the fourteen styles above. An
     * exception while reading any token aborts initialization of the whole object, not just one
     * style.
     */
    @JvmField
    val labelSmall: TextStyle = DefaultTextStyles.base.copy(
        fontFamily = TypographyTokens.labelSmallFont,
        fontWeight = TypographyTokens.labelSmallWeight,
        fontSize = TypographyTokens.labelSmallSize,
        lineHeight = TypographyTokens.labelSmallLineHeight,
        letterSpacing = TypographyTokens.labelSmallTracking,
    )
}
