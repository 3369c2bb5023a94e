/*
 * Gives the tablet layout a fixed set of Compose text styles, all in the `AppFonts` family. The h1
 * to h6 headings are bold and get smaller step by step. The body, button, label and tab bar styles
 * take their line height from a base size multiplied by an `AppFonts` line-spacing factor.
 * Equality and hashing depend only on `fonts`, which always returns `AppFonts`, so any two
 * instances compare equal.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

public class TabletTypography2 : Typography2 {
  /**
   * Line height equals font size (45 on 45 sp), the tightest heading. The gap grows to 2, 3 and 4
   * sp for h2 to h4, reaches 7 sp at h5 and is 6 sp at h6.
   */
  override val h1: TextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 45.sp,
    lineHeight = 45.sp,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val h2: TextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 37.sp,
    lineHeight = 39.sp,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val h3: TextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 31.sp,
    lineHeight = 34.sp,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val h4: TextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 26.sp,
    lineHeight = 30.sp,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val h5: TextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 22.sp,
    lineHeight = 29.sp,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val h6: TextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 18.sp,
    lineHeight = 24.sp,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  /**
   * Same size and line height as h6 (18 on 24 sp), but Medium weight instead of Bold.
   */
  override val title: TextStyle = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 18.sp,
    lineHeight = 24.sp,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val body1: TextStyle = TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 17.sp,
    lineHeight = 17.sp * AppFonts.lineSpacingMediumMultiplier,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  /**
   * Differs from body1 only in weight: Normal instead of Bold.
   */
  override val body2: TextStyle = TextStyle(
    fontWeight = FontWeight.Normal,
    fontSize = 17.sp,
    lineHeight = 17.sp * AppFonts.lineSpacingMediumMultiplier,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val body3: TextStyle = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 15.sp,
    lineHeight = 15.sp * AppFonts.lineSpacingSmallMultiplier,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  /**
   * The line height is based on 22 sp rather than the 17 sp font size. This is the only style that
   * uses the small letter spacing instead of zero.
   */
  override val button: TextStyle = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 17.sp,
    lineHeight = 22.sp * AppFonts.lineSpacingMediumMultiplier,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingSmallSp,
  )

  override val label: TextStyle = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 14.sp,
    lineHeight = 14.sp * AppFonts.lineSpacingSmallMultiplier,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  override val tabBar: TextStyle = TextStyle(
    fontWeight = FontWeight.Medium,
    fontSize = 12.sp,
    lineHeight = 12.sp * AppFonts.lineSpacingSmallMultiplier,
    fontFamily = AppFonts.fontFamily,
    letterSpacing = AppFonts.letterSpacingZeroSp,
  )

  /**
   * Returns the `AppFonts` object itself, so its value never varies from one instance to another.
   */
  public override val fonts: FontSet
    get() = AppFonts

  /**
   * Because `fonts` is always `AppFonts`, this is true for any two `TabletTypography2` instances.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is TabletTypography2 &&
      fonts == other.fonts
  }

  /**
   * Agrees with `equals`: every instance hashes to the hash of `AppFonts`.
   */
  override fun hashCode(): Int = fonts.hashCode()

  override fun toString(): String = "TabletTypography(" +
    "fonts=$fonts" +
    ")"
}
