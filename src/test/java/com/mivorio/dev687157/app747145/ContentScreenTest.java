/*
 * Drives the gallery and content screens. A tap on the second tile must start the content screen
 * with index 1 and show that photo. The options menu must open About, and Up must send the user
 * home with CLEAR_TOP.
 */
package com.mivorio.dev687157.app747145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentScreenTest {
  @Test
  public void tapOnSecondTileShowsSecondPhoto() throws Exception {
    final Gallery128768 gallery = Robolectric.buildActivity(Gallery128768.class).setup().get();
    final RecyclerView grid = gallery.findViewById(R.id.recycler);
    // Child 1 is the second tile, so the expected extra is 1.
    grid.getChildAt(1).performClick();

    final Intent intent = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Gallery128768_Content.class.getName(), intent.getComponent().getClassName());
    assertEquals(1, intent.getIntExtra("index_position", -1));

    final Gallery128768_Content content = Robolectric.buildActivity(Gallery128768_Content.class, intent).setup().get();
    final PhotoView photoView = content.findViewById(R.id.photo);
    // The photo may arrive from ThumbnailCache's background thread, so the looper is idled until
    // the view has a drawable.
    MainLooper.runUntil(() -> photoView.getDrawable() != null);

    final Bitmap shown = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
    final Bitmap expected;
    try (InputStream in = content.getAssets().open("Gallery128768/gallery_747145_687157_128768/"
            + content.getResources().getStringArray(R.array.Gallery128768_photo_files)[1])) {
      expected = BitmapFactory.decodeStream(in);
    }
    // Matching the width and the pixel at (10, 10) against a direct decode shows the same file was
    // loaded, and the equal width means this photo is not shrunk on the way to the view.
    assertEquals(expected.getWidth(), shown.getWidth());
    assertEquals(expected.getPixel(10, 10), shown.getPixel(10, 10));
  }

  @Test
  public void menuShowsAboutAndUpGoesHome() {
    final Gallery128768 gallery = Robolectric.buildActivity(Gallery128768.class).setup().get();
    assertTrue(shadowOf(gallery).clickMenuItem(R.id.about));
    final Dialog about = ShadowDialog.getLatestDialog();
    assertTrue(about.isShowing());
    final TextView message = about.findViewById(android.R.id.message);
    // The message is about_message filled with app_name and the versionName that
    // ContentLauncher.openAbout reads.
    assertEquals("Photo Gallery, version 1.0", message.getText().toString());

    // Built without an intent, so it shows photo 0; only the Up action is under test here.
    final Gallery128768_Content content = Robolectric.buildActivity(Gallery128768_Content.class).setup().get();
    assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
    final Intent home = shadowOf(content).getNextStartedActivity();
    assertNotNull(home);
    assertEquals(Gallery128768.class.getName(), home.getComponent().getClassName());
    // CLEAR_TOP is the flag openHome sets, so an existing home screen is reused and the screens
    // above it close.
    assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
  }
}
