/*
 * Checks the app's small view classes inside a gallery activity: SlidingPanel's show and animated
 * hide, TintableImageView's pressed tint, the shared shadow drawable, menu icon tinting, and the
 * listener that hides a view when its animation ends.
 */
package com.mivorio.dev687157.app747145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
  /**
   * JUnit creates a new instance for each test, so each test gets its own freshly set up activity.
   */
  private final Activity activity = Robolectric.buildActivity(Gallery128768.class).setup().get();

  @Test
  public void slidingPanelShowsAtTheBottomAndHidesWhenItsAnimationEnds() {
    final SlidingPanel panel = new SlidingPanel(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.animationDuration, "500").build());
    panel.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
    panel.setVisibility(View.GONE);
    final RelativeLayout parent = new RelativeLayout(activity);
    parent.addView(panel);
    activity.setContentView(parent);

    // Showing without animation makes the panel visible at once and pins it to the bottom of its
    // parent.
    panel.setPanelShown(true, false);
    assertEquals(View.VISIBLE, panel.getVisibility());
    assertEquals(RelativeLayout.TRUE,
            ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    shadowOf(Looper.getMainLooper()).idle();

    // An animated hide leaves the panel visible until the 500 ms animation ends; idling for 600 ms
    // passes that point.
    panel.setPanelShown(false, true);
    assertEquals(500, panel.getAnimation().getDuration());
    assertEquals(View.VISIBLE, panel.getVisibility());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertEquals(View.GONE, panel.getVisibility());

    // Showing again during a hide must win, so after the old animation's time has passed the panel
    // is still visible.
    panel.setPanelShown(true, false);
    shadowOf(Looper.getMainLooper()).idle();
    panel.setPanelShown(false, true);
    panel.setPanelShown(true, false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertEquals(View.VISIBLE, panel.getVisibility());
  }

  @Test
  public void tintableImageViewFollowsItsPressedState() {
    final TintableImageView view = new TintableImageView(activity,
            Robolectric.buildAttributeSet().addAttribute(R.attr.tintColors, "@color/abc_tint_default").build());
    final ColorFilter normal = view.getColorFilter();
    assertNotNull(normal);
    view.setPressed(true);
    // Pressing changes the view's drawable state, so the colour filter is chosen again from the
    // tint list.
    assertNotEquals(normal, view.getColorFilter());
  }

  @Test
  public void helpers() {
    // Two calls return the same object, so the drawable is created once and shared.
    assertSame(ShadowDrawableFactory.createShadowDrawable(), ShadowDrawableFactory.createShadowDrawable());

    final RoboMenuItem item = new RoboMenuItem(activity);
    item.setIcon(new ColorDrawable(Color.WHITE));
    MenuIconTinter.tintMenuIcon(item, Color.RED);
    final Drawable icon = item.getIcon();
    final Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    icon.setBounds(0, 0, 1, 1);
    icon.draw(new Canvas(pixel));
    // Drawing the tinted white icon into a single pixel must give exactly Color.RED.
    assertEquals(Color.RED, pixel.getPixel(0, 0));

    final View view = new View(activity);
    // The listener sets GONE whatever animation ended, so a plain alpha fade is enough here.
    new VisibilityAnimationListener(view).onAnimationEnd(new AlphaAnimation(1, 0));
    assertEquals(View.GONE, view.getVisibility());
  }
}
