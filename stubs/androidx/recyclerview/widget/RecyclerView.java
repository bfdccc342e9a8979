// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView): a vertical LinearLayout that creates and binds one row per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Being a LinearLayout, the list does not scroll by itself, unlike AndroidX.
 */
public class RecyclerView extends LinearLayout {
    private Adapter<ViewHolder> adapter;
    private final List<ViewHolder> holders = new ArrayList<>();
    // the item touch helper's listener, and whether it took the current gesture
    private OnItemTouchListener itemTouchListener;
    private boolean intercepting;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    // the list lays its rows out vertically itself
    public void setLayoutManager(LayoutManager layout) {
    }

    public void setAdapter(Adapter<ViewHolder> adapter) {
        this.adapter = adapter;
        adapter.observable.recyclerViews.add(this);
        rebuild();
    }

    // rows are all laid out at once, their size never depends on the adapter
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    // the item touch helper draws nothing of its own
    public void addItemDecoration(ItemDecoration decor) {
    }

    public void removeItemDecoration(ItemDecoration decor) {
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        // Only one listener is kept: a second call replaces the first, and
        // removeOnItemTouchListener clears it whatever argument it gets; AndroidX keeps a list.
        itemTouchListener = listener;
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListener = null;
    }

    // rows are never recycled, so attach notices are not sent
    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
    }

    // The holder shown at that adapter position, or null.
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every row exists here, so any position inside the adapter gives a holder; AndroidX gives
        // null for rows that are not laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // Drops every row (their holders report -1), then creates and binds one row per item.
    private void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        removeAllViews();
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    // Moves one row's view and holder to another place; the rows between shift by one.
    private void moveRow(int from, int to) {
        ViewHolder holder = holders.remove(from);
        holders.add(to, holder);
        detachViewFromParent(from);
        attachViewToParent(holder.itemView, to, holder.itemView.getLayoutParams());
        for (int position = Math.min(from, to); position <= Math.max(from, to); position++) {
            holders.get(position).position = position;
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        intercepting = itemTouchListener != null && itemTouchListener.onInterceptTouchEvent(this, e);
        return intercepting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!intercepting) {
            return super.onTouchEvent(e);
        }
        itemTouchListener.onTouchEvent(this, e);
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        // the lists showing this adapter
        private final AdapterDataObservable observable = new AdapterDataObservable();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return -1;
        }

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            observable.notifyChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            // The row moves at once, with none of the animation AndroidX gives.
            for (RecyclerView recyclerView : observable.recyclerViews) {
                recyclerView.moveRow(fromPosition, toPosition);
            }
        }

        // rows are rebuilt on every change, so ids are never used
        public void setHasStableIds(boolean hasStableIds) {
        }
    }

    public static class AdapterDataObservable {
        private final List<RecyclerView> recyclerViews = new ArrayList<>();

        // every list showing the adapter rebuilds its rows
        public void notifyChanged() {
            for (RecyclerView recyclerView : recyclerViews) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        // -1 once the row is no longer shown
        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent e);
    }

    public interface OnChildAttachStateChangeListener {
    }
}
