package iboss.evsabex.taxmann.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing in pixels: below each row of a list, or on every side of each cell of a grid.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean grid;

    public VerticalSpaceItemDecoration(int space, boolean grid) {
        this.space = space;
        this.grid = grid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (grid) {
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
}
