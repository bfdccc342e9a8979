// Stand-in for AndroidX ItemTouchHelper (b.r.e.n): drags the selected row with the touches the list passes on, and moves it through its callback.
package b.r.e;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class n extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    private static final float DRAG_ELEVATION = 8f;

    // the attached list (set by the app's attach code)
    public RecyclerView r_2;
    // receives the list's touches
    public final RecyclerView.OnItemTouchListener B;
    // the callback
    public final d_2 m;
    // recover animations (a released row is put back at once, so none are kept)
    public final List<f_2> p_2 = new ArrayList<>();
    // overdraw child and its position
    public View x;
    public int y = -1;
    public VelocityTracker t;
    public e_2 A;
    public b.i.l.c_2 z;
    // swipe escape velocity and max velocity, touch slop
    public float f;
    public float g;
    public int q;
    // drag offset of the selected row (rows only move up and down, so h stays 0)
    public float h;
    public float i;

    private RecyclerView.ViewHolder selected;
    private float initialTouchY;
    // the selected row's top when the drag started, and where the list lays it out now
    private int selectedStartTop;
    private int selectedTop;

    public n(d_2 callback) {
        m = callback;
        B = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    initialTouchY = e.getY();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    c(null, 0);
                }
                return selected != null;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_MOVE) {
                    drag(e.getY());
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    c(null, 0);
                }
            }
        };
    }

    // The row follows the finger up and down; past half its height it moves a place through the callback.
    private void drag(float touchY) {
        i = touchY - initialTouchY;
        int from = selected.e();
        int top = (int) (selectedStartTop + i);
        if (from >= 0 && Math.abs(top - selectedTop) >= selected.itemView.getHeight() * 0.5f) {
            int to = top > selectedTop ? from + 1 : from - 1;
            RecyclerView.ViewHolder target = r_2.findViewHolderForAdapterPosition(to);
            if (target != null && m.onMove(r_2, selected, target)) {
                int targetHeight = target.itemView.getHeight();
                selectedTop += to > from ? targetHeight : -targetHeight;
            }
        }
        selected.itemView.setTranslationY(selectedStartTop + i - selectedTop);
    }

    // select: (vh, 2) starts dragging vh; (null, 0) releases the row through the callback's clearView
    public void c(RecyclerView.ViewHolder vh, int actionState) {
        if (selected != null) {
            m.a(r_2, selected);
        }
        selected = vh;
        if (vh != null) {
            selectedStartTop = vh.itemView.getTop();
            selectedTop = selectedStartTop;
            vh.itemView.setTranslationZ(DRAG_ELEVATION);
        }
    }

    // ItemTouchHelper.Callback
    public abstract static class d_2 {

        // getMovementFlags: drag flags sit in bits 16-23
        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        // getAbsoluteMovementFlags (rows only move up and down, so nothing depends on layout direction)
        public int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return getMovementFlags(recyclerView, viewHolder);
        }

        // The dragged row has passed the target: true when the adapter moved it to the target's place.
        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        // clearView: the released row goes back to its place and height
        public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationY(0f);
            viewHolder.itemView.setTranslationZ(0f);
        }
    }

    // ItemTouchHelper.ItemTouchHelperGestureListener
    public class e_2 extends GestureDetector.SimpleOnGestureListener {
        // react to long press
        public boolean b = true;
    }

    // ItemTouchHelper.RecoverAnimation
    public static class f_2 {
        public RecyclerView.ViewHolder e;
    }
}
