/*
 * Collects the user's audio items from an Rx stream into the activity's adapter. It adds and
 * rebinds on each item, refreshes the list when the stream ends, and closes the activity's audio
 * cursor on error.
 */
package app.alarm.wakeup;

import com.bribedex.bananaalarm.model.MySoundMp3Data;
import com.bribedex.bananaalarm.ui.MySoundListActivity;

import io.reactivex.subscribers.DisposableSubscriber;

public class MySoundListSubscriber extends DisposableSubscriber<MySoundMp3Data> {
    public final MySoundListActivity activity;
    public MySoundListSubscriber(MySoundListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onNext(MySoundMp3Data data) {
        // Each item is shown as soon as it arrives, at the cost of a full rebind each time.
        activity.adapter.sounds.add(data);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        activity.refreshList();
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // The field is set to null only when the cursor was still open. An already closed cursor
        // is left in place.
        if (!activity.audioCursor.isClosed()) {
            activity.audioCursor.close();
            activity.audioCursor = null;
        }
    }
}
