/*
 * Cache listener that puts a loaded drawable into an ImageView, held through a soft reference, but
 * only if the view still carries the URL this target was built for.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewBitmapTarget implements ThumbnailCache.Listener {

  public ImageViewBitmapTarget(final ImageView view, final String imageUrl) {
    viewRef = new SoftReference<>(view);
    expectedTag = imageUrl;
  }
  
  
  private final SoftReference<ImageView> viewRef;
  private final String expectedTag;
  
  
  @Override
  public final void onBitmapLoaded(final BitmapDrawable drawable) {
    final ImageView imageView = viewRef.get();
    if (imageView != null) {
      final Object tag = imageView.getTag();
      // The tag is compared ignoring case. On a match the tag is cleared, so a later delivery for
      // the same URL finds no String tag and is skipped.
      if ((tag != null) && (tag instanceof String)) {
        final String imageTag = (String)tag;
        if ((imageTag != null) ? imageTag.equalsIgnoreCase(expectedTag) : true) {
          imageView.setImageDrawable(drawable);
          imageView.setTag(null);
        }
      }
    }
  }
}
