/*
 * Glide encoder that wraps the palette in a PaletteWrapper and writes it with Java serialization,
 * the format SerializedPaletteDecoder reads.
 */
package com.mivorio.dev687157.app747145;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializedPaletteEncoder implements ResourceEncoder<Palette> {
  private static boolean writePalette(final Resource<Palette> palette, final OutputStream os) {
    final PaletteWrapper paletteWrapper = new PaletteWrapper(palette.get());
    boolean result = false;
    try {
      final ObjectOutputStream oos = new ObjectOutputStream(os);
      oos.writeObject(paletteWrapper);
      // The flush pushes the object stream's buffered bytes to the output before success is
      // reported; an IOException at any step leaves the result false.
      oos.flush();
      result = true;
    } catch (IOException ignore) {
      // result = false
    }
    return result;
  }

  @Override
  public final String getId() {
    return SerializedPaletteEncoder.class.getSimpleName();
  }

  @Override
  public final boolean encode(final Resource<Palette> data, final OutputStream file) {
    return writePalette(data, file);
  }
}
