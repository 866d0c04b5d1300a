/*
 * Makes a Palette Java-serializable by writing its swatches plus a string key for each target. On
 * reading, it builds a new palette from those swatches using the matching targets. Targets are
 * matched by a key built from all their weights and bounds, looked up in a static map that holds
 * the six library presets and the eight PaletteTargets entries; keys with no entry are skipped.
 * SerializedPaletteEncoder and SerializedPaletteDecoder use it as their stream payload.
 */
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

final class PaletteWrapper implements Serializable {
  /**
   * Keyed by buildTargetKey. Two targets with identical settings share a key, and the later put
   * wins.
   */
  private static final Map<String, Target> targetsByKey = new HashMap<>();

  static {
    targetsByKey.put(buildTargetKey(Target.VIBRANT), Target.VIBRANT);
    targetsByKey.put(buildTargetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    targetsByKey.put(buildTargetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);

    targetsByKey.put(buildTargetKey(Target.MUTED), Target.MUTED);
    targetsByKey.put(buildTargetKey(Target.DARK_MUTED), Target.DARK_MUTED);
    targetsByKey.put(buildTargetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);

    targetsByKey.put(buildTargetKey(PaletteTargets.targetA), PaletteTargets.targetA);
    targetsByKey.put(buildTargetKey(PaletteTargets.targetB), PaletteTargets.targetB);
    targetsByKey.put(buildTargetKey(PaletteTargets.targetC), PaletteTargets.targetC);
    targetsByKey.put(buildTargetKey(PaletteTargets.targetD), PaletteTargets.targetD);
    targetsByKey.put(buildTargetKey(PaletteTargets.targetE), PaletteTargets.targetE);
    targetsByKey.put(buildTargetKey(PaletteTargets.targetF), PaletteTargets.targetF);
    targetsByKey.put(buildTargetKey(PaletteTargets.targetG), PaletteTargets.targetG);
    targetsByKey.put(buildTargetKey(PaletteTargets.targetH), PaletteTargets.targetH);
  }

  /**
   * Not final, so readObject can assign the rebuilt palette.
   */
  Palette palette;

  public PaletteWrapper(final Palette palette) {
    this.palette = palette;
  }

  /**
   * Writes each swatch's colour and population, then each target's key.
   */
  private void writeObject(final ObjectOutputStream out) throws IOException {
    final List<Palette.Swatch> swatches = palette.getSwatches();
    // Each list is preceded by its count so readObject knows how many entries to read. The field
    // order here must match readObject exactly.
    out.writeInt(swatches.size());
    for (final Palette.Swatch swatch : swatches) {
      out.writeInt(swatch.getRgb());
      out.writeInt(swatch.getPopulation());
    }
    final List<Target> targets = palette.getTargets();
    out.writeInt(targets.size());
    for (final Target target : targets) {
      out.writeUTF(buildTargetKey(target));
    }
  }

  /**
   * Rebuilds the palette from the swatches with the known targets whose keys were written.
   */
  private void readObject(final ObjectInputStream in) throws IOException {
    final List<Palette.Swatch> swatches = new ArrayList<>();
    for (int count = in.readInt(); count > 0; count--) {
      // Java evaluates arguments left to right, so rgb is read before population, matching the
      // write order.
      swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
    }
    final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
    for (int count = in.readInt(); count > 0; count--) {
      final Target target = targetsByKey.get(in.readUTF());
      if (target != null) {
        builder.addTarget(target);
      }
    }
    // The palette is generated again from the swatches, so its target selections are recomputed
    // rather than restored.
    palette = builder.generate();
  }

  /**
   * Joins the exclusive flag and nine float settings with underscores, ten fields in all, so two
   * targets share a key only when all ten are equal.
   */
  private static String buildTargetKey(final Target target) {
    return  new StringBuilder()
            .append(target.isExclusive())
            .append("_").append(target.getPopulationWeight())
            .append("_").append(target.getLightnessWeight())
            .append("_").append(target.getMinimumLightness())
            .append("_").append(target.getTargetLightness())
            .append("_").append(target.getMaximumLightness())
            .append("_").append(target.getSaturationWeight())
            .append("_").append(target.getMinimumSaturation())
            .append("_").append(target.getTargetSaturation())
            .append("_").append(target.getMaximumSaturation())
            .toString();
  }
}
