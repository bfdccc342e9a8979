/*
 * onResume starts an asynchronous query for all alarms and registers this activity as its change
 * listener. Each delivery to onChange re-sorts the results by listPosition and refills the
 * adapter's alarms list. The adapter calls back through onStartDrag to begin a drag, onListEmpty
 * when no rows remain, and onSaveFinished after saveOrder, which both back and the toolbar button
 * trigger. onCreate wires an ItemTouchHelper to the RecyclerView by setting the helper's internal
 * fields directly. onDestroy closes the activity's and the adapter's store instances and clears
 * the references the two share.
 */
package com.bribedex.bananaalarm.ui;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EditAlarmAdapter;
import app.adapter.ItemClearCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;

import app.alarm.store.Realm;
import app.alarm.store.RealmChangeListener;
import app.alarm.store.RealmResults;
import app.alarm.store.SchemaConnector;
import app.alarm.store.Sort;

import io.realm.RealmQuery;
import io.realm.internal.OsResults;
import io.realm.internal.core.QueryDescriptor;

import java.lang.ref.WeakReference;

/**
 * Screen for reordering alarms by dragging. It observes all stored alarms through onChange(Object) and
 * mirrors them into the adapter as detached copies. Back closes it only after the adapter has
 * saved the order.
 */
public class EditAlarmListActivity extends AppCompatActivity
        implements RealmChangeListener, EditAlarmAdapter.OnListEmptyListener, EditAlarmAdapter.OnStartDragListener,
        View.OnClickListener, EditAlarmAdapter.OnSaveFinishedListener {

    public static final String TAG = EditAlarmListActivity.class.getSimpleName();
    public RecyclerView recyclerView;
    public EditAlarmAdapter adapter;
    /**
     * Results of the latest onResume query; this activity is registered as their change listener.
     */
    public RealmResults<AlarmSettingData> alarmList;
    public AdView adView;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Strong reference to this activity, handed out as the click listener and as each adapter
     * listener.
     */
    public EditAlarmListActivity activity;
    /**
     * Opened in onCreate, queried in every onResume, and closed in onDestroy.
     */
    public Realm realm;

    @Override
    public void onChange(Object o) {
        // As soon as there is a new change, update the list.
        RealmResults<AlarmSettingData> alarmSettingData = (RealmResults<AlarmSettingData>) o;

        // Sort the results by list position.
        Sort ascEnd = Sort.ASCENDING;
        // Builds an ascending sort on listPosition against the delivered results' table and
        // schema, so the adapter always sees alarms in their saved order.
        QueryDescriptor qd = QueryDescriptor.getInstanceForSort(
                new SchemaConnector(alarmSettingData.baseRealm.getSchema()),
                alarmSettingData.osResults.table,
                "listPosition",
                ascEnd);
        OsResults osResults = alarmSettingData.osResults;
        // The native sort yields new results on the same shared store and table; the delivered
        // results are left unsorted.
        final OsResults tableQueryResults = new OsResults(osResults.sharedRealm, osResults.table,
                OsResults.nativeSort(osResults.nativePtr, qd));
        // The wrapper is built from the class name when the delivered results carry one, and from
        // their class spec otherwise.
        final String spec = alarmSettingData.className;
        if (spec != null) {
            alarmSettingData = new RealmResults<>(alarmSettingData.baseRealm, tableQueryResults, spec);
        } else {
            alarmSettingData = new RealmResults<>(alarmSettingData.baseRealm, tableQueryResults, alarmSettingData.classSpec);
        }
        // Loads the sorted results so the iteration below can read them.
        alarmSettingData.load();


        // When onDestroy has already cleared the adapter, the delivery is dropped.
        if (adapter != null) {
            // Clearing before refilling keeps the adapter an exact mirror of the store; for
            // example, alarms stored at listPosition 2, 0 and 1 come back as rows 0, 1, 2.
            adapter.alarms.clear();
            adapter.notifyDataSetChanged();
            OsResults.Iterator iterator = alarmSettingData.new RealmCollectionIterator();
            while (iterator.hasNext()) {
                AlarmSettingData data = (AlarmSettingData) iterator.next();
                // Every field is copied through the constructor into a new object outside the
                // store, and any field not passed here is missing from the rows the adapter
                // reorders and shows.
                AlarmSettingData unmanagedAlarmSettingData = new AlarmSettingData(data.getId(), data.isAm(),
                        data.getPendingRequestCode(), data.getHour(), data.getMin(), data.getAlarmDayInBit(),
                        data.hasSpecificDay(), data.getYear(), data.getMonthOfYear(), data.getDay(),
                        data.isAlarmOn(), data.isVibeOn(), data.isSoundOn(), data.getWakeupMode(),
                        data.getVolumeSize(), data.getSoundId(), data.getSoundTitle(), data.getListPosition(),
                        data.getNotificationId(), data.getSoundUriString(), data.isExternalUriSoundSelected());
                adapter.alarms.add(unmanagedAlarmSettingData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onListEmpty() {
        if (!isFinishing()) {
            // isDestroyed exists only from JELLY_BEAN_MR1, so older versions use only the
            // isFinishing check; both paths show the same toast and finish.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Toast.makeText(activity, getString(R.string.no_item_left), Toast.LENGTH_SHORT).show();
                finish();
            } else if (!isDestroyed()) {
                Toast.makeText(activity, getString(R.string.no_item_left), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen directly; it closes only when the
        // adapter reports through onSaveFinished.
        adapter.saveOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // Same path as back: closing waits for the adapter's save callback.
                adapter.saveOrder();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alarm_list);
        activity = new WeakReference<>(this).get();

        // Set Up Toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dark);
        setSupportActionBar(toolbar);

        TextView titleToolbar = (TextView) findViewById(R.id.title_toolbar);
        titleToolbar.setText(getString(R.string.text_edit_title));
        ImageButton goBack = (ImageButton) findViewById(R.id.imgbtn_back);
        goBack.setOnClickListener(activity);
        goBack.setContentDescription(getString(R.string.text_edit_title));

        realm = Realm.getDefaultInstance();
        // The activity is passed in each listener slot of the adapter: empty list, drag start and
        // save finished.
        adapter = new EditAlarmAdapter(activity, activity, activity);
        adapter.setHasStableIds(true);
        recyclerView = findViewById(R.id.recycler_edit_alarm_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // initializing helper callback and helper.
        ItemClearCallback mCallback = new ItemClearCallback(adapter);

        // Initializing ItemTouchHelper
        itemTouchHelper = new ItemTouchHelper(mCallback);

        // Attach the touch helper to the list, detaching it from any previous one.
        ItemTouchHelper helper = itemTouchHelper;
        RecyclerView target = recyclerView;
        RecyclerView attached = helper.mRecyclerView;
        // The helper created above starts without a list, so for it only the attach branch further
        // down runs; the detach branch handles a helper already on another list.
        if (attached != target) {
            if (attached != null) {
                attached.removeItemDecoration(helper);
                helper.mRecyclerView.removeOnItemTouchListener(helper.mOnItemTouchListener);
                helper.mRecyclerView.removeOnChildAttachStateChangeListener(helper);
                // Views of pending recover animations are reset through the callback before the
                // animations are dropped.
                for (int index = helper.mRecoverAnimations.size() - 1; index >= 0; index--) {
                    ItemTouchHelper.RecoverAnimation animation = helper.mRecoverAnimations.get(0);
                    helper.mCallback.clearView(helper.mRecyclerView, animation.mViewHolder);
                }
                helper.mRecoverAnimations.clear();
                helper.mOverdrawChild = null;
                helper.mOverdrawChildPosition = -1;
                // The velocity tracker and gesture listener belong to the old list and are
                // released so that none of them reacts to the new one.
                VelocityTracker tracker = helper.mVelocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    helper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = helper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    helper.mItemTouchHelperGestureListener = null;
                }
                if (helper.mGestureDetector != null) {
                    helper.mGestureDetector = null;
                }
            }
            helper.mRecyclerView = target;
            if (target != null) {
                Resources resources = target.getResources();
                // Swipe escape speeds come from the library's dimensions and the touch slop from
                // the system configuration, all scaled for the new list's display.
                helper.mSwipeEscapeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
                helper.mMaxSwipeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                helper.mSlop = ViewConfiguration.get(helper.mRecyclerView.getContext()).getScaledTouchSlop();
                // The helper draws the dragged row as an item decoration, takes touches as an item
                // touch listener, and tracks child attach and detach events.
                helper.mRecyclerView.addItemDecoration(helper);
                helper.mRecyclerView.addOnItemTouchListener(helper.mOnItemTouchListener);
                helper.mRecyclerView.addOnChildAttachStateChangeListener(helper);
                // The gesture detector feeds long presses to the new listener, which may start a
                // drag.
                helper.mItemTouchHelperGestureListener = helper.new ItemTouchHelperGestureListener();
                helper.mGestureDetector = new GestureDetectorCompat(helper.mRecyclerView.getContext(),
                        helper.mItemTouchHelperGestureListener);
            }
        }
        // The adapter is set after the helper is attached.
        recyclerView.setAdapter(adapter);

        // Load Ad Banner.
        adView = (AdView) findViewById(R.id.adView);
        adView = new WeakReference<>(adView).get();
        // The banner stays hidden until onAdLoaded makes it visible.
        adView.setVisibility(View.GONE);

        AdRequest.Builder request = new AdRequest.Builder();
        for (String device : getResources().getStringArray(R.array.test_devices)) {
            request.addTestDevice(device);
        }

        AdRequest adRequest = request.build();
        adView.loadAd(adRequest);
        AdListener adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(int error) {
                if (error == AdRequest.ERROR_CODE_NO_FILL || error == AdRequest.ERROR_CODE_INVALID_REQUEST
                        || error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    adView.setVisibility(View.GONE);
                }
                super.onAdFailedToLoad(error);
            }

            @Override
            public void onAdLoaded() {
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
                super.onAdLoaded();
            }
        };
        adView.setAdListener(new WeakReference<>(adListener).get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroy banner ad
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        // Close DB instance
        if (realm != null) {
            // Nulling the field after close keeps later code from using the closed instance.
            realm.close();
            realm = null;
        }

        // Release the results
        if (alarmList != null) {
            alarmList = null;
        }

        if (adapter != null) {
            // The adapter holds its own store instance, which is closed here as well.
            if (adapter.realm != null) {
                adapter.realm.close();
                adapter.realm = null;
            }

            // Clearing the adapter's context, listeners and dialog builder drops the references
            // the adapter keeps to this activity.
            if (adapter.context != null) {
                adapter.context = null;
            }

            if (adapter.listener != null) {
                adapter.listener = null;
            }

            if (adapter.startDragListener != null) {
                adapter.startDragListener = null;
            }

            if (adapter.saveListener != null) {
                adapter.saveListener = null;
            }

            if (adapter.deleteDialogBuilder != null) {
                adapter.deleteDialogBuilder = null;
            }
            adapter = null;
        }

        if (recyclerView != null) {
            recyclerView = null;
        }

        // Release the touch helper.
        if (itemTouchHelper != null) {
            itemTouchHelper = null;
        }


        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts a new asynchronous query, whose results arrive later through onChange
        // on this activity.
        realm.checkIfValid();
        alarmList = new RealmQuery<>(realm, AlarmSettingData.class).findAllAsync();
        alarmList.addChangeListener(activity);
    }

    @Override
    public void onSaveFinished(boolean saveFailed) {
        // The screen closes whether or not the save failed; saveFailed only picks the branch.
        if (!saveFailed) {
            if (!isFinishing()) {
                finish();
            }
        } else {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag by hand on the helper's internals, for a holder the adapter reports.
        ItemTouchHelper helper = itemTouchHelper;
        // Start dragging only when drag is allowed for the holder and it belongs to this list.
        if ((helper.mCallback.getAbsoluteMovementFlags(helper.mRecyclerView, viewHolder) & 0xff0000) != 0
                && viewHolder.itemView.getParent() == helper.mRecyclerView) {
            VelocityTracker tracker = helper.mVelocityTracker;
            // Any tracker from an earlier gesture is recycled before a fresh one is obtained.
            if (tracker != null) {
                tracker.recycle();
            }
            helper.mVelocityTracker = VelocityTracker.obtain();
            // Zeroing the accumulated offsets makes the dragged row start exactly where it sits.
            helper.mDy = 0.0F;
            helper.mDx = 0.0F;
            // Selecting the holder in the drag state makes the helper move that row as the finger
            // moves.
            helper.select(viewHolder, ItemTouchHelper.ACTION_STATE_DRAG);
        }
    }
}
