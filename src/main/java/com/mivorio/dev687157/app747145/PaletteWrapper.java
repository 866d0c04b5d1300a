package com.mivorio.dev687157.app747145;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a Palette, used by the serialized palette encoder and decoder.
 */
final class PaletteWrapper implements Serializable {
  /**
   * Maps a value-based key to each known Target. Targets whose fields produce the same key share
   * one entry, and the later put wins.
   */
  private static final Map<String, Target> swatchesByKey = new HashMap<>();

  static {
    swatchesByKey.put(buildSwatchKey(Target.b), Target.b);
    swatchesByKey.put(buildSwatchKey(Target.a), Target.a);
    swatchesByKey.put(buildSwatchKey(Target.c), Target.c);

    swatchesByKey.put(buildSwatchKey(Target.e), Target.e);
    swatchesByKey.put(buildSwatchKey(Target.f), Target.f);
    swatchesByKey.put(buildSwatchKey(Target.d), Target.d);

    // The app's own targets are registered after the built-in ones, so they replace any built-in
    // target with an equal key.
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetA), PaletteTargets.targetA);
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetB), PaletteTargets.targetB);
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetC), PaletteTargets.targetC);
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetD), PaletteTargets.targetD);
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetE), PaletteTargets.targetE);
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetF), PaletteTargets.targetF);
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetG), PaletteTargets.targetG);
    swatchesByKey.put(buildSwatchKey(PaletteTargets.targetH), PaletteTargets.targetH);
  }

  Palette palette;

  public PaletteWrapper(final Palette palette) {
    this.palette = palette;
  }

  /**
   * Joins the target's fields with "_". The field order must stay fixed, or keys built at
   * different times stop matching.
   */
  private static String buildSwatchKey(final Target swatch) {
    return  new StringBuilder()
            .append(swatch.j)
            .append("_").append(swatch.i[2])
            .append("_").append(swatch.i[1])
            .append("_").append(swatch.h[0])
            .append("_").append(swatch.h[1])
            .append("_").append(swatch.h[2])
            .append("_").append(swatch.i[0])
            .append("_").append(swatch.g[0])
            .append("_").append(swatch.g[1])
            .append("_").append(swatch.g[2])
            .toString();
  }
}
