/*
 * Manual run of the gallery screen. It builds the gallery activity through its full lifecycle and
 * waits until every grid tile has a thumbnail. It then prints the action bar title and the tile
 * count, draws the decor view into a bitmap and saves that as a PNG.
 */
package com.mivorio.dev687157.app747145;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the gallery in its host, Robolectric, as Android would, waits for
 * the thumbnails, prints what shows and writes a screenshot. Not part of the test suite; run with
 * mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    final Gallery128768 activity = Robolectric.buildActivity(Gallery128768.class).setup().get();
    final RecyclerView grid = activity.findViewById(R.id.recycler);
    final int tiles = grid.getAdapter().getItemCount();
    // Thumbnails decode on a background thread, so the main looper is idled until every tile shows
    // an image or the wait runs out.
    MainLooper.runUntil(() -> GalleryGridTest.tilesWithImage(grid) == tiles);

    System.out.println("Action bar title: " + activity.getSupportActionBar().getTitle());
    System.out.println("Tiles showing an image: " + GalleryGridTest.tilesWithImage(grid) + " of " + tiles);
    final View window = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes the drawing
    // produce real pixels.
    final Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(screenshot));
    try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
      screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: target/screenshot.png");
  }
}
