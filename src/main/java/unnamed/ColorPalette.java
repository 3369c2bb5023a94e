/*
 * Holds one fixed set of Compose colors as static long values and exposes each through a
 * ThemeColors getter on the shared instance. All values are computed once, during class
 * initialization. Base colors come straight from ColorKt.Color. The numbered dark and light shades
 * and the accent "60" variants are derived from a base color through ColorAlpha.withAlpha. The
 * getters only return fields, so every caller sees the same values, and none of them change after
 * class load.
 */
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette implements ThemeColors {
   /**
    * brand1 is assigned in its declaration, which Java runs before the static block. Its argument
    * is the same number that accentInform and accentFocus use, so the three hold the same color.
    */
   public static final long brand1 = ColorKt.Color(4294724610L);
   public static final long brand2;
   public static final long brand3;
   public static final long dark1;
   public static final long dark2;
   public static final long dark3;
   public static final long dark4;
   public static final long white1;
   public static final long white2;
   public static final long white3;
   /**
    * dark5 through dark90 are built from dark4's base argument. The number in each name is the
    * alpha factor in hundredths: dark40 passes 0.4F and dark5 passes 0.05F.
    */
   public static final long dark5;
   public static final long dark10;
   public static final long dark20;
   public static final long dark40;
   public static final long dark60;
   public static final long dark80;
   public static final long dark90;
   /**
    * light5 through light90 follow the same pattern on white1's base argument, with the same set
    * of factors from 0.05F to 0.9F.
    */
   public static final long light5;
   public static final long light10;
   public static final long light20;
   public static final long light40;
   public static final long light60;
   public static final long light80;
   public static final long light90;
   public static final long textPrimary;
   public static final long textSecondary;
   public static final long textTertiary;
   public static final long accentPositive;
   public static final long accentPositive60;
   public static final long accentNegative;
   public static final long accentNegative60;
   public static final long accentInform;
   public static final long accentInform60;
   public static final long accentDelay;
   public static final long accentDelay60;
   public static final long accentFocus;
   public static final long accentFocus60;
   /**
    * The singleton is assigned as the last step of the static block, after every color field
    * already holds its value.
    */
   public static final ColorPalette instance;

   static {
      brand2 = ColorKt.Color(4292231168L);
      brand3 = ColorKt.Color(4291181312L);
      ColorKt.Color(4292624640L);
      dark1 = ColorKt.Color(4281545523L);
      dark2 = ColorKt.Color(4281545523L);
      dark3 = ColorKt.Color(4280690214L);
      dark4 = ColorKt.Color(4279900698L);
      white1 = ColorKt.Color(4294967295L);
      white2 = ColorKt.Color(4294440951L);
      white3 = ColorKt.Color(4293980400L);
      // Each shade calls ColorKt.Color again with dark4's number instead of reading dark4.
      // Changing dark4's argument alone therefore leaves these shades on the old base.
      dark5 = ColorAlpha.withAlpha(ColorKt.Color(4279900698L), 0.05F);
      dark10 = ColorAlpha.withAlpha(ColorKt.Color(4279900698L), 0.1F);
      dark20 = ColorAlpha.withAlpha(ColorKt.Color(4279900698L), 0.2F);
      dark40 = ColorAlpha.withAlpha(ColorKt.Color(4279900698L), 0.4F);
      dark60 = ColorAlpha.withAlpha(ColorKt.Color(4279900698L), 0.6F);
      dark80 = ColorAlpha.withAlpha(ColorKt.Color(4279900698L), 0.8F);
      dark90 = ColorAlpha.withAlpha(ColorKt.Color(4279900698L), 0.9F);
      // These also repeat white1's number rather than reading white1, so white1 and the light
      // shades have to be edited together.
      light5 = ColorAlpha.withAlpha(ColorKt.Color(4294967295L), 0.05F);
      light10 = ColorAlpha.withAlpha(ColorKt.Color(4294967295L), 0.1F);
      light20 = ColorAlpha.withAlpha(ColorKt.Color(4294967295L), 0.2F);
      light40 = ColorAlpha.withAlpha(ColorKt.Color(4294967295L), 0.4F);
      light60 = ColorAlpha.withAlpha(ColorKt.Color(4294967295L), 0.6F);
      light80 = ColorAlpha.withAlpha(ColorKt.Color(4294967295L), 0.8F);
      light90 = ColorAlpha.withAlpha(ColorKt.Color(4294967295L), 0.9F);
      // textPrimary uses the same argument as white1, and textTertiary the same as dark3. A change
      // to one of those bases does not carry over to the text colors.
      textPrimary = ColorKt.Color(4294967295L);
      textSecondary = ColorKt.Color(4290822336L);
      textTertiary = ColorKt.Color(4280690214L);
      accentPositive = ColorKt.Color(4281642016L);
      // Each 60 variant reads its base field, so the base has to be assigned on an earlier line.
      // The compiler rejects reading a blank final static by simple name before it is assigned.
      accentPositive60 = ColorAlpha.withAlpha(accentPositive, 0.6F);
      accentNegative = ColorKt.Color(4292937216L);
      accentNegative60 = ColorAlpha.withAlpha(accentNegative, 0.6F);
      accentInform = ColorKt.Color(4294724610L);
      accentInform60 = ColorAlpha.withAlpha(accentInform, 0.6F);
      accentDelay = ColorKt.Color(4294628618L);
      accentDelay60 = ColorAlpha.withAlpha(accentDelay, 0.6F);
      accentFocus = ColorKt.Color(4294724610L);
      accentFocus60 = ColorAlpha.withAlpha(accentFocus, 0.6F);
      instance = new ColorPalette();
   }

   /**
    * Every getter below returns its static field unchanged. The long is the value ColorKt.Color or
    * ColorAlpha.withAlpha produced, so pass it to Compose code as a color rather than treating it
    * as the number given to ColorKt.Color.
    */
   @Override
   public long getBrand1_0d7_KjU() {
      return brand1;
   }

   @Override
   public long getBrand2_0d7_KjU() {
      return brand2;
   }

   @Override
   public long getBrand3_0d7_KjU() {
      return brand3;
   }

   @Override
   public long getDark1_0d7_KjU() {
      return dark1;
   }

   @Override
   public long getDark2_0d7_KjU() {
      return dark2;
   }

   @Override
   public long getDark3_0d7_KjU() {
      return dark3;
   }

   @Override
   public long getDark4_0d7_KjU() {
      return dark4;
   }

   @Override
   public long getWhite1_0d7_KjU() {
      return white1;
   }

   @Override
   public long getWhite2_0d7_KjU() {
      return white2;
   }

   @Override
   public long getWhite3_0d7_KjU() {
      return white3;
   }

   /**
    * The alpha-derived getters, dark5 onward and light5 onward, return values fixed at class load
    * and never recompute them.
    */
   @Override
   public long getDark5_0d7_KjU() {
      return dark5;
   }

   @Override
   public long getDark10_0d7_KjU() {
      return dark10;
   }

   @Override
   public long getDark20_0d7_KjU() {
      return dark20;
   }

   @Override
   public long getDark40_0d7_KjU() {
      return dark40;
   }

   @Override
   public long getDark60_0d7_KjU() {
      return dark60;
   }

   @Override
   public long getDark80_0d7_KjU() {
      return dark80;
   }

   @Override
   public long getDark90_0d7_KjU() {
      return dark90;
   }

   @Override
   public long getLight5_0d7_KjU() {
      return light5;
   }

   @Override
   public long getLight10_0d7_KjU() {
      return light10;
   }

   @Override
   public long getLight20_0d7_KjU() {
      return light20;
   }

   @Override
   public long getLight40_0d7_KjU() {
      return light40;
   }

   @Override
   public long getLight60_0d7_KjU() {
      return light60;
   }

   @Override
   public long getLight80_0d7_KjU() {
      return light80;
   }

   @Override
   public long getLight90_0d7_KjU() {
      return light90;
   }

   @Override
   public long getTextPrimary_0d7_KjU() {
      return textPrimary;
   }

   @Override
   public long getTextSecondary_0d7_KjU() {
      return textSecondary;
   }

   @Override
   public long getTextTertiary_0d7_KjU() {
      return textTertiary;
   }

   @Override
   public long getAccentPositive_0d7_KjU() {
      return accentPositive;
   }

   /**
    * Each accent 60 getter returns its base accent after withAlpha with 0.6F, computed once in the
    * static block.
    */
   @Override
   public long getAccentPositive60_0d7_KjU() {
      return accentPositive60;
   }

   @Override
   public long getAccentNegative_0d7_KjU() {
      return accentNegative;
   }

   @Override
   public long getAccentNegative60_0d7_KjU() {
      return accentNegative60;
   }

   @Override
   public long getAccentInform_0d7_KjU() {
      return accentInform;
   }

   @Override
   public long getAccentInform60_0d7_KjU() {
      return accentInform60;
   }

   @Override
   public long getAccentDelay_0d7_KjU() {
      return accentDelay;
   }

   @Override
   public long getAccentDelay60_0d7_KjU() {
      return accentDelay60;
   }

   @Override
   public long getAccentFocus_0d7_KjU() {
      return accentFocus;
   }

   @Override
   public long getAccentFocus60_0d7_KjU() {
      return accentFocus60;
   }
}
