// Stand-in for AndroidX ItemTouchHelper (androidx.recyclerview.widget.ItemTouchHelper): drags the selected row with the touches the list passes on, and moves it through its callback.
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    public static final int ACTION_STATE_DRAG = 2;
    private static final float DRAG_ELEVATION = 8f;

    // the attached list (set by the app's attach code)
    public RecyclerView mRecyclerView;
    // receives the list's touches
    public final RecyclerView.OnItemTouchListener mOnItemTouchListener;
    // the callback
    public final Callback mCallback;
    // recover animations (a released row is put back at once, so none are kept)
    public final List<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    // overdraw child and its position
    public View mOverdrawChild;
    public int mOverdrawChildPosition = -1;
    public VelocityTracker mVelocityTracker;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public GestureDetectorCompat mGestureDetector;
    // swipe escape velocity and max velocity, touch slop
    public float mSwipeEscapeVelocity;
    public float mMaxSwipeVelocity;
    public int mSlop;
    // drag offset of the selected row (rows only move up and down, so mDx stays 0)
    public float mDx;
    public float mDy;

    private RecyclerView.ViewHolder selected;
    private float initialTouchY;
    // the selected row's top when the drag started, and where the list lays it out now
    private int selectedStartTop;
    private int selectedTop;

    public ItemTouchHelper(Callback callback) {
        mCallback = callback;
        mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                // Nothing here starts a drag: unlike AndroidX there is no long press and no
                // startDrag, so a row is dragged only after select(vh, ACTION_STATE_DRAG) is
                // called.
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    initialTouchY = e.getY();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    select(null, 0);
                }
                return selected != null;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE) {
                    drag(e.getY());
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    select(null, 0);
                }
            }
        };
    }

    // The row follows the finger up and down; past half its height it moves a place through the callback.
    private void drag(float touchY) {
        mDy = touchY - initialTouchY;
        int from = selected.getAdapterPosition();
        int top = (int) (selectedStartTop + mDy);
        // Movement flags are never read, so a row may be dragged either way whatever
        // getMovementFlags returns; AndroidX also scrolls the list near its edges, which never
        // happens here.
        if (from >= 0 && Math.abs(top - selectedTop) >= selected.itemView.getHeight() * 0.5f) {
            int to = top > selectedTop ? from + 1 : from - 1;
            RecyclerView.ViewHolder target = mRecyclerView.findViewHolderForAdapterPosition(to);
            // Only onMove is called on a successful move; AndroidX follows it with onMoved.
            if (target != null && mCallback.onMove(mRecyclerView, selected, target)) {
                int targetHeight = target.itemView.getHeight();
                selectedTop += to > from ? targetHeight : -targetHeight;
            }
        }
        selected.itemView.setTranslationY(selectedStartTop + mDy - selectedTop);
    }

    // (vh, ACTION_STATE_DRAG) starts dragging vh; (null, 0) releases the row through the callback's clearView
    public void select(RecyclerView.ViewHolder vh, int actionState) {
        if (selected != null) {
            // AndroidX also calls the callback's onSelectedChanged on each select; this stub never
            // does.
            mCallback.clearView(mRecyclerView, selected);
        }
        selected = vh;
        if (vh != null) {
            selectedStartTop = vh.itemView.getTop();
            selectedTop = selectedStartTop;
            vh.itemView.setTranslationZ(DRAG_ELEVATION);
        }
    }

    public abstract static class Callback {

        // getMovementFlags: drag flags sit in bits 16-23
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        // rows only move up and down, so nothing depends on layout direction
        public int getAbsoluteMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return getMovementFlags(recyclerView, viewHolder);
        }

        // The dragged row has passed the target: true when the adapter moved it to the target's place.
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        // the released row goes back to its place and height
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationY(0f);
            viewHolder.itemView.setTranslationZ(0f);
        }
    }

    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean mShouldReactToLongPress = true;
    }

    public static class RecoverAnimation {
        public RecyclerView.ViewHolder mViewHolder;
    }
}
