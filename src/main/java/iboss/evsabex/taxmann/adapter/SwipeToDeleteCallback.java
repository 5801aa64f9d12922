/*
 * Drives a left-swipe gesture on list rows and draws what lies behind the sliding row: a red
 * rectangle over the uncovered strip and a delete icon right-aligned and vertically centred in it.
 * Subclasses must still supply onSwiped, which ItemTouchHelper.Callback leaves abstract, to act on
 * a finished swipe. The icon is loaded once in the constructor and its intrinsic size cached so
 * each frame only sets bounds and draws. Dragging to reorder is disabled, and a row counts as
 * swiped only after it moves 70 percent of its width.
 */
package iboss.evsabex.taxmann.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.evsabex.taxmann.R;

public abstract class SwipeToDeleteCallback extends ItemTouchHelper.Callback {
    Context mContext;
    private int backgroundColor; // color for delete background
    private Drawable deleteDrawable; // drawable to put on delete background
    private int intrinsicWidth;
    private int intrinsicHeight;
    private ColorDrawable mBackground;
    private Paint mClearPaint;

    public SwipeToDeleteCallback(Context context) { // We pass in the app context so that we can reference the drawable we'll be placing and the color we'll be using
        mContext = context;
        mBackground = new ColorDrawable();
        backgroundColor = Color.parseColor("#d82a2a");
        // Paint that clears the swiped area
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Needs a context that can resolve app drawables; the icon's intrinsic width and height
        // are read once here and reused as the icon size on every frame.
        deleteDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_delete);
        intrinsicWidth = deleteDrawable.getIntrinsicWidth();
        intrinsicHeight = deleteDrawable.getIntrinsicHeight();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions and only the LEFT swipe direction, so rightward swipes and long-press
        // reordering are both ignored.
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every move request; with drag flags at zero this is not reached
        // by a normal drag.
        return false;
    }

    @Override

    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();

        // A zero offset with no finger down means the row has settled back in place, so there is
        // no background to paint.
        boolean isCanceled = dX == 0f && !isCurrentlyActive;

        if (isCanceled) {
            // Wipes the strip from the row's shifted right edge to its right edge with the CLEAR
            // paint, erasing pixels previously drawn there.
            clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }


        // Draw the red delete background
        mBackground.setColor(backgroundColor);
        // A left swipe gives a negative dX, so the background spans from the right edge minus the
        // swipe distance to the right edge; for right 1080 and dX -300 it covers 780 to 1080.
        mBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        mBackground.draw(c);

        // Calculate position of delete icon
        int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
        // Using the same gap as above and below keeps the icon as far from the right edge as from
        // the top; for an item 200 high and an icon 48 high the gap is 76, so the icon spans
        // right-124 to right-76.
        int deleteIconMargin = (itemHeight - intrinsicHeight) / 2;
        int deleteIconLeft = itemView.getRight() - deleteIconMargin - intrinsicWidth;
        int deleteIconRight = itemView.getRight() - deleteIconMargin;
        int deleteIconBottom = deleteIconTop + intrinsicHeight;

        // Draw the delete icon
        deleteDrawable.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteDrawable.draw(c);


        // The default implementation moves the row by dX and dY, so it slides over the background
        // and icon drawn just before.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * The boxed Float arguments are unboxed for drawRect; passing a null would throw
     * NullPointerException.
     */
    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, mClearPaint);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A 1000-pixel-wide row must be dragged 700 pixels before release counts as a swipe;
        // shorter swipes spring back.
        return 0.7f;
    }
}
