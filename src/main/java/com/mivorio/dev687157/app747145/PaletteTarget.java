/*
 * Glide target that requests the original image size and forwards the decoded resource, cast to
 * Palette, to an optional PaletteCallback.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {
  private final int width;
  private final int height;
  
  /**
   * Package-visible and mutable; while it is null, a loaded palette is dropped.
   */
  PaletteCallback callback;
  

  public PaletteTarget(final PaletteCallback callback) {
    this.callback = callback;
    
    this.width = Target.SIZE_ORIGINAL;
    this.height = Target.SIZE_ORIGINAL;
  }
  

  @Override
  public final void getSize(final SizeReadyCallback cb) {

    // width and height are always Target.SIZE_ORIGINAL here, which Glide accepts as valid, so this
    // check passes and the original size is reported.
    if (!Util.isValidDimensions(width, height)) {
      throw new IllegalArgumentException("Width and height must both be > 0 or "
              + "Target#SIZE_ORIGINAL, but given width: " + width + " and height: "
              + height + ", either provide dimensions in the constructor or call override()");
    }
    cb.onSizeReady(width, height);
  }


  @Override
  public final void onResourceReady(final Object resource, final GlideAnimation transition) {
    // The cast throws ClassCastException if the request produced something other than a Palette.
    final Palette palette = (Palette)resource;
    if (callback != null) {
      callback.onPaletteGenerated(palette);
    }
  }

  
  /**
   * This override and onLoadFailed only delegate to BaseTarget.
   */
  @Override
  public final void onLoadStarted(final Drawable placeholder) {
    super.onLoadStarted(placeholder);
  }


  @Override
  public final void onLoadFailed(final Exception e, final Drawable errorDrawable) {
    super.onLoadFailed(e, errorDrawable);
  }
}
