/*
 * Checks sharing a photo. The Share item of a tile's long-press menu must start a chooser around
 * ACTION_SEND with a FileAssetProvider content URI whose stream yields the asset's bytes. The
 * provider must also answer queries with name and size, report image/jpeg and refuse a missing
 * file.
 */
package com.mivorio.dev687157.app747145;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  /**
   * URIs are this authority followed by the asset path, so each photo's URI maps one to one onto
   * its file in the assets folder.
   */
  private static final String PROVIDER = "content://com.mivorio.dev687157.app747145.provider.FileAssetProvider/";
  private static final String PHOTOS = "Gallery128768/gallery_747145_687157_128768/";

  @Test
  public void shareHandsOutThePhotosBytesThroughTheProvider() throws Exception {
    final Gallery128768 gallery = Robolectric.buildActivity(Gallery128768.class).setup().get();
    // Tile 3 is the fourth tile and item 1 is Share, so the shared file is photo_4.jpg; photo
    // files are numbered from 1.
    assertTrue(gallery.onContextItemSelected(WallpaperTest.longPress(gallery, 3).getItem(1)));

    final Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/jpeg", send.getType());
    final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals(PROVIDER + PHOTOS + "photo_4.jpg", stream.toString());
    try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
      // Byte-for-byte equality shows the provider streams the asset unchanged.
      assertArrayEquals(WallpaperTest.asset(gallery, "photo_4.jpg"), in.readAllBytes());
    }
  }

  @Test
  public void providerDescribesAPhotoAndRefusesAMissingOne() throws Exception {
    final Gallery128768 gallery = Robolectric.buildActivity(Gallery128768.class).setup().get();
    final ContentResolver resolver = gallery.getContentResolver();
    try (Cursor cursor = resolver.query(Uri.parse(PROVIDER + PHOTOS + "photo_1.jpg"), null, null, null, null)) {
      assertTrue(cursor.moveToFirst());
      // DISPLAY_NAME is the last path segment and SIZE is the asset's byte length.
      assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      assertEquals(WallpaperTest.asset(gallery, "photo_1.jpg").length,
                   cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }
    assertEquals("image/jpeg", resolver.getType(Uri.parse(PROVIDER + PHOTOS + "photo_1.jpg")));

    final Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
    try {
      resolver.openInputStream(missing);
      fail();
    } catch (FileNotFoundException e) {
      // The exception message carries the full URI, so the expected text is built from the same
      // Uri.
      assertEquals("Unable to open file: " + missing, e.getMessage());
    }
  }
}
