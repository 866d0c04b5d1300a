/*
 * Exercises the palette pipeline through the app's Glide classes. PaletteResourceDecoder turns
 * JPEG bytes into a Palette, and PaletteBitmapEncoder writes it back for caching. The same decoder
 * must read that cached form and give identical swatches for every app target. A PaletteTarget
 * must pass a ready palette to its callback unchanged.
 */
package com.mivorio.dev687157.app747145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
  private static final Target[] APP_TARGETS = {
    PaletteTargets.targetA, PaletteTargets.targetB, PaletteTargets.targetC, PaletteTargets.targetD,
    PaletteTargets.targetE, PaletteTargets.targetF, PaletteTargets.targetG, PaletteTargets.targetH,
  };

  /**
   * The stream decoder gets a pool adapter, so decoded bitmaps are not pooled between calls.
   */
  private final PaletteResourceDecoder decoder = new PaletteResourceDecoder(
          new SerializedPaletteDecoder(), new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.DEFAULT));

  private static byte[] jpeg(final int... colors) {
    final Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
    final Canvas canvas = new Canvas(bitmap);
    final Paint paint = new Paint();
    for (int i = 0; i < colors.length; i++) {
      paint.setColor(colors[i]);
      // Each colour fills a horizontal band of 90 / n rows; with three colours the bands cover
      // rows 0 to 30, 30 to 60 and 60 to 90.
      canvas.drawRect(0, 90 * i / colors.length, 90, 90 * (i + 1) / colors.length, paint);
    }
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
    return out.toByteArray();
  }

  private Palette decode(final byte[] data) throws Exception {
    // Width and height 90 match the drawn bitmap; the round-trip test relies on this one decoder
    // reading both JPEG bytes and the cached palette form.
    return decoder.decode(new ByteArrayInputStream(data), 90, 90).get();
  }

  @Test
  public void imagePaletteSurvivesTheCacheRoundTrip() throws Exception {
    final Palette palette = decode(jpeg(0xFFE53935, 0xFF0D47A1, 0xFFFFF59D));
    assertFalse(palette.getSwatches().isEmpty());
    assertNotNull(palette.getSwatchForTarget(PaletteTargets.targetB));

    final ByteArrayOutputStream cached = new ByteArrayOutputStream();
    assertTrue(new PaletteBitmapEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), cached));
    // The test pins the first byte of the cached form at 0.
    assertEquals(0, cached.toByteArray()[0]);

    final Palette restored = decode(cached.toByteArray());
    // Swatch lists are compared whole, so colours, populations and order must all survive the
    // round trip.
    assertEquals(palette.getSwatches(), restored.getSwatches());
    for (final Target target : APP_TARGETS) {
      assertEquals(palette.getSwatchForTarget(target), restored.getSwatchForTarget(target));
    }

    final Palette[] delivered = new Palette[1];
    new PaletteTarget(generated -> delivered[0] = generated).onResourceReady(restored, null);
    assertSame(restored, delivered[0]);
  }

  @Test
  public void imageThatTheFiltersRejectStillGivesSwatches() throws Exception {
    // A single near-white band is the case the test name says the filters reject; the decoded
    // palette must still carry swatches.
    assertFalse(decode(jpeg(Color.rgb(250, 250, 250))).getSwatches().isEmpty());
  }
}
