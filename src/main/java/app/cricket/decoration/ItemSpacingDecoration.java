/*
 * Spaces RecyclerView rows by 8 dp on the left, top and right and by nothing below, so each gap
 * between two rows is the lower row's top offset.
 */
package app.cricket.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public ItemSpacingDecoration(Context context) {
        // Converts 8 dp to pixels; at density 2.0 this gives 16.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, 0);
    }
}
