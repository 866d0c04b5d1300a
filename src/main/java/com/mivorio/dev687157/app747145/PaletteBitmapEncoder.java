/*
 * Glide encoder that writes a single zero byte and then hands the palette to the wrapped encoder.
 * It reports false if writing fails.
 */
package com.mivorio.dev687157.app747145;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements ResourceEncoder<Palette> {
  private final ResourceEncoder<Palette> paletteEncoder;

  public PaletteBitmapEncoder(final ResourceEncoder<Palette> paletteEncoder) {
    this.paletteEncoder = paletteEncoder;
  }

  private boolean encodePalette(final Resource<Palette> palette, final OutputStream os) {
    boolean result = false;
    try {
      // The leading 0 marks the output as palette data. PaletteResourceDecoder peeks at this byte
      // and treats any other first byte as image data.
      os.write(0);
      result = paletteEncoder.encode(palette, os);
    } catch (IOException ignore) {
      // result = false
    }
    return result;
  }

  @Override
  public final String getId() {
    // The simple class name serves as this encoder's id.
    return PaletteBitmapEncoder.class.getSimpleName();
  }

  @Override
  public final boolean encode(final Resource<Palette> data, final OutputStream file) {
    return encodePalette(data, file);
  }
}
