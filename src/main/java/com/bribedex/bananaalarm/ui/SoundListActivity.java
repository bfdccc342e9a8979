/*
 * Lists the alarm sounds defined by the RingtoneFileDatas enum, previews them with one
 * MediaPlayer, and returns the chosen sound to the caller as an activity result. The adapter
 * reports preview taps through onSoundPlay and a tap on the custom-MP3 entry through onSelect.
 * onSelect checks the storage permission and opens MySoundListActivity; the pick comes back in
 * onActivityResult and updates entry 0. Playback state is shared through isPlaying, mediaPlayer
 * and currentSoundId, and onCompletion resets both the adapter's playing item and the player. The
 * toolbar back button always calls returnSelectedSound; the back key does so only when this screen
 * is not the task root.
 */
package com.bribedex.bananaalarm.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;


import app.adapter.SoundItemAdapter;
import app.adapter.SoundPlayCallback;
import app.version.Permissions;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;
import com.bribedex.bananaalarm.model.SoundItemData;

import java.lang.ref.WeakReference;

public class SoundListActivity extends AppCompatActivity
        implements View.OnClickListener,
        SoundPlayCallback,
        MediaPlayer.OnCompletionListener,
        SoundItemAdapter.SoundSelectCallback {

    public static final String TAG = SoundListActivity.class.getSimpleName();

    public SoundListActivity activity;

    public AdView adView;

    // ui list initialized position
    public int selectedPosition;

    /**
     * True only between startPlayback and the points where the player is stopped, in onSoundPlay
     * and in onCompletion.
     */
    public boolean isPlaying = false;

    public boolean hasSelectedMp3;

    /**
     * The initial value is replaced in onCreate by the caller's extra, which is null if the caller
     * did not supply it.
     */
    public String selectedMp3Uri = "uri_empty";

    public MediaPlayer mediaPlayer;

    /**
     * Compared in onSoundPlay to tell a second tap on the same sound, which stops it, from a tap
     * on a different sound, which switches to it.
     */
    public int currentSoundId = -3000;

    /**
     * Once true, onSelect opens the MP3 list without checking the permission again. Each
     * permission result first resets it to false.
     */
    public boolean hasStoragePermissionRequest;

    public String selectedTitle;

    public SoundItemAdapter soundAdapter;

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.imgbtn_back: {

                // returnSelectedSound already sets the result and finishes, so the isFinishing
                // check below skips a second finish().
                returnSelectedSound();

                if (!isFinishing()) {

                    finish();
                }

                break;
            }

            case R.id.text_sound_copyright: {

                Intent goToCopyright = new Intent(activity,
                        CopyrightSoundActivity.class);

                startActivity(goToCopyright);

                break;
            }
        }
    }

    /**
     * 재생 버튼 누를 시 각 아이템 마다 재생 준비를 한다.
     * <p>
     * -1000 일 때는 기본 알람 소리를 재생하고
     * 그 외에는 soundId 의 리소스를 재생한다.
     * 같은 음원이 재생 중일 때 다시 누르면 정지한다.
     *
     * @param soundId
     */

    @Override
    public void onSoundPlay(int soundId) {

        // A preview is in progress, so the player is always stopped and released first. Example:
        // while sound 5 plays, tapping 5 again leaves playback stopped; tapping 7 stops 5, starts
        // 7 and sets currentSoundId to 7.
        if (isPlaying && mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            isPlaying = false;

            if (currentSoundId != soundId) {

                if (soundId != -1000) {

                    // MediaPlayer.create returns null when the resource cannot be prepared, which
                    // is why the null check follows.
                    mediaPlayer = MediaPlayer.create(activity, soundId);

                } else {

                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                    mediaPlayer = MediaPlayer.create(activity, defaultUri);
                }

                // isPlaying was cleared just above, so only a null player prevents playback here.
                if (mediaPlayer != null && !isPlaying) {

                    startPlayback();
                }

                currentSoundId = soundId;
            }

        } else {

            // Nothing is playing. A new player is created only when none exists, using -1000 as
            // the marker for the system default alarm sound.
            if (!isPlaying && mediaPlayer == null) {

                if (soundId != -1000) {

                    mediaPlayer = MediaPlayer.create(activity, soundId);

                } else {

                    Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

                    mediaPlayer = MediaPlayer.create(activity, defaultUri);
                }
            }

            if (mediaPlayer != null && !isPlaying) {

                startPlayback();
            }

            // The id is recorded even when creation failed, so the next tap is compared against
            // this id.
            currentSoundId = soundId;
        }
    }

    /**
     * 음악을 정지하고 각 상태 값들을 초기화 시키는 메서드 입니다.
     *
     * @param player
     */
    @Override
    public void onCompletion(MediaPlayer player) {

        // 해당 아이템 안의 뷰 상태 변경

        if (soundAdapter.playingPosition != -9000) {

            // playingPosition is compared with -9000, the value written back right after the
            // item's playing flag is cleared, so an item is reset only once.
            final SoundItemData playingData = soundAdapter.sounds.get(soundAdapter.playingPosition);
            playingData.setPlaying(false);
            soundAdapter.playingPosition = -9000;
            soundAdapter.notifyDataSetChanged();
        }

        // The player is released and nulled so the next onSoundPlay goes through the branch that
        // creates a new player.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;

        isPlaying = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);

        WeakReference<SoundListActivity> reference = new WeakReference<>(this);
        activity = reference.get();

        Intent getIntent = getIntent();

        // getExtras() must be non-null here, so the caller has to start this screen with extras. A
        // missing position key reads as 0.
        selectedPosition = getIntent.getExtras().getInt("KEY_SOUND_POSITION");
        selectedTitle = getIntent.getStringExtra("KEY_SELECTED_SOUND_TITLE");
        selectedMp3Uri = getIntent.getStringExtra("KEY_SELECTED_MY_MP3_URI_STRING");

        TextView titleTxt = findViewById(R.id.title_toolbar);
        titleTxt.setText(getText(R.string.set_ringtone_alram_setting));

        final ImageButton backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(activity);
        backButton.setContentDescription(getText(R.string.set_ringtone_alram_setting));

        TextView soundCopyrightTxt = findViewById(R.id.text_sound_copyright);
        soundCopyrightTxt.setOnClickListener(activity);

        // The activity fills three roles for the adapter: context, play callback and select
        // callback. selectedPosition marks the initially chosen entry.
        soundAdapter = new SoundItemAdapter(activity, selectedPosition, activity, activity);

        RecyclerView soundListRecy = findViewById(R.id.recycler_sound_list);
        soundListRecy.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        soundListRecy.setLayoutManager(layoutManager);
        soundListRecy.setAdapter(soundAdapter);

        // Entries are added in enum declaration order, and the entry whose position equals
        // selectedPosition shows the caller's title instead of the enum's name.
        RingtoneFileDatas[] ringtoneArray = RingtoneFileDatas.values();

        for (RingtoneFileDatas ringtoneData : ringtoneArray) {

            SoundItemData data = new SoundItemData();

            data.setPosition(ringtoneData.getPosition());
            data.setResId(ringtoneData.getResId());

            if (selectedPosition == ringtoneData.getPosition()) {

                data.setUiName(selectedTitle);

            } else {

                data.setUiName(ringtoneData.getUiName());
            }

            data.setSoundId(ringtoneData.getSoundId());

            data.setPlaying(false);

            soundAdapter.sounds.add(data);
            soundAdapter.notifyDataSetChanged();
        }

        final WeakReference<AdView> adViewWeakReference = new WeakReference<>(findViewById(R.id.adView));
        adView = adViewWeakReference.get();

        // Unlike the other screens, the banner starts hidden and appears only when onAdLoaded
        // makes it visible.
        adView.setVisibility(View.GONE);

        AdRequest adRequest;

        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        String[] deviceArray = getResources().getStringArray(R.array.test_devices);
        for (String device : deviceArray) {
            reqBuilder.addTestDevice(device);
        }

        adRequest = reqBuilder.build();
        adView.loadAd(adRequest);

        final WeakReference<AdListener> adListenerWeakReference = new WeakReference<>(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {

                switch (i) {

                    case AdRequest.ERROR_CODE_NO_FILL:
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    case AdRequest.ERROR_CODE_INVALID_REQUEST: {

                        adView.setVisibility(View.GONE);
                        break;
                    }
                }

                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {

                if (adView.getVisibility() == View.GONE) {

                    adView.setVisibility(View.VISIBLE);
                }

                super.onAdLoaded();
            }
        });

        adView.setAdListener(adListenerWeakReference.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (selectedMp3Uri != null) {

            selectedMp3Uri = null;
        }

        if (soundAdapter != null) {

            // The adapter's context and callback links are cleared so the adapter no longer points
            // back at this activity.
            if (soundAdapter.context != null) {

                soundAdapter.context = null;
            }

            if (soundAdapter.playCallback != null) {

                soundAdapter.playCallback = null;
            }

            if (soundAdapter.selectCallback != null) {

                soundAdapter.selectCallback = null;
            }

            soundAdapter = null;
        }

        if (adView != null) {

            ((ViewGroup) adView.getParent()).removeView(adView);

            adView.destroy();
        }

        // The player is stopped only if it is still playing, and then it is released.
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {

                mediaPlayer.stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (activity != null) {

            activity = null;
        }
    }

    // 리스트의 음원을 선택하고 나면 액티비티를 종료하고 선택된 음원 데이터를 넘깁니다
    public final void returnSelectedSound() {

        // The adapter's selectedPosition is used, not this activity's field, because the adapter
        // updates it on selection and onActivityResult sets it to 0.
        SoundItemData data = soundAdapter.sounds.get(soundAdapter.selectedPosition);

        Intent backToAlarmSetting = new Intent(activity, AlarmSettingActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt("KEY_SOUND_ID", data.getSoundId());

        bundle.putString("KEY_SOUND_TITLE", data.getUiName());

        // Position 0 is the custom MP3 entry. Only that entry passes the stored URI; every other
        // entry passes the "uri_empty" marker.
        if (data.getPosition() == 0) {

            bundle.putBoolean("KEY_MY_MP3_SOUND_SELECTED", true);
            bundle.putString("KEY_MY_MP3_URI_STRING", selectedMp3Uri);

        } else {

            bundle.putBoolean("KEY_MY_MP3_SOUND_SELECTED", false);
            bundle.putString("KEY_MY_MP3_URI_STRING", "uri_empty");
        }

        backToAlarmSetting.putExtras(bundle);
        // The result is delivered to whichever activity started this one for a result. The
        // intent's target class has no effect on that delivery.
        setResult(RESULT_OK, backToAlarmSetting);

        if (!isFinishing()) {

            finish();
        }
    }

    // 실제 사용할 준비단계에서 퍼미션을 허가 받았으니 사용하는 코드
    public final void openMySoundList() {

        // Checks if external storage is available for read
        String state = Environment.getExternalStorageState();

        // The external storage state counts as readable when it is mounted or mounted read-only.
        boolean mExternalStorageAvailable = false;

        if (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            mExternalStorageAvailable = true;
        }

        if (mExternalStorageAvailable) {

            Intent gotoMyMp3List = new Intent(activity, MySoundListActivity.class);
            gotoMyMp3List.putExtra("KEY_SELECTED_URI_STRING", selectedMp3Uri);
            // Request code 368 is matched in onActivityResult, and the current URI is passed so
            // the list can show the previous choice.
            startActivityForResult(gotoMyMp3List, 368);

        } else {

            if (!isFinishing()) {

                // isDestroyed() exists only from API 17, so older versions show the toast after
                // the isFinishing check alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                    if (!isDestroyed()) {

                        Toast.makeText(activity,
                                getString(R.string.text_warn_cannot_read_external_storage),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(activity,
                            getString(R.string.text_warn_cannot_read_external_storage),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public final void startPlayback() {

        // Looping is turned off, so onCompletion fires when the sound ends and resets the item and
        // the player.
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(activity);
        mediaPlayer.setLooping(false);

        isPlaying = true;
    }

    // 외부저장소에서 MP3 파일을 선택 후 재생 리스트로 복귀하면 실행됨
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // 음원 선택하여 리스팅 액티비티로 돌아왔을 경우에는 선택한 음원 데이터를 반영합니다.

            case 368: {

                // A cancelled result, or one without KEY_HAS_SELECTED_MP3 set to true, leaves the
                // selection, title and URI unchanged.
                if (resultCode == RESULT_OK) {

                    Bundle resultBundle = data.getExtras();

                    String uiName = resultBundle.getString("KEY_SELECTED_MY_MP3_TITLE_FROM_MP3_ACTIVITY");

                    hasSelectedMp3 = resultBundle.getBoolean("KEY_HAS_SELECTED_MP3", false);

                    if (hasSelectedMp3) {

                        // The pick moves the selection to entry 0 and renames it. The URI falls
                        // back to "uri_empty" if the result does not include one.
                        soundAdapter.selectedPosition = 0;

                        SoundItemData myMp3Data = soundAdapter.sounds.get(0);

                        myMp3Data.setUiName(uiName);

                        soundAdapter.notifyDataSetChanged();

                        selectedMp3Uri =
                                resultBundle.getString("KEY_SELECTED_MY_MP3_URI_STRING",
                                        "uri_empty");
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // As the task root there is no caller to return to, so MainActivity is opened instead of
        // returning a result. ExitConfirmHelper is called in both branches.
        if (isTaskRoot()) {

            Intent returnToMainIntent = new Intent(activity, MainActivity.class);
            startActivity(returnToMainIntent);

            if (!isFinishing()) {

                finish();
            }

        } else {

            returnSelectedSound();
        }

        ExitConfirmHelper.onBackPressed();
    }

    /**
     * 동의를 구하고 외부저장소의 읽기 권한 여부에 따라
     * UI 작업을 진행합니다.
     * <p>
     * 권한을 이미 허가 받은 적이 있으면 바로 UI 작업을 진행합니다.
     */

    @Override
    public void onSelect() {

        // The first tap checks the permission. If it is granted, the flag is set and the list
        // opens; otherwise a request with code 1001 is answered in onRequestPermissionsResult.
        if (!hasStoragePermissionRequest) {

            int permissionreadExternalStorage = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            boolean validateStoragePermission =
                    permissionreadExternalStorage == PackageManager.PERMISSION_GRANTED;

            if (!validateStoragePermission) {

                ActivityCompat.requestPermissions(activity,
                        Permissions.permissions,
                        1001);

            } else {

                hasStoragePermissionRequest = true;
                openMySoundList();
            }

        } else {

            openMySoundList();
        }
    }

    /**
     * 동적 퍼미션 요청 후의 결과값을 받아오는 콜백 메서드입니다.
     * <p>
     * 외부 저장소의 읽기 권한이 모두 부여가 되면 음원 목록을 열고,
     * 그렇지 않으면 설정 화면으로 이동을 안내합니다.
     */

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults)
    {

        // The flag is cleared before the result is evaluated, so a denial makes the next tap check
        // the permission again.
        hasStoragePermissionRequest = false;

        boolean permissionState = false;

        switch (requestCode) {

            case 1001: {

                // An empty result array counts as denied, and one denied entry is enough to deny.
                // A request code other than 1001 leaves the state false, so the dialog is shown.
                if (grantResults.length >= 1) {

                    permissionState = true;

                    for (int grantResult : grantResults) {

                        if (grantResult != PackageManager.PERMISSION_GRANTED) {

                            permissionState = false;
                            break;
                        }
                    }
                }

                break;
            }
        }

        if (permissionState) {

            hasStoragePermissionRequest = true;
            openMySoundList();

        } else {

            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);

            // The message is set directly on the builder's AlertParams field P.
            alertBuilder.P.mMessage = getString(R.string.text_we_need_permission);

            alertBuilder.setPositiveButton(getString(R.string.text_move_to_setting), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    try {

                        // The package: URI opens this app's own details page. If no activity
                        // handles it, the fallback intent is sent without data.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {

                        e.printStackTrace();

                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        startActivity(intent);
                    }
                }
            });

            AlertController.AlertParams alertParams = alertBuilder.P;
            // The negative button has no listener, so pressing it only dismisses the dialog.
            alertParams.mNegativeButtonText = alertParams.mContext.getText(R.string.cancel);
            alertBuilder.P.mNegativeButtonListener = null;

            AlertDialog alertDialog = alertBuilder.create();

            alertDialog.show();
        }
    }
}
