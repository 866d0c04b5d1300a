/*
 * Full-size photo screen with no drawer and no ads. The base onCreate sets the layout, then the
 * toolbar is titled and the intent's index is turned into an asset path. ThumbnailCache is asked
 * for that path: a cached image is shown at once, otherwise PhotoViewBitmapTarget receives it
 * later.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows one photo of the grid full size; the extra "index_position" tells which.
 */
public class Gallery128768_Content extends MivorioActivity {
  @Override
  protected final boolean hasNavigationDrawer() {
    return false;
  }

  @Override
  public final String[] getActivityClassNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getPageTitle() {
    return "Photo";
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery128768_activity_title);
  }

  @Override
  protected final boolean isAdEnabled() {
    return false;
  }

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_content_main);
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupToolbar();

    // A missing extra means the first photo; an index past the array's end throws.
    final int position = getIntent().getIntExtra("index_position", 0);
    final String fileName = "Gallery128768/gallery_747145_687157_128768/"
            + getResources().getStringArray(R.array.Gallery128768_photo_files)[position];
    final PhotoView photoView = findViewById(R.id.photo);
    // The tag is cleared on a synchronous hit, so it keeps the path only while the image is still
    // due through the listener.
    photoView.setTag(fileName);
    final BitmapDrawable photo = ThumbnailCache.getInstance(this).load(fileName, new PhotoViewBitmapTarget(photoView, fileName));
    if (photo != null) {
      photoView.setImageDrawable(photo);
      photoView.setTag(null);
    }
  }
}
