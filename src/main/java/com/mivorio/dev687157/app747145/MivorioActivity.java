/*
 * Base activity for the app's screens. onCreate runs the subclass's setContentLayout right after
 * the platform setup, and subclasses then call setupToolbar themselves. The options menu inflates
 * R.menu.main and routes each selection to ActivityHelper first, falling back to the platform only
 * when that returns false. AdHelper is a separate check that turns ads off only for the placement
 * "none".
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the content, titles the action bar and handles the options
 * menu (About, and Up to the home screen).
 */
public abstract class MivorioActivity extends AppCompatActivity {
  /**
   * Tells whether ads are on for a placement; "none" turns them off.
   */
  public static class AdHelper {
    public boolean isEnabled(final Context context, final String placement) {
      // A null placement counts as enabled, since "none".equals(null) is false.
      return !"none".equals(placement);
    }
  }

  protected abstract boolean hasNavigationDrawer();

  public abstract String[] getActivityClassNames();

  protected abstract String getPageTitle();

  protected abstract String getActivityTitle();

  protected abstract boolean isAdEnabled();

  protected abstract void setContentLayout();

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout();
  }

  /**
   * Titles the action bar and shows Up on every screen but the first of the activity list.
   */
  protected void setupToolbar() {
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getActivityTitle());
      // findActivityIndex gives this screen's place in the list, so index 0 and any negative
      // result both hide Up.
      actionBar.setDisplayHomeAsUpEnabled(ActivityHelper.findActivityIndex(this) > 0);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    return ActivityHelper.onMenuItemSelected(this, item) || super.onOptionsItemSelected(item);
  }
}
