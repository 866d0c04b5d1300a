/*
 * Glide decoder that reads a Java-serialized PaletteWrapper from the stream and returns its
 * palette, ignoring the requested size.
 */
package com.mivorio.dev687157.app747145;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class SerializedPaletteDecoder implements ResourceDecoder<InputStream, Palette> {
  private static Resource<Palette> readPalette(final InputStream is) throws IOException {
    try {
      final ObjectInputStream ois = new ObjectInputStream(is);
      final PaletteWrapper paletteWrapper = (PaletteWrapper)ois.readObject();
      return new SimpleResource<>(paletteWrapper.palette);
    } catch (final Exception e) {
      throw new IOException("Cannot read palette", e);
    }
  }

  @Override
  public final Resource<Palette> decode(final InputStream source, final int outWidth, final int outHeight) throws IOException {
    return readPalette(source);
  }

  @Override
  public final String getId() {
    return SerializedPaletteDecoder.class.getSimpleName();
  }
}
