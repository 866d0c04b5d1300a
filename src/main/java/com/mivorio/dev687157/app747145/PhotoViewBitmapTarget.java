/*
 * Cache listener that sets a loaded drawable on a PhotoView, held through a soft reference, when
 * the view's String tag equals the expected URL ignoring case.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewBitmapTarget implements ThumbnailCache.Listener {
  public PhotoViewBitmapTarget(final PhotoView view, final String imageUrl) {
    viewRef = new SoftReference<>(view);
    expectedTag = imageUrl;
  }
  
  
  private final SoftReference<PhotoView> viewRef;
  private final String expectedTag;
  
  
  @Override
  public final void onBitmapLoaded(final BitmapDrawable drawable) {
    final PhotoView photoView = viewRef.get();
    if (photoView != null) {
      final Object tag = photoView.getTag();
      // A missing or non-String tag skips the update. After a match the tag is cleared, so a
      // repeat callback for the same URL is ignored.
      if ((tag != null) && (tag instanceof String)) {
        final String imageTag = (String)tag;
        if ((imageTag != null) ? imageTag.equalsIgnoreCase(expectedTag) : true) {
          photoView.setImageDrawable(drawable);
          photoView.setTag(null);
        }
      }
    }
  }
}
