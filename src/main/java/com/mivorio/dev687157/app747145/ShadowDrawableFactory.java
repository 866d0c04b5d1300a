/*
 * Builds a rectangle drawable filled with a vertical gradient that runs from transparent at the
 * top to the shadow colour at the bottom. The drawable is cached under a fixed key in a static LRU
 * cache of up to ten entries, so later calls return the same cached instance and callers share one
 * object.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class ShadowDrawableFactory {
  private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

  /**
   * Creates a shadow drawable.
   *
   * @return The drawable.
   */
  public static Drawable createShadowDrawable() {
    final int shadowColor = 0xE5000000;

    final int cacheKey = -1526726204;

    final Drawable cachedDrawable = drawableCache.get(cacheKey);
    if (cachedDrawable != null) {
      return cachedDrawable;
    }

    // Twelve gradient stops; the guard keeps at least two, the minimum LinearGradient needs.
    int colorsLength = 12;
    if (colorsLength < 2) {
      colorsLength = 2;
    }

    final PaintDrawable shadowDrawable = new PaintDrawable();
    shadowDrawable.setShape(new RectShape());

    final int[] colors = new int[colorsLength];
    final int shadowRed = Color.red(shadowColor);
    final int shadowGreen = Color.green(shadowColor);
    final int shadowBlue = Color.blue(shadowColor);
    final int shadowAlpha = Color.alpha(shadowColor);

    for (int i = 0; i < colorsLength; i++) {
      // The ratio runs from 0 to 1 across the stops and is then cubed, so alpha stays low near the
      // top and rises quickly near the bottom. For example, stop 6 of 0..11 gives (6/11)^3, about
      // 0.162, so its alpha is (int)(229*0.162)=37.
      float ratio = i * 1.0f / (colorsLength - 1);
      ratio = (float)Math.pow(ratio, 3);

      if (ratio < 0.0f) {
        ratio = 0.0f;
      } else if (ratio > 1.0f) {
        ratio = 1.0f;
      }

      colors[i] = Color.argb((int)(shadowAlpha * ratio), shadowRed, shadowGreen, shadowBlue);
    }

    shadowDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
      final float startX = 0f;
      final float startY = 0f;
      final float endX = 0f;
      final float endY = 1f;
      final int[] gradientColors = colors;

      @Override
      public final Shader resize(final int width, final int height) {
        // Points scale with the drawn bounds, from (0,0) to (0,height), which makes the gradient
        // vertical. The null positions array spreads the stops evenly, and CLAMP repeats the end
        // colours beyond the gradient.
        return new LinearGradient(width * startX,
                                  height * startY,
                                  width * endX,
                                  height * endY,
                                  gradientColors,
                                  null,
                                  Shader.TileMode.CLAMP);
      }
    });

    drawableCache.put(cacheKey, shadowDrawable);
    return shadowDrawable;
  }
}
