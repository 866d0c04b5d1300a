/*
 * Opens the app's other screens from the menus. openAbout fills an About dialog with the app name
 * and the installed versionName. openHome builds an explicit intent to the first class of the
 * activity list and passes it to launch, which starts it through runOnUiThread. Both return true,
 * so a menu handler can report the item as consumed.
 */
package com.mivorio.dev687157.app747145;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Starts the app's screens: the content screen, the home screen and the About dialog.
 */
final class ContentLauncher {
  static void launch(final Activity activity, final Intent intent) {
    activity.runOnUiThread(new StartActivityRunnable(activity, intent));
  }

  static boolean openAbout(final AppCompatActivity activity) {
    String version;
    try {
      version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // A missing package record leaves the version blank instead of failing the dialog.
      version = "";
    }
    new AlertDialog.Builder(activity)
            .setTitle(R.string.about)
            .setMessage(activity.getString(R.string.about_message, activity.getString(R.string.app_name), version))
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show();
    return true;
  }

  /**
   * Returns to the first screen of the activity list, closing the screens above it.
   */
  static boolean openHome(final AppCompatActivity activity) {
    // The class name is the package plus the array's first entry; for Gallery128768 that gives
    // com.mivorio.dev687157.app747145.Gallery128768.
    final String home = activity.getPackageName() + '.'
            + activity.getResources().getStringArray(R.array.activity_000_classes)[0];
    final Intent intent = new Intent().setClassName(activity, home);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    launch(activity, intent);
    return true;
  }
}
