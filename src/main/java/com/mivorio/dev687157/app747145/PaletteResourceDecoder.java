/*
 * Glide decoder that yields a Palette from either a raw image or cached palette data, telling them
 * apart by peeking at the first byte. A non-zero first byte means an image: it is decoded with the
 * bitmap decoder, and a palette is generated for the eight PaletteTargets targets, with a retry
 * without filters if no swatch comes out. A zero first byte, as written by PaletteBitmapEncoder,
 * is skipped and the rest of the stream goes to the palette decoder.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements ResourceDecoder<InputStream, Palette> {
  private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;
  private final ResourceDecoder<InputStream, Palette> paletteDecoder;

  public PaletteResourceDecoder(final ResourceDecoder<InputStream, Palette> paletteDecoder,
                                final ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
    this.paletteDecoder = paletteDecoder;
    this.bitmapDecoder = bitmapDecoder;
  }

  private Resource<Palette> decodePalette(final InputStream inputStream,
                                          final int outWidth,
                                          final int outHeight)
          throws IOException {
    InputStream bufferedInputStream = inputStream;

    // Peeking needs mark and reset, so a stream without them is wrapped in a BufferedInputStream,
    // which supports both.
    if (!inputStream.markSupported()) {
      bufferedInputStream = new BufferedInputStream(inputStream);
    }

    if (!bufferedInputStream.markSupported()) {
      throw new IllegalArgumentException("Cannot peek");
    }

    // A read limit of 1 is enough, because only one byte is read before reset puts it back.
    bufferedInputStream.mark(1);
    // read() returns -1 at end of stream; that also counts as not palette data and is sent to the
    // bitmap decoder.
    final boolean isNotPaletteData = bufferedInputStream.read() != 0;
    bufferedInputStream.reset();

    // colors extracted from a resized input bitmap

    if (isNotPaletteData) {
      final Resource<Bitmap> resourceBitmap = bitmapDecoder.decode(bufferedInputStream, outWidth, outHeight);
      try {
        final Bitmap bitmap = resourceBitmap.get();
        final Palette palette = new Palette.Builder(bitmap)
                .clearTargets()
                .addTarget(PaletteTargets.targetA)
                .addTarget(PaletteTargets.targetB)
                .addTarget(PaletteTargets.targetC)
                .addTarget(PaletteTargets.targetD)
                .addTarget(PaletteTargets.targetE)
                .addTarget(PaletteTargets.targetF)
                .addTarget(PaletteTargets.targetG)
                .addTarget(PaletteTargets.targetH)
                .generate();

        Palette fallbackPalette = palette;
        if (palette.getSwatches().isEmpty()) {
          // no swatches found: generate again with the builder's filters cleared
          final Palette.Builder fallbackBuilder = new Palette.Builder(bitmap)
                  .clearTargets()
                  .addTarget(PaletteTargets.targetA)
                  .addTarget(PaletteTargets.targetB)
                  .addTarget(PaletteTargets.targetC)
                  .addTarget(PaletteTargets.targetD)
                  .addTarget(PaletteTargets.targetE)
                  .addTarget(PaletteTargets.targetF)
                  .addTarget(PaletteTargets.targetG)
                  .addTarget(PaletteTargets.targetH);
          // The second build uses the same targets but with the builder's filters cleared.
          fallbackBuilder.clearFilters();
          fallbackPalette = fallbackBuilder.generate();
        }

        return new SimpleResource<>(fallbackPalette);
      } finally {
        // The bitmap is recycled once the palette is built, on both the normal path and the
        // exception path.
        resourceBitmap.recycle();
      }
    }

    // This read consumes the zero marker, so the palette decoder starts at the data after it.
    if (bufferedInputStream.read() != 0) {
      throw new IOException("Cannot read palette magic.");
    }

    return paletteDecoder.decode(bufferedInputStream, outWidth, outHeight);
  }

  @Override
  public final Resource<Palette> decode(final InputStream source, final int outWidth, final int outHeight) throws IOException {
    return decodePalette(source, outWidth, outHeight);
  }

  @Override
  public final String getId() {
    return PaletteResourceDecoder.class.getSimpleName();
  }
}
