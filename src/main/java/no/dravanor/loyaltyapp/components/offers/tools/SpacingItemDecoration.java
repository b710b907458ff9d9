/*
 * Gives every RecyclerView item the same spacing on all four sides, using half a dimension
 * resource. The list's own padding is set to that same half, so edge gaps match the gaps between
 * items.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("WeakerAccess")
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacingResId;
    private final int spacing;

    public SpacingItemDecoration(Context context, @DimenRes int spacingResId) {
        this.spacingResId = spacingResId;
        // For example, a 16px dimension gives 8px per item side. Two neighbours are then 16px
        // apart, and an edge item gets 8px of padding plus 8px of offset, also 16px.
        spacing = context.getResources().getDimensionPixelOffset(this.spacingResId) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is only set when the left padding differs, so this runs once and not on
        // every item. Turning clipping off lets items scroll into the padded area.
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
