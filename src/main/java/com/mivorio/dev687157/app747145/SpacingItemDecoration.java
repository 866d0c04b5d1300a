/*
 * RecyclerView decoration that gives every item a 2 dp margin on all sides. On first use it also
 * gives the RecyclerView itself the same padding, with clipping to padding turned off, so the
 * outer edges get twice the spacing, matching the gaps between items.
 */
package com.mivorio.dev687157.app747145;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int spacing;

  public SpacingItemDecoration(final Context context) {
    spacing = DimensUtils.dpToPx(context, 2.0f);
  }

  @Override
  public final void getItemOffsets(final Rect outRect,
                                   final View view,
                                   final RecyclerView parent,
                                   final RecyclerView.State state) {
    // Padding is reset only when the left padding differs, which avoids a layout request on every
    // offset query.
    if (parent.getPaddingLeft() != spacing) {
      parent.setPadding(spacing, spacing, spacing, spacing);
      parent.setClipToPadding(false);
    }

    outRect.top = spacing;
    outRect.bottom = spacing;
    outRect.left = spacing;
    outRect.right = spacing;
  }
}
