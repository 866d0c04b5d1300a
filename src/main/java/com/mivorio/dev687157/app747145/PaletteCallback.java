package com.mivorio.dev687157.app747145;

import android.support.v7.graphics.Palette;

/**
 * Receives a Palette once one has been generated, for example by PaletteTarget.
 */
public interface PaletteCallback {
  void onPaletteGenerated(Palette palette);
}
