package com.mivorio.dev687157.app747145;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    swatchesByKey.put(buildSwatchKey(Target.VIBRANT), Target.VIBRANT);
    swatchesByKey.put(buildSwatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    swatchesByKey.put(buildSwatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);

    swatchesByKey.put(buildSwatchKey(Target.MUTED), Target.MUTED);
    swatchesByKey.put(buildSwatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
    swatchesByKey.put(buildSwatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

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
   * Writes each swatch's colour and population, then each target's key.
   */
  private void writeObject(final ObjectOutputStream out) throws IOException {
    final List<Palette.Swatch> swatches = palette.getSwatches();
    out.writeInt(swatches.size());
    for (final Palette.Swatch swatch : swatches) {
      out.writeInt(swatch.getRgb());
      out.writeInt(swatch.getPopulation());
    }
    final List<Target> targets = palette.getTargets();
    out.writeInt(targets.size());
    for (final Target target : targets) {
      out.writeUTF(buildSwatchKey(target));
    }
  }

  /**
   * Rebuilds the palette from the swatches with the known targets whose keys were written.
   */
  private void readObject(final ObjectInputStream in) throws IOException {
    final List<Palette.Swatch> swatches = new ArrayList<>();
    for (int count = in.readInt(); count > 0; count--) {
      swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
    }
    final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
    for (int count = in.readInt(); count > 0; count--) {
      final Target target = swatchesByKey.get(in.readUTF());
      if (target != null) {
        builder.addTarget(target);
      }
    }
    palette = builder.generate();
  }

  /**
   * Joins the target's fields with "_". The field order must stay fixed, or keys built at
   * different times stop matching.
   */
  private static String buildSwatchKey(final Target swatch) {
    return  new StringBuilder()
            .append(swatch.isExclusive())
            .append("_").append(swatch.getPopulationWeight())
            .append("_").append(swatch.getLightnessWeight())
            .append("_").append(swatch.getMinimumLightness())
            .append("_").append(swatch.getTargetLightness())
            .append("_").append(swatch.getMaximumLightness())
            .append("_").append(swatch.getSaturationWeight())
            .append("_").append(swatch.getMinimumSaturation())
            .append("_").append(swatch.getTargetSaturation())
            .append("_").append(swatch.getMaximumSaturation())
            .toString();
  }
}
