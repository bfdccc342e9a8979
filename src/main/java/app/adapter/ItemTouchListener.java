/*
 * Touch listener for the drag handle of an edit row. On ACTION_DOWN it asks the adapter's
 * OnStartDragListener to begin dragging this holder. Move and up events start nothing, so only the
 * initial press triggers a drag.
 */
package app.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.alarm.viewholder.EditAlarmViewHolder;

public class ItemTouchListener implements View.OnTouchListener {
    public final EditAlarmAdapter editAdapter;
    public final EditAlarmViewHolder holder;

    public ItemTouchListener(EditAlarmAdapter editAdapter, EditAlarmViewHolder holder) {
        this.editAdapter = editAdapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Both paths return false, leaving the event unconsumed.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editAdapter.startDragListener.onStartDrag(this.holder);
            return false;
        }
        return false;
    }
}
