/*
 * Connects RecyclerView swipe gestures to a listener while moving only the container view inside
 * each item. ItemTouchHelper calls these hooks during a swipe. Each selection, drawing and cleanup
 * hook casts the holder to AdAwareAdapter.ItemViewHolder and hands its binding's container to the
 * default UI util, so every swipeable holder must be of that type. Only items of view type 1 can
 * be swiped at all.
 */
package overlay;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdAwareAdapter;

public class SwipeTouchCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * May be null, in which case swipes complete without notifying anyone.
     */
    private final SwipeListener listener;

    public interface SwipeListener {
        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos);
    }

    public SwipeTouchCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            // ItemTouchHelper passes a null holder when a selection ends, so only a new selection
            // is forwarded.
            RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(view);
        }

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // Position is read at swipe time and can be RecyclerView.NO_POSITION if the item has
            // already left the adapter.
            listener.onItemSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Accepts every drag target without moving any data.
        return true;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning 0 disables swiping for every other view type; type 1 gets the directions given
        // to the constructor.
        if (viewHolder.getItemViewType() != 1)
            return 0;

        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(view);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
        // Passes the swipe offsets to the container alone, so only it slides while the rest of the
        // item view stays put.
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }

}
