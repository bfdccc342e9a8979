package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch-helper callback that runs when a row is released. Only holders that implement
 * ItemActionListener get onConfirm.
 */
public class ItemClearCallback extends b.r.e.n.d_2 {
    public final AdapterListener callback;
    public ItemClearCallback(AdapterListener callback) {
        super();
        this.callback = callback;
    }


    /**
     * Restores the row's full opacity after it is released and lets the holder confirm its action.
     */
    @Override
    public void a(RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder) {
        super.a(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof ItemActionListener)
        {
            ((ItemActionListener)viewHolder).onConfirm();
        }
    }
}
