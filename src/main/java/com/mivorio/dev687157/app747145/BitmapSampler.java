/*
 * Decodes an image stream into a bitmap that is downsampled by a power of two so that neither side
 * exceeds a bound. It reads only the header first, then resets the stream and decodes again with
 * the computed factor. The static maxWidth and maxHeight caps, when positive, replace the default
 * 1024 bound used in calculateSampleSize.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {
  /**
   * Package-visible caps shared by every decode; a value of zero or less means 1024 is used
   * instead.
   */
  static int maxWidth,
             maxHeight;
  
  
  private static int calculateSampleSize(final BitmapFactory.Options options,
                                         final int reqWidth,
                                         final int reqHeight) {
    final int height = options.outHeight;
    final int width = options.outWidth;
    int inSampleSize = 1;

    int bmWidth;
    int bmHeight;
      
    if (maxWidth > 0) {
      bmWidth = maxWidth;
    } else {
      bmWidth = 1024;
    }
      
    if (maxHeight > 0) {
      bmHeight = maxHeight;
    } else {
      bmHeight = 1024;
    }
      
    int screenWidth = reqWidth;
    int screenHeight = reqHeight;
    // The requested size is clamped to the cap, so on each axis the smaller of the two wins.
    if (screenWidth > bmWidth) {
      screenWidth = bmWidth;
    }
    if (screenHeight > bmHeight) {
      screenHeight = bmHeight;
    }

    // Doubles the factor until both scaled sides fit. For a 3000x2000 image with a 1024 bound,
    // 3000/1 and 3000/2=1500 are still over the bound, while 3000/4=750 and 2000/4=500 fit, so the
    // result is 4.
    while ((height / inSampleSize > screenHeight) || (width / inSampleSize > screenWidth)) {
      inSampleSize *= 2;
    }
      
    return inSampleSize;
  }


  public static Bitmap decodeSampled(final InputStream imageStream) {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(imageStream, null, options);

    // Calculate inSampleSize
    options.inSampleSize = calculateSampleSize(options, 1024, 1024);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    try {
      // Rewinds the stream consumed by the bounds-only decode. An IOException here is ignored, and
      // decoding continues from the stream's current position.
      imageStream.reset();
    } catch (final IOException ignore) {
      // move on
    }
    return BitmapFactory.decodeStream(imageStream, null, options);
  }
}
