/*
 * Shows the saved alarms in a list that follows the Realm store, and also hosts a banner ad and
 * the exit dialog opened by back. onCreate builds the list and its adapter, adds two sample alarms
 * on the first launch and starts loading the ad. Each onResume runs a query sorted by
 * listPosition, and onChange copies every result set it delivers into the adapter. Removing an
 * alarm first opens a confirmation dialog from onAlarmRemoved, and onDeleteUnused then deletes the
 * record asynchronously. onDestroy closes both the activity's and the adapter's Realm and nulls
 * the shared fields, so callbacks that arrive later must not rely on them.
 */
package com.bribedex.bananaalarm.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.wakeup.AlarmSettingsConsumer;
import app.alarm.wakeup.MainActivityCallback;
import app.alarm.wakeup.MainActivityErrorHandler;
import app.alarm.wakeup.dialog.DeleteUnusableFragment;
import app.alarm.wakeup.dialog.ExitAdFragment;
import app.adapter.AlarmAdapter;
import app.adapter.CancelNotificationCallback;
import app.adapter.DeleteAlarmTransaction;
import app.adapter.IgnoreErrorCallback;
import app.version.AlarmHelper;
import app.version.NotiUtil;
import app.version.PreferenceStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;

import app.alarm.store.Realm;
import app.alarm.store.RealmChangeListener;
import app.alarm.store.RealmResults;
import app.alarm.store.SchemaConnector;
import app.alarm.store.Sort;

import io.realm.RealmQuery;
import io.realm.internal.core.DescriptorOrdering;
import io.realm.internal.core.QueryDescriptor;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

public class MainActivity extends AppCompatActivity
  implements RealmChangeListener, View.OnClickListener,
        AlarmAdapter.OnAlarmRemovedListener, DeleteUnusableFragment.DeleteUnusableListener,
        ExitAdFragment.ExitAdListener, View.OnTouchListener
{

  public final String logTag = MainActivity.class.getSimpleName();
  public PreferenceStore prefs;
  public AdView adView;
  public Realm realm;
  public AlarmAdapter adapter;
  public FloatingActionButton addButton;
  /**
   * The same instance as this, read out of a WeakReference straight away, so it is an ordinary
   * strong reference until onDestroy sets it to null.
   */
  public MainActivity activity;
  /**
   * The live results from the latest onResume, kept so that the next onResume can detach their
   * listeners before it replaces them.
   */
  public RealmResults<AlarmSettingData> results;


  @Override
      public void onCreate(Bundle savedInstanceState)
      {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_main);

          activity = new WeakReference<>(this).get();

          Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_dark);
          setSupportActionBar(toolbar);

          getSupportActionBar().setDisplayShowTitleEnabled(false);

          // prefs must be set before the first-run check below, which reads and writes through it.
          prefs = PreferenceStore.getInstance(activity);

          realm = Realm.getDefaultInstance();

          adapter = new AlarmAdapter(activity);
          adapter.setHasStableIds(true);

          RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_alarm_list);
          LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
          recyclerView.setLayoutManager(layoutManager);
          recyclerView.setAdapter(adapter);

          TextView editList = (TextView) findViewById(R.id.text_edit_alrm_list);
          editList.setOnClickListener(activity);

          // This is for first-running creation.
          if (prefs.prefs.getBoolean("FIRST_TIME", true))
          {
              // A missing FIRST_TIME key counts as a first run because the default is true. The
              // two samples are 7:00 at list position 0 and 8:23 at list position 1.
              AlarmSettingData sample1 = createDefaultAlarm(true);
              AlarmSettingData sample2 = createDefaultAlarm(false);

              // The insert runs as an async transaction, with MainActivityCallback for success and
              // MainActivityErrorHandler for failure. The flag below is committed without waiting
              // for that outcome.
              realm.executeTransactionAsync(new AlarmSettingsConsumer(this, sample1, sample2),
                      new MainActivityCallback(this),
                      new MainActivityErrorHandler(this));

              PreferenceStore prefs = this.prefs;
              prefs.editor.putBoolean("FIRST_TIME", false);
              prefs.editor.commit();
          }

          addButton = (FloatingActionButton) findViewById(R.id.fab_plus_alarm);
          // A touch listener is used instead of a click listener so that onTouch can play one
          // animation on press and another on release.
          addButton.setOnTouchListener(activity);

          adView = new WeakReference<>((AdView) findViewById(R.id.adView)).get();
          // GONE until onAdLoaded shows it, so an ad that never loads takes no space in the
          // layout.
          adView.setVisibility(View.GONE);
          // Fully transparent until the ad has loaded and fades in
          adView.setAlpha(0f);

          AdRequest.Builder builder = new AdRequest.Builder();
          // Every id in the test_devices array is added to the request as a test device.
          String[] testDevices = getResources().getStringArray(R.array.test_devices);
          for (String testDevice : testDevices)
              builder.addTestDevice(testDevice);

          AdRequest request = builder.build();
          adView.loadAd(request);

          AdListener listener = new AdListener()
          {
              @Override
              public void onAdLoaded()
              {
                  // The fade from alpha 0 to 1 only runs when the view is still GONE, so a later
                  // load while it is already visible does not animate again.
                  if (adView.getVisibility() == View.GONE)
                  {
                      adView.setVisibility(View.VISIBLE);
                      adView.animate().alpha(1f).setDuration(300L).setListener(null);
                  }
                  super.onAdLoaded();
              }

              @Override
              public void onAdFailedToLoad(int errorCode)
              {
                  // A network error (2) leaves the current visibility unchanged.
                  if (errorCode == AdRequest.ERROR_CODE_NO_FILL || errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST
                          || errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)
                      adView.setVisibility(View.GONE);

                  super.onAdFailedToLoad(errorCode);
              }
          };

          adView.setAdListener(new WeakReference<AdListener>(listener).get());
      }


  /**
   * Every resume builds a new query, so results and its listener are replaced each time the screen
   * returns to the foreground.
   */
  @Override
  public void onResume()
  {
      super.onResume();


      Realm realmDB = this.realm;
      realmDB.checkIfValid();

      // The sort is appended straight onto the query's native descriptor ordering instead of going
      // through a builder call, which is why the guard and the flag below have to be handled by
      // hand.
      RealmQuery<AlarmSettingData> query = new RealmQuery<>(realmDB, AlarmSettingData.class);

      query.realm.checkIfValid();
      String[] fieldNames = {"listPosition"};
      Sort[] sortFields = {Sort.ASCENDING};

      // Sort the alarms by their list position
      query.realm.checkIfValid();
      QueryDescriptor sortDescriptor = QueryDescriptor.getInstanceForSort(new SchemaConnector(query.realm.getSchema()),
              query.query.table, fieldNames, sortFields);
      DescriptorOrdering ordering = query.queryDescriptors;
      // A query created two lines above has no sort yet, so this guard only matters if the
      // ordering had one already. Setting sortDefined after the append makes any second append
      // throw.
      if (ordering.sortDefined)
      {
          throw new IllegalStateException("A sorting order was already defined. It cannot be redefined");
      }
      DescriptorOrdering.nativeAppendSort(ordering.nativePtr, sortDescriptor);
      ordering.sortDefined = true;
      // The last resume's results stop calling back, so only the new ones do.
      if (results != null)
      {
          results.removeAllChangeListeners();
      }
      // findAllAsync returns without waiting, and onChange gets the rows once the background query
      // delivers them.
      results = query.findAllAsync();

      results.addChangeListener(activity);

      // The exit dialog is only hidden, not dismissed, so it stays under its tag and onBackPressed
      // can show it again.
      ExitAdFragment ef = (ExitAdFragment)getSupportFragmentManager().findFragmentByTag("TAG_EXIT_AD");
      if (ef != null)
      {
          ef.getDialog().hide();
      }
  }

  /**
   * Receives changed results as RealmResults<AlarmSettingData>, and any other type fails the cast.
   * The whole list is replaced rather than patched. adapter is null after onDestroy, so a late
   * call then leaves the list untouched.
   */
  @Override
      public void onChange(Object o)
      {
          RealmResults<AlarmSettingData> changedResult = (RealmResults<AlarmSettingData>) o;

          List<AlarmSettingData> alarms = realm.copyFromRealm(changedResult);

          // Replace the adapter's items with the latest alarm list
          if (adapter != null)
          {
              // The adapter's existing list object is cleared and refilled in place, not swapped
              // for a new one, and the whole list is then redrawn.
              adapter.alarms.clear();
              adapter.alarms.addAll(alarms);
              adapter.notifyDataSetChanged();
          }
      }

  /**
   * Builds an enabled alarm at 7:00 on dayFlag2 through dayFlag6, stamped with the creation time
   * in epoch seconds. Volume is 80% of the STREAM_MUSIC maximum, truncated: a maximum of 15 gives
   * 12 and a maximum of 7 gives 5. With first false it becomes 8:23 at list position 1 with wakeup
   * mode 2, and its request code is one more, so the two samples keep separate system alarms.
   */
  public AlarmSettingData createDefaultAlarm(boolean first)
  {
      // Default volume is relative to the stream's maximum
      AudioManager audio = (AudioManager)getSystemService(AUDIO_SERVICE);
      double max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

      double relative = 0.8D;
      AlarmSettingData sample = new AlarmSettingData(
              UUID.randomUUID().toString(), true,
              (int)(System.currentTimeMillis() / 1000L),
              7, 0, AlarmHelper.dayFlag2+
              AlarmHelper.dayFlag3+AlarmHelper.dayFlag4+AlarmHelper.dayFlag5+AlarmHelper.dayFlag6,
              false, 0, 0, 0, false,
              true, true, 0, (int)(max * relative), RingtoneFileDatas.RING_BASIC.getSoundId(),
              RingtoneFileDatas.RING_BASIC.getUiName(), 0, NotiUtil.newNotificationId(), "uri_empty",
              false);

      if (!first)
      {
          sample.setHour(8);
          sample.setMin(23);
          sample.setListPosition(1);
          sample.setWakeupMode(2);
          sample.setPendingRequestCode(sample.getPendingRequestCode() + 1);
      }

      return sample;
  }

  @Override
  public void onAlarmRemoved(int position)
  {
      // Nothing is deleted here. The position travels in the dialog's arguments under
      // ADAPTER_POS_TAG, and the actual delete happens in onDeleteUnused.
      DeleteUnusableFragment df = DeleteUnusableFragment.newInstance();
      Bundle bdl = new Bundle();
      bdl.putInt("ADAPTER_POS_TAG", position);
      df.setArguments(bdl);
      df.show(this.getSupportFragmentManager(), "unusable_dialog_event");
  }

  @Override
  public void onDeleteUnused(int position)
  {
    // The id and request code are read now on the main thread because the transaction runs later.
    // position must be a valid index into adapter.alarms, or get throws IndexOutOfBoundsException.
    AlarmAdapter adapter = this.adapter;
    String id = adapter.alarms.get(position).getId();
    int pendingRequestCode = adapter.alarms.get(position).getPendingRequestCode();
    // The record is deleted by id on the adapter's own Realm. CancelNotificationCallback gets the
    // request code on success, and errors go to IgnoreErrorCallback.
    adapter.realm.executeTransactionAsync(new DeleteAlarmTransaction(adapter, id),
            new CancelNotificationCallback(adapter, pendingRequestCode),
            new IgnoreErrorCallback(adapter));
  }

  @Override
  public void onExitConfirmed()
  {
    // Checking first keeps finish() from being called again when the activity is already
    // finishing.
    if (!isFinishing())
      finish();
  }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back alone never closes this screen. It shows
        // the hidden exit dialog or creates one under the same tag, and leaving goes through
        // onExitConfirmed.
        ExitAdFragment ef = (ExitAdFragment)getSupportFragmentManager().findFragmentByTag("TAG_EXIT_AD");
        if (ef != null)
        {
            ef.getDialog().show();
         }
        else
        {
            ef = ExitAdFragment.newInstance();
            ef.show(getSupportFragmentManager(), "TAG_EXIT_AD");
        }
    }

  public void onClick(View v)
  {
    if (v.getId() == R.id.text_edit_alrm_list) {
      // The edit screen only opens when there is at least one alarm. Otherwise a toast is shown,
      // but only while the activity is alive; isDestroyed exists only from JELLY_BEAN_MR1, so
      // older versions check isFinishing alone.
      if (this.adapter.getItemCount() != 0) {
        Intent editIntent = new Intent(this.activity, EditAlarmListActivity.class);
        startActivity(editIntent);
      } else if (!this.isFinishing()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
          if (!this.isDestroyed()) {
            Toast.makeText(this, getString(R.string.no_list_to_edit), Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(this, getString(R.string.no_list_to_edit), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  public void onDestroy()
  {
    super.onDestroy();

    // The ad view is removed from its parent before destroy() is called on it.
    if (adView != null) {
      ((ViewGroup) adView.getParent()).removeView(adView);
      adView.destroy();
    }

    // The adapter holds its own Realm, which is closed separately from the activity's realm below.
    if (adapter != null) {
      if (adapter.realm != null) {
        adapter.realm.close();
        adapter.realm = null;
      }

      if (adapter.context != null) {
        adapter.context = null;
      }

      adapter = null;
    }

    if (prefs != null) {
      prefs = null;
    }

    if (realm != null) {
      realm.close();
      realm = null;
    }

    if (results != null) {
      results = null;
    }

    if (addButton != null) {
      addButton = null;
    }

    if (activity != null) {
      activity = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_setting_main:
        Intent intent = new Intent(activity, SettingsActivity.class);
        startActivity(intent);
        return true;
      case R.id.action_notice:
        Intent notice = new Intent(activity, NoticeActivity.class);
        startActivity(notice);
        return true;
      case R.id.action_setting_edit:
        startActivity(new Intent(activity, EditAlarmListActivity.class));
        return true;
      case R.id.action_recommend_main:
        // The shared text is the recommendation string, then this package's Play Store listing
        // address built from getPackageName(), a newline, and the install string.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.app_name));
        String content;
        content = getString(R.string.recommend_to_aquaintance) +
                "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n" +
                getString(R.string.recommend_to_install);
        share.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(share, getString(R.string.recommend_to_aquaintance)));
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Only the add button is handled. DOWN and UP return true to consume the gesture, and every
   * other action, such as move or cancel, returns false.
   */
  public boolean onTouch(View v, MotionEvent event)
  {
    if (v.getId() != R.id.fab_plus_alarm) {
      return false;
    }
    Animation anim;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        anim = AnimationUtils.loadAnimation(activity, R.anim.smaller);
        addButton.startAnimation(anim);
        return true;
      case MotionEvent.ACTION_UP:
        // On LOLLIPOP and lower the settings screen opens at once with no rotation. Above that it
        // opens 300 ms later through a Handler on the main looper, after the rotation starts.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
          Intent alarmEdit = new Intent(activity, AlarmSettingActivity.class);
          alarmEdit.putExtra("SKIP_LAUNCH", true);
          startActivity(alarmEdit);
          return true;
        }
        anim = AnimationUtils.loadAnimation(activity, R.anim.rotating);
        addButton.startAnimation(anim);
        final Handler h = new Handler(Looper.getMainLooper());

        // Open the alarm settings once the rotation has played
        h.postDelayed(new Runnable() {
          public void run() {
            Intent alarmEdit = new Intent(activity, AlarmSettingActivity.class);
            // SKIP_LAUNCH is sent as true on both paths, so AlarmSettingActivity gets the same
            // extras either way.
            alarmEdit.putExtra("SKIP_LAUNCH", true);
            startActivity(alarmEdit);
          } }
          , 300L);
        return true;
    }
    return false;
  }

}
