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
    private static final int UP = 1;
    private static final int DOWN = 2;
    private static final int LEFT = 4;
    private static final int RIGHT = 8;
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
    // drag offset of the selected row
    public float h;
    public float i;

    private RecyclerView.ViewHolder selected;
    private float initialTouchX;
    private float initialTouchY;
    private int activePointerId = -1;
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
                    activePointerId = e.getPointerId(0);
                    initialTouchX = e.getX();
                    initialTouchY = e.getY();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    activePointerId = -1;
                    c(null, 0);
                }
                return selected != null;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                if (selected == null) {
                    return;
                }
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        int index = Math.max(e.findPointerIndex(activePointerId), 0);
                        drag(e.getX(index), e.getY(index));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        activePointerId = -1;
                        c(null, 0);
                        break;
                }
            }
        };
    }

    // The row follows the finger in the directions the callback allows; past half its height it moves a place.
    private void drag(float touchX, float touchY) {
        int directions = (m.b(r_2, selected) & 0xff0000) >> 16;
        h = touchX - initialTouchX;
        i = touchY - initialTouchY;
        if ((directions & LEFT) == 0) {
            h = Math.max(0f, h);
        }
        if ((directions & RIGHT) == 0) {
            h = Math.min(0f, h);
        }
        if ((directions & UP) == 0) {
            i = Math.max(0f, i);
        }
        if ((directions & DOWN) == 0) {
            i = Math.min(0f, i);
        }
        moveIfNecessary();
        selected.itemView.setTranslationX(h);
        selected.itemView.setTranslationY(selectedStartTop + i - selectedTop);
    }

    private void moveIfNecessary() {
        int from = selected.e();
        int top = (int) (selectedStartTop + i);
        if (from < 0 || Math.abs(top - selectedTop) < selected.itemView.getHeight() * 0.5f) {
            return;
        }
        int to = top > selectedTop ? from + 1 : from - 1;
        RecyclerView.ViewHolder target = r_2.findViewHolderForAdapterPosition(to);
        if (target != null && m.onMove(r_2, selected, target)) {
            int targetHeight = target.itemView.getHeight();
            selectedTop += to > from ? targetHeight : -targetHeight;
        }
    }

    // select: actionState 2 starts dragging vh; (null, 0) releases the row through the callback's clearView
    public void c(RecyclerView.ViewHolder vh, int actionState) {
        if (vh == selected) {
            return;
        }
        if (selected != null) {
            RecyclerView.ViewHolder released = selected;
            selected = null;
            m.a(r_2, released);
        }
        if (vh != null && actionState == 2) {
            selected = vh;
            selectedStartTop = vh.itemView.getTop();
            selectedTop = selectedStartTop;
            vh.itemView.setTranslationZ(DRAG_ELEVATION);
        }
    }

    // ItemTouchHelper.Callback
    public static class d_2 {

        // getMovementFlags: drag up and down (drag flags sit in bits 16-23), no swipe
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return (UP | DOWN) << 16;
        }

        // getAbsoluteMovementFlags (rows only move up and down, so nothing depends on layout direction)
        public int b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return getMovementFlags(recyclerView, viewHolder);
        }

        // The dragged row has passed the target: true when the adapter moved it to the target's place.
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        // clearView: the released row goes back to its place and height
        public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            View view = viewHolder.itemView;
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setTranslationZ(0f);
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
