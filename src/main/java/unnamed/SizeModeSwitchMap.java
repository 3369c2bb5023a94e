/*
 * Maps each PlayerSizeMode ordinal to a fixed case number from 1 to 4 for switch statements; the
 * array slot at FIXED's ordinal holds 1, and any slot left unset stays 0. Each assignment catches
 * NoSuchFieldError, so a constant missing at runtime leaves its slot 0 instead of failing class
 * initialization.
 */
package unnamed;

public abstract class SizeModeSwitchMap {
   public static final int[] $SwitchMap$unnamed$PlayerSizeMode;

   static {
      int[] mapping = new int[PlayerSizeMode.values().length];

      try {
         mapping[PlayerSizeMode.FIXED.ordinal()] = 1;
      } catch (NoSuchFieldError noSuchFieldError) {
      }

      try {
         mapping[PlayerSizeMode.WRAP_CONTENT.ordinal()] = 2;
      } catch (NoSuchFieldError noSuchFieldError) {
      }

      try {
         mapping[PlayerSizeMode.MATCH_CONSTRAINT.ordinal()] = 3;
      } catch (NoSuchFieldError noSuchFieldError) {
      }

      try {
         mapping[PlayerSizeMode.MATCH_PARENT.ordinal()] = 4;
      } catch (NoSuchFieldError noSuchFieldError) {
      }

      $SwitchMap$unnamed$PlayerSizeMode = mapping;
   }
}
