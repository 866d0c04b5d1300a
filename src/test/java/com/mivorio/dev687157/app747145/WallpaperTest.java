/*
 * Covers the Set as wallpaper item of a tile's long-press menu. With storage permission, the photo
 * is copied into a folder under Pictures and a chooser around ACTION_ATTACH_DATA starts. Without
 * it, the permission is requested with code 2, after a rationale dialog when the platform asks for
 * one, and a grant resumes the same photo. With no resolvable chooser, the bitmap goes straight to
 * WallpaperManager and one toast follows.
 */
package com.mivorio.dev687157.app747145;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
  private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  /** The long-press menu of a tile, as the platform builds it. */
  static ContextMenuBuilder longPress(final Gallery128768 gallery, final int tile) {
    // Building the menu from the tile's own view runs the same context-menu code a real long press
    // would.
    final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
    ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(tile).createContextMenu(menu);
    return menu;
  }

  /**
   * Reads a photo's bytes straight from the assets folder, to serve as the expected content for
   * exports and shares.
   */
  static byte[] asset(final Gallery128768 gallery, final String name) throws Exception {
    try (InputStream in = gallery.getAssets().open("Gallery128768/gallery_747145_687157_128768/" + name)) {
      return in.readAllBytes();
    }
  }

  private static Gallery128768 start() {
    return Robolectric.buildActivity(Gallery128768.class).setup().get();
  }

  @Test
  public void wallpaperExportsThePhotoAndOffersSetAs() throws Exception {
    shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    final Gallery128768 gallery = start();
    // Tile 1 maps to photo_2.jpg because photo files are numbered from 1.
    final ContextMenuBuilder menu = longPress(gallery, 1);
    assertEquals("Photo", menu.getHeaderTitle().toString());
    // The menu has a header and exactly two items, wallpaper first and Share second; ShareTest
    // relies on item 1 being Share.
    assertEquals(2, menu.size());
    final MenuItem wallpaper = menu.getItem(0);
    assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
    assertEquals("Share", menu.getItem(1).getTitle().toString());

    assertTrue(gallery.onContextItemSelected(wallpaper));
    // The export lands in a fixed folder under the public Pictures directory, named wallpaper.jpg.
    final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                 "Optimuss Prime Wallpaper");
    assertArrayEquals(asset(gallery, "photo_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
    final Intent chooser = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
    // The set-as intent carries a content URI, not a file path.
    assertEquals("content", setAs.getData().getScheme());

    gallery.onContextItemSelected(wallpaper);
    // A second export does not overwrite the first: the name gets a counter, so wallpaper.jpg is
    // followed by wallpaper1.jpg.
    assertTrue(new File(folder, "wallpaper1.jpg").exists());
  }

  @Test
  public void permissionIsRequestedFirstAndGrantingResumesThePhoto() throws Exception {
    final Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).denyPermissions(STORAGE);
    final Gallery128768 gallery = start();
    final ShadowActivity shadow = shadowOf(gallery);

    gallery.onContextItemSelected(longPress(gallery, 2).getItem(0));
    ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
    // Request code 2 is the code onRequestPermissionsResult must receive for the pending photo to
    // resume.
    assertEquals(2, request.requestCode);
    assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
    final File exported = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                            "Optimuss Prime Wallpaper"), "wallpaper.jpg");
    // Nothing is written before the grant, and clearing the started activities makes the later
    // chooser check see only what the grant triggers.
    assertFalse(exported.exists());
    shadow.clearNextStartedActivities();

    shadowOf(app).grantPermissions(STORAGE);
    // The shadow does not call back on its own, so the permission is granted in the shadow and the
    // result is delivered by hand.
    gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
    assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    // The resumed export is photo_3.jpg, the photo of tile 2 that was chosen before the request.
    assertArrayEquals(asset(gallery, "photo_3.jpg"), Files.readAllBytes(exported.toPath()));
  }

  @Test
  public void rationaleDialogAsksBeforeTheRequest() {
    final Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).denyPermissions(STORAGE);
    // With a rationale due, the code must show the dialog first and request the permission only
    // after the positive button.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    final Gallery128768 gallery = start();

    gallery.onContextItemSelected(longPress(gallery, 0).getItem(0));
    assertNull(shadowOf(gallery).getLastRequestedPermission());
    final AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(rationale.isShowing());
    rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling runs anything the click posted before the request is checked.
    shadowOf(gallery.getMainLooper()).idle();
    assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
  }

  @Test
  public void withoutAnyChooserThePhotoIsSetDirectlyWithOneToast() {
    final Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(STORAGE);
    // Checking activities makes a start with no matching activity fail, so no chooser is available
    // and the direct route is taken.
    shadowOf(app).checkActivities(true);
    final Gallery128768 gallery = start();

    gallery.onContextItemSelected(longPress(gallery, 0).getItem(0));
    assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    shadowOf(gallery.getMainLooper()).idle();
    // Two change broadcasts yield a single toast, so the success message shows once per set, not
    // once per broadcast.
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
  }
}
