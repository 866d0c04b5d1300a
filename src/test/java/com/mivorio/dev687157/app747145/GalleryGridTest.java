/*
 * Checks the gallery grid and the thumbnail cache. Every photo index file must yield one laid-out
 * tile with an image, in a four-column grid. A second load of an already loaded path must return
 * the same drawable without calling its listener. The other tests reuse tilesWithImage.
 */
package com.mivorio.dev687157.app747145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest {
  @Test
  public void gridShowsOneThumbnailPerPhoto() throws Exception {
    final Gallery128768 activity = Robolectric.buildActivity(Gallery128768.class).setup().get();
    final RecyclerView grid = activity.findViewById(R.id.recycler);
    final int photos = activity.getResources().getStringArray(R.array.Gallery128768_photo_index_files).length;

    MainLooper.runUntil(() -> tilesWithImage(grid) == photos);

    assertEquals("Photo Gallery", activity.getSupportActionBar().getTitle());
    assertEquals(photos, grid.getAdapter().getItemCount());
    // The child count equals the photo count, so in this setup all tiles are laid out on screen at
    // once.
    assertEquals(photos, grid.getChildCount());
    assertEquals(photos, tilesWithImage(grid));
    assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
  }

  @Test
  public void cacheReturnsALoadedThumbnailAtOnce() throws Exception {
    final Gallery128768 activity = Robolectric.buildActivity(Gallery128768.class).setup().get();
    final String path = "Gallery128768/gallery_747145_687157_128768/photo_index_1.jpg";
    final BitmapDrawable[] delivered = new BitmapDrawable[1];
    final ThumbnailCache cache = ThumbnailCache.getInstance(activity);
    final BitmapDrawable first = cache.load(path, drawable -> delivered[0] = drawable);
    // Either the direct return or the listener delivery counts, since the path may already be
    // cached when load is called.
    MainLooper.runUntil(() -> first != null || delivered[0] != null);

    final BitmapDrawable loaded = first != null ? first : delivered[0];
    assertNotNull(loaded);
    // A listener that throws shows that a hit returns the cached entry without queuing another
    // decode.
    assertSame(loaded, cache.load(path, drawable -> { throw new AssertionError("delivered twice"); }));
  }

  /**
   * Counts only attached children whose thumbnail view has a drawable; tiles scrolled out of the
   * grid are not children and are not counted.
   */
  static int tilesWithImage(final RecyclerView grid) {
    int count = 0;
    for (int i = 0; i < grid.getChildCount(); i++) {
      if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
        count++;
      }
    }
    return count;
  }
}
