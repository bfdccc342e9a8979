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

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> itemDecorations = new ArrayList<>();
    private final List<OnItemTouchListener> onItemTouchListeners = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> onChildAttachStateListeners = new ArrayList<>();
    private OnItemTouchListener interceptingListener;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.a.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.a.recyclerViews.add(this);
        }
        rebuild();
    }

    // rows are all laid out at once, their size never depends on the adapter
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        itemDecorations.add(decor);
    }

    public void removeItemDecoration(ItemDecoration decor) {
        itemDecorations.remove(decor);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        onItemTouchListeners.add(listener);
    }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        onItemTouchListeners.remove(listener);
        if (interceptingListener == listener) {
            interceptingListener = null;
        }
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        onChildAttachStateListeners.add(listener);
    }

    public void removeOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        onChildAttachStateListeners.remove(listener);
    }

    // The holder shown at that adapter position, or null.
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // Drops every row (their holders report -1), then creates and binds one row per item.
    private void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        removeAllViews();
        if (adapter != null) {
            fill(adapter);
        }
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> adapter) {
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            VH holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            ((ViewHolder) holder).position = position;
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
        for (OnItemTouchListener listener : onItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                interceptingListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (interceptingListener == null && !onInterceptTouchEvent(e)) {
            return super.onTouchEvent(e);
        }
        interceptingListener.onTouchEvent(this, e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            interceptingListener = null;
        }
        return true;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        // the lists showing this adapter; a.b() is notifyDataSetChanged
        public final AdapterDataObservable a = new AdapterDataObservable();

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
            a.b();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            a.notifyItemMoved(fromPosition, toPosition);
        }

        // setHasStableIds: rows are rebuilt on every change, so ids are never used
        public void a(boolean hasStableIds) {
        }

        // getItemCount
        public int a() {
            return getItemCount();
        }
    }

    public static class AdapterDataObservable {
        private final List<RecyclerView> recyclerViews = new ArrayList<>();

        // notifyChanged: every list showing the adapter rebuilds its rows
        public void b() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.rebuild();
            }
        }

        public void notifyItemMoved(int fromPosition, int toPosition) {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.moveRow(fromPosition, toPosition);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        // the same row view under its shortened name
        public final View b_4;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.b_4 = itemView;
        }

        // getAdapterPosition: -1 once the row is no longer shown
        public int e() {
            return position;
        }
    }

    // the shortened name the holders extend
    public abstract static class c0 extends ViewHolder {
        public c0(View itemView) {
            super(itemView);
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
