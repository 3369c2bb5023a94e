package com.syrabex.create.player.chromecast;

/**
 * Holds three relative font scale factors, kept in ascending order for lookup by index.
 */
class CastFont {

  private static final float SMALL = 0.5F;
  private static final float MEDIUM = 1.0F;
  private static final float LARGE = 2.0F;

  /**
   * Index 0 holds 0.5, index 1 holds 1.0 and index 2 holds 2.0. A caller choosing by index gets
   * the small, medium or large scale in that order.
   */
  static final float[] FONT_SIZES = new float[]{SMALL, MEDIUM, LARGE};

}
