package overlay;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AdAwareAdapter;

public class SwipeTouchCallback extends ItemTouchHelper.SimpleCallback {
    private final SwipeListener overlay;

    public interface SwipeListener {
        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int pos);
    }

    public SwipeTouchCallback(int dragDirs, int swipeDirs, SwipeListener _overlay) {
        super(dragDirs, swipeDirs);
        overlay = _overlay;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
            ItemTouchHelper.Callback.getDefaultUIUtil().b(view);
        }

    }

    @Override
    public void C(RecyclerView.ViewHolder viewHolder, int direction) {
        if (overlay != null) {
            overlay.onItemSwiped(viewHolder, direction, viewHolder.k());
        }
    }

    @Override
    public boolean z(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public int E(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.m() != 1)
            return 0;

        return super.E(recyclerView, viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
        ItemTouchHelper.Callback.getDefaultUIUtil().a(view);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void v(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
        ItemTouchHelper.Callback.getDefaultUIUtil().d(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void w(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout view = ((AdAwareAdapter.ItemViewHolder) viewHolder).binding.container;
        ItemTouchHelper.Callback.getDefaultUIUtil().c(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }

}
