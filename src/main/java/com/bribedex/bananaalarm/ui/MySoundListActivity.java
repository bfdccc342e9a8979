/*
 * Lists audio from the device's media store so the user can preview a sound, pick one and return
 * it to the caller as an activity result. onCreate queries external audio sorted by title, runs
 * the cursor rows through filters and a mapper on a new thread, and hands each sound to a
 * subscriber on the main thread. If that query gives no usable cursor, loadRingtones lists the
 * built-in ringtones through the same kind of pipeline. Playback uses one shared MediaPlayer
 * together with isPlaying and selectedUri, and onPlay, onCompletion and onDestroy all have to keep
 * these three in step. onSelect records the pick, and returnResult packs it into the result.
 */
package com.bribedex.bananaalarm.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MySoundAdapter;
import app.alarm.wakeup.MySoundListSubscriber;
import app.alarm.wakeup.CursorFlagFilter;
import app.alarm.core.wakeup.CursorAfterNextAction;
import app.version.PreferenceStore;
import app.error.MediaError;
import app.cursor.CursorIterable;
import app.alarm.wakeup.InternalIdFilter;
import app.alarm.wakeup.CursorToSoundMapper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.MySoundMp3Data;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableDoAfterNext;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MySoundListActivity extends AppCompatActivity
  implements MySoundAdapter.OnSoundPlayListener,
		MySoundAdapter.OnSoundSelectListener,
		MediaPlayer.OnCompletionListener,
		View.OnClickListener
{

  public static final String TAG = MySoundListActivity.class.getSimpleName();
	public MySoundListActivity activity;
	public PreferenceStore prefs;
	public TextView emptyView;
	public MediaPlayer player;
	/**
	 * Set to true only in startPlayback, and back to false when the player is stopped or released.
	 */
	public boolean isPlaying = false;
	/**
	 * The last URI passed to onPlay, starting as Uri.EMPTY. onPlay compares it by reference to
	 * decide whether a tap switches sounds.
	 */
	public Uri selectedUri = Uri.EMPTY;
	public MySoundMp3Data selectedSound = null;
	public MySoundAdapter adapter;
	/**
	 * Set to true by onSelect and never reset to false while the activity is alive.
	 */
	public boolean hasSelection = false;
	/**
	 * The mapper in loadRingtones reads ringtoneCursor's position. Only audioCursor is closed in
	 * onDestroy.
	 */
	public Cursor audioCursor, ringtoneCursor;
	public RingtoneManager ringtoneManager;
	/**
	 * Holds each list subscription so that onDestroy can stop loading with a single dispose().
	 */
	public CompositeDisposable disposables;
	public ProgressDialog progressDialog;
	public AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sound_list);

		this.activity = new WeakReference<>(this).get();
		this.prefs = PreferenceStore.getInstance(this.activity);
		this.disposables = new CompositeDisposable();

		Intent intent = this.getIntent();
		// Can be null when the caller sent no such extra. The adapter gets it as the starting
		// selection.
		String startUriString = intent.getStringExtra("KEY_SELECTED_URI_STRING");
		
		TextView toolBarTitle = (TextView)this.findViewById(R.id.title_toolbar);
		toolBarTitle.setText(this.getString(R.string.text_my_mp3_sounds));
		
		this.emptyView = (TextView)this.findViewById(R.id.text_empty_mp3);

		ImageButton back = (ImageButton)this.findViewById(R.id.imgbtn_back);
		back.setOnClickListener(this.activity);
		back.setContentDescription(this.getString(R.string.text_my_mp3_sounds));

		// This activity is passed as the context, the play listener and the select listener, so
		// taps come back to onPlay and onSelect.
		this.adapter = new MySoundAdapter(this.activity, startUriString, this.activity, this.activity);

		RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_my_sound_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(this.adapter);

		this.ringtoneManager = new RingtoneManager(this.activity);
		this.ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);

		// For the cursor of MyMp3List
		ContentResolver cr = this.getContentResolver();
		String[] projection = new String[] {"is_music", "is_alarm", "album_id", "title", "artist", "_id", "_size"};
		String sortOrder = "title ASC";
		this.audioCursor = cr.query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						projection, null, null, sortOrder);
		// ContentResolver.query can return null. In that case, or with a closed cursor, the list
		// falls back to ringtones.
		if (this.audioCursor != null && !this.audioCursor.isClosed())
		{
			// Build the sound list from the audio cursor in the background
			Flowable cursorRows = Flowable.fromIterable(new CursorIterable(this.audioCursor));
			CursorAfterNextAction afterNext = new CursorAfterNextAction(this);
			// The operators are built directly here, so these checks supply the
			// NullPointerException messages for a null action or mapper.
			ObjectHelper.requireNonNull(afterNext, "onAfterNext is null");
			Flowable filteredRows = new FlowableDoAfterNext<>(cursorRows, afterNext)
					.filter(new InternalIdFilter(this))
					.filter(new CursorFlagFilter(this));
			CursorToSoundMapper mapper = new CursorToSoundMapper(this);
			ObjectHelper.requireNonNull(mapper, "mapper is null");
			// subscribeOn moves reading the cursor off the main thread, and observeOn sends
			// results back to the main thread so the subscriber can touch the adapter and views.
			Flowable attachedSounds = new FlowableMap<>(filteredRows, mapper)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread());
			MySoundListSubscriber subscriber = new MySoundListSubscriber(this);
			attachedSounds.subscribe(subscriber);
			// Added to disposables so that dispose() in onDestroy stops any delivery still in
			// progress.
			this.disposables.add(subscriber);
		}
		else
		{
			// Fall back to the built-in ringtones
			this.loadRingtones();
		}

		this.adView = new WeakReference<AdView>((AdView)this.findViewById(R.id.adView)).get();
		// GONE until onAdLoaded shows it. Unlike the main list, there is no fade-in here.
		this.adView.setVisibility(View.GONE);

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		String[] testDevices = this.getResources().getStringArray(R.array.test_devices);
		for (String testDevice : testDevices)
		{
			adRequestBuilder.addTestDevice(testDevice);
		}
		AdRequest adRequest = adRequestBuilder.build();
		this.adView.loadAd(adRequest);
		AdListener listener = new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				if (adView.getVisibility() == View.GONE)
				{
					adView.setVisibility(View.VISIBLE);
				}
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				if (errorCode == AdRequest.ERROR_CODE_NO_FILL || errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST
						|| errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR)
				{
					adView.setVisibility(View.GONE);
				}
				super.onAdFailedToLoad(errorCode);
			}
		};
		this.adView.setAdListener(new WeakReference<AdListener>(listener).get());
	}

	@Override
	public void onBackPressed()
	{
		// When this activity is the only one in its task, SoundListActivity is started first so
		// that back leads somewhere. returnResult can already have finished the activity before
		// super.onBackPressed runs.
		if (MySoundListActivity.this.isTaskRoot())
		{
			Intent nextActivity = new Intent(this.activity, SoundListActivity.class);
			this.startActivity(nextActivity);
			this.returnResult();
		}
		else
		{
			this.returnResult();
		}
			// Continue the default back handling
			super.onBackPressed();
	}

  /**
   * Sets the result, then shows the deleted-file hint when a sound was chosen, and otherwise
   * finishes at once. The result always carries KEY_HAS_SELECTED_MP3. Without a chosen sound,
   * the title and URI fall back to "My mp3 sounds" and "uri_empty". The isFinishing() checks
   * keep finish() from running twice.
   */
  public final void returnResult()
  {
    Intent resultData = new Intent(this.activity, SoundListActivity.class);
    resultData.putExtra("KEY_HAS_SELECTED_MP3", this.hasSelection);

    if (this.selectedSound != null) {
      resultData.putExtra("KEY_SELECTED_MY_MP3_TITLE_FROM_MP3_ACTIVITY", this.selectedSound.getTitle());
      resultData.putExtra("KEY_SELECTED_MY_MP3_URI_STRING", this.selectedSound.getUri().toString());
    } else {
      resultData.putExtra("KEY_SELECTED_MY_MP3_TITLE_FROM_MP3_ACTIVITY", "My mp3 sounds");
      resultData.putExtra("KEY_SELECTED_MY_MP3_URI_STRING", "uri_empty");
    }

    // -1 is the value of Activity.RESULT_OK. The result is set before any finish() call, so the
    // caller receives it.
    setResult(-1, resultData);
	  // This branch only shows the hint toast. The check at the end of the method is what finishes
	  // the activity.
	  if (this.selectedSound != null && this.hasSelection)
	  {
		  if (!this.isFinishing())
		  {
			  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			  {
				  if (!this.isDestroyed())
				  {
					  Toast.makeText(this.activity, this.getString(R.string.text_if_file_deleted), Toast.LENGTH_SHORT).show();
				  }
			  }
			  else
			  {
				  Toast.makeText(this.activity, this.getString(R.string.text_if_file_deleted), Toast.LENGTH_SHORT).show();
			  }
		  }
	  }
	  else
	  {
		if (!this.isFinishing())
			this.finish();

	  }

	  // Both branches reach this point. After the else branch has already finished, isFinishing()
	  // is true and this is skipped.
	  if (!this.isFinishing())
	  {
		  this.finish();
	  }
  }

  public void onClick(View view)
  {
    if (view.getId() == R.id.imgbtn_back)
      this.returnResult();
  }

  public void onCompletion(MediaPlayer player)
  {
    // -9000 is the adapter's marker for no playing row. The row's flag is cleared so the list
    // stops showing it as playing.
    int playingPos = adapter.playingPosition;

    if (playingPos != -9000) {
      adapter.sounds.get(playingPos).setPlaying(false);
      adapter.playingPosition = -9000;
      adapter.notifyDataSetChanged();
    }
    // The parameter hides the field, but the field's player is the one stopped and released.
    // Setting it to null sends the next onPlay into the create branch.
    this.player.stop();
    this.player.reset();
    this.player.release();
    this.player = null;
    this.isPlaying = false;
  }

  public void onDestroy()
  {
    super.onDestroy();

    if (this.adView != null) {
      ((ViewGroup) this.adView.getParent()).removeView(this.adView);
      this.adView.destroy();
    }

    // stop() comes before release() here, and without reset() in between, unlike onPlay.
    if (this.player != null)
	{
	  this.player.stop();
	  this.player.release();
	  this.player = null;
	}

    if (this.emptyView != null) {
		this.emptyView = null;
    }

    if (this.selectedUri != null) {
		this.selectedUri = null;
    }

		this.isPlaying = false;
		this.hasSelection = false;
		this.selectedSound = null;

    if (this.disposables != null)
    {
    	this.disposables.dispose();
    	this.disposables = null;
    }

    // The cursor is only closed when it is still open, and the field is nulled only in that case.
    if (this.audioCursor != null && !this.audioCursor.isClosed())
	{
		this.audioCursor.close();
		this.audioCursor = null;
	}

    if (this.ringtoneManager != null)
	{
		this.ringtoneManager = null;
	}

    if (this.progressDialog != null)
	{
		this.progressDialog = null;
	}

    // The activity references held by the adapter are cleared so that it keeps nothing after
    // destroy.
    if (this.adapter != null) {
      if (this.adapter.context != null) {
        this.adapter.context = null;
      }

      if (this.adapter.playListener != null) {
        this.adapter.playListener = null;
      }

      if (this.adapter.selectListener != null) {
        this.adapter.selectListener = null;
      }

      if (this.adapter.selectedUri != null) {
        this.adapter.selectedUri = null;
      }

      adapter = null;
    }

    if (this.prefs != null) {
      this.prefs = null;
    }

    if (this.activity != null)
      this.activity = null;
  }

  /**
   * The player must already be prepared. The completion listener is set after start(), and
   * isPlaying turns true so that the next onPlay stops playback.
   */
  public final void startPlayback() {
    this.player.start();

    this.player.setOnCompletionListener(this.activity);
    this.player.setLooping(false);

    this.isPlaying = true;
  }

  @Override
  public void onPlay(Uri uri)
  {
    // Three states are handled. If a sound is playing, the player is stopped and released, and a
    // different URI then starts a new player while the same one simply stops. With no player, one
    // is created and prepared. Any other state skips creation and only reaches the start check
    // below.
    if ((this.isPlaying) && (this.player != null))
	{
      this.player.stop();
      this.player.reset();
      this.player.release();
      this.player = null;

      this.isPlaying = false;

      // Tapping another sound switches playback to it
      if (this.selectedUri != uri)
	  {
        this.player = new MediaPlayer();
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try
		{
			this.player.setDataSource(this.activity, uri);
			this.player.prepare();
		}
		catch (IOException e)
		{
			if (!this.isFinishing())
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				{
					if (!this.isDestroyed())
					{
						Toast.makeText(this.activity, MediaError.NOT_SUPPORTED_MUSIC_FILE_ERROR.msgRes, Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(this.activity, MediaError.NOT_SUPPORTED_MUSIC_FILE_ERROR.msgRes, Toast.LENGTH_SHORT).show();
				}
			}
			e.printStackTrace();
			// An unprepared player can't start, so it is dropped.
			this.player.release();
			this.player = null;
		}

        // isPlaying was reset to false above, so this starts whenever prepare succeeded.
        if (this.player != null && !this.isPlaying)
		{
          this.startPlayback();
        }

        // selectedUri is updated even when prepare failed and the player was dropped.
        this.selectedUri = uri;
      }
      return;
    }
	else if ((!this.isPlaying) && (this.player == null))
	{

      this.player = new MediaPlayer();
      this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);

	  try {
		  this.player.setDataSource(this.activity, uri);
		  this.player.prepare();
	  } catch (IOException e) {
		  // Unlike the switching branch, this toast is shown without the finishing or destroyed
		  // checks, and as LENGTH_LONG.
		  Toast.makeText(activity,
				  MediaError.NOT_SUPPORTED_MUSIC_FILE_ERROR.msgRes,
				  Toast.LENGTH_LONG).show();
		  e.printStackTrace();
		  // An unprepared player can't start, so it is dropped.
		  this.player.release();
		  this.player = null;
	  }
	}

    if ((this.player != null) && (!this.isPlaying)) {
      startPlayback();
    }
    // Recorded after every path that reaches here, even when no player could be prepared.
    this.selectedUri = uri;
  }

  @Override
  public void onSelect(MySoundMp3Data sound)
  {
    // A later pick replaces selectedSound, and hasSelection stays true once set.
    this.hasSelection = true;
    this.selectedSound = sound;
  }

	public final void loadRingtones()
	{
		// The cursor comes from a RingtoneManager set to TYPE_RINGTONE in onCreate. If it is null
		// or closed, nothing loads and emptyView keeps its layout state.
		this.ringtoneCursor = this.ringtoneManager.getCursor();

		if (this.ringtoneCursor != null && !this.ringtoneCursor.isClosed())
		{
			CompositeDisposable disposables = this.disposables;
			Flowable ringtoneRows = Flowable.fromIterable(new CursorIterable(this.ringtoneCursor));
			Function mapper =
					new Function()
					{
						@Override
						public Object apply(Object item)
						{
							Cursor cursor = (Cursor) item;
							MySoundMp3Data sound = new MySoundMp3Data();
							// Column 1 and column 0 are RingtoneManager's title and id columns.
							// The URI uses ringtoneCursor's current position, so this relies on
							// that cursor sitting on the row being mapped.
							sound.setTitle(cursor.getString(1));
							sound.setArtist("Embedded Ringtones");
							sound.setId(cursor.getString(0));
							sound.setUri(ringtoneManager.getRingtoneUri(ringtoneCursor.getPosition()));
							sound.setPlaying(false);
							return sound;
						}
					};
			ObjectHelper.requireNonNull(mapper, "mapper is null");
			Flowable attachedSounds = new FlowableMap<>(ringtoneRows, mapper)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread());
			DisposableSubscriber observer = new DisposableSubscriber()
			{
				@Override
				public void onComplete()
				{
					// Shows emptyView when the adapter has no items. Otherwise it hides emptyView and
					// shows the play-before-select hint.
					if (adapter.getItemCount() == 0)
					{
						emptyView.setVisibility(View.VISIBLE);
					}
					else
					{
						emptyView.setVisibility(View.GONE);
						Toast.makeText(activity, getString(R.string.text_play_before_select), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onNext(Object item)
				{
					MySoundMp3Data sound = (MySoundMp3Data) item;
					MySoundAdapter soundAdapter = adapter;
					// Each ringtone is appended as it arrives, and the whole list is redrawn for
					// every item.
					soundAdapter.sounds.add(sound);
					soundAdapter.notifyDataSetChanged();
				}

				@Override
				public void onError(Throwable e)
				{
					// Errors are only printed. Items already added stay in the list, and
					// onComplete does not run, so emptyView is left as it was.
					e.printStackTrace();
				}
			};
			attachedSounds.subscribe(observer);
			disposables.add(observer);
		}

	}

	/**
	 * Runs once the audio list is loaded. Shows emptyView when the list is empty. Otherwise it
	 * hides emptyView and shows the play-before-select hint.
	 */
	public final void refreshList()
	{
		if (adapter.getItemCount() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
			Toast.makeText(activity, getString(R.string.text_play_before_select), Toast.LENGTH_SHORT).show();
		}
	}

}
