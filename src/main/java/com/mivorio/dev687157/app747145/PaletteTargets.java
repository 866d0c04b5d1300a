/*
 * Palette targets for swatch lookup. A to F copy the six built-in targets unchanged, while G and H
 * accept any saturation and differ only in their lightness windows.
 */
package com.mivorio.dev687157.app747145;

import android.support.v7.graphics.Target;

/**
 * The app's palette targets: the six built-in ones, plus a light and a dark colour of any
 * saturation.
 */
final class PaletteTargets {
  static final Target targetA = new Target.Builder(Target.LIGHT_VIBRANT).build();
  static final Target targetB = new Target.Builder(Target.VIBRANT).build();
  static final Target targetC = new Target.Builder(Target.DARK_VIBRANT).build();
  static final Target targetD = new Target.Builder(Target.LIGHT_MUTED).build();
  static final Target targetE = new Target.Builder(Target.MUTED).build();
  static final Target targetF = new Target.Builder(Target.DARK_MUTED).build();
  /**
   * Light window from 0.55 to 1, aiming at 0.8.
   */
  static final Target targetG = new Target.Builder()
          .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
          .setMinimumLightness(0.55f).setTargetLightness(0.8f).setMaximumLightness(1f)
          .build();
  /**
   * Dark window from 0 to 0.45, aiming at 0.2; lightness between 0.45 and 0.55 belongs to neither
   * G nor H.
   */
  static final Target targetH = new Target.Builder()
          .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
          .setMinimumLightness(0f).setTargetLightness(0.2f).setMaximumLightness(0.45f)
          .build();
}
