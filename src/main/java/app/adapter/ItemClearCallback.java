package app.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch-helper callback for the edit list: rows drag up and down, never swipe, and each move goes
 * to the adapter. When a row is released, only holders that implement ItemActionListener get
 * onConfirm.
 */
public class ItemClearCallback extends ItemTouchHelper.Callback {
    public final AdapterListener callback;
    public ItemClearCallback(AdapterListener callback) {
        super();
        this.callback = callback;
    }

    /**
     * Drag up (1) and down (2), in the drag bits 16-23. No swipe bits are set.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return (1 | 2) << 16;
    }

    /**
     * The dragged row has passed target, so the adapter moves it to target's place.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        callback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Restores the row's full opacity after it is released and lets the holder confirm its action.
     */
    @Override
    public void clearView(RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof ItemActionListener)
        {
            ((ItemActionListener)viewHolder).onConfirm();
        }
    }
}
