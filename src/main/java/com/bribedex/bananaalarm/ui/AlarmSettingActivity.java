/*
 * Edits one alarm on a single screen, then saves and schedules it. The activity either asks for a
 * time and builds a new alarm with default values, or binds an existing alarm passed in the launch
 * intent. Every widget and dialog callback writes into the shared alarmData object, and
 * bindAlarmData redraws the screen from it. On confirm, the alarm is upserted into the local
 * database and a notification describing it is posted. It is then handed to AlarmHelper for
 * scheduling, and the screen closes.
 */
package com.bribedex.bananaalarm.ui;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import app.alarm.wakeup.dialog.DatePickerFragment;
import app.alarm.wakeup.dialog.TimeSelectFragment;
import app.alarm.wakeup.dialog.WakeupMethodFragment;
import app.version.AlarmHelper;
import app.version.AppUtils;

import app.version.NotiUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bribedex.bananaalarm.R;
import com.bribedex.bananaalarm.model.AlarmSettingData;
import com.bribedex.bananaalarm.model.RingtoneFileDatas;

import app.alarm.store.Realm;
import app.alarm.store.RealmModel;
import app.alarm.store.RealmObjectSchema;

import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * The activity is its own listener for clicks, checkbox and switch changes and seek bar moves. It
 * is also the callback target of the time, date and wake-up mode dialogs, so each of these paths
 * ends by changing alarmData.
 */
public class AlarmSettingActivity extends AppCompatActivity implements View.OnClickListener,
        TimeSelectFragment.TimeSelectListener,
        DatePickerFragment.DatePickerDateSetListener,
        DatePickerFragment.DatePickerCancelListener,
        CompoundButton.OnCheckedChangeListener,
        WakeupMethodFragment.WakeupMethodListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Opened in onCreate and closed and cleared in onDestroy. applyTime queries through it and
     * saveAlarm writes through it.
     */
    public Realm realmInstance;
    /**
     * The alarm being edited. It comes from the launch intent, or is created by applyTime once a
     * time is chosen for a new alarm. Until then it is null, which onProgressChanged guards
     * against.
     */
    public AlarmSettingData alarmData;
    public CheckBox monCheck, tueCheck, wenCheck, thuCheck, friCheck, satCheck, sunCheck;
    public TextView monLabel, tueLabel, wenLabel, thuLabel, friLabel, satLabel, sunLabel,
    specificDateText, soundNameText, wakeupModeText, timeText, amPmText;
    public CheckBox soundTypeCheck, vibeTypeCheck;
    /**
     * Set once confirm accepts a non-past alarm. While it is true, onBackPressed shows a toast
     * instead of leaving.
     */
    public boolean saving = false;
    /**
     * True when the activity was launched to create a new alarm. It makes the first time choice
     * build fresh data and stops showTimePicker from reading alarmData. onTimeChosen clears it.
     */
    public boolean skipLaunch;
    /**
     * Shown for the duration of a save. It is dismissed in saveAlarm and again in onDestroy.
     */
    public ProgressDialog progressDialog;
    public SwitchCompat repeatSwitch;
    /**
     * Only one of weekdayLayout and specificDayLayout is visible at a time. tintLayout's
     * background shade follows the alarm hour.
     */
    public LinearLayout weekdayLayout, tintLayout;
    public RelativeLayout specificDayLayout;
    /**
     * This activity itself, passed as context and registered as the listener for every widget.
     */
    public AlarmSettingActivity activityContext;

    /**
     * Volume control whose maximum is the music stream's maximum volume. Every progress change is
     * written to alarmData.
     */
    public AppCompatSeekBar volumeSeekBar;
    /**
     * Initial volume for new alarms, computed in onCreate from the music stream maximum.
     */
    public int defaultVolume;
    public static final String TAG = AlarmSettingActivity.class.getSimpleName();
    /**
     * Ad banner, hidden until an ad loads, then detached and destroyed in onDestroy.
     */
    public AdView adView;

    /**
     * Receives a picked time in 24-hour form. Hours 0 to 11 count as AM and 12 to 23 as PM, so
     * 13:05 gives PM with hour 13 kept as is. With skipSetAlarmData true, applyTime builds a new
     * alarm; otherwise only the AM flag, hour and minute of the current alarm change.
     */
    @Override
    public void onTimeChosen(int hour, int min, boolean skipSetAlarmData) {
        if (skipSetAlarmData) {
            boolean isAM;
            String checkWhichTimeType;
            if (hour < 12) {
                checkWhichTimeType = "AM";
            } else {
                checkWhichTimeType = "PM";
            }
            if (checkWhichTimeType.equals("AM")) {
                isAM = true;
                applyTime(hour, min, isAM);
            } else {
                isAM = false;
                applyTime(hour, min, isAM);
            }
        } else {
            String checkWhichTimeType;
            if (hour < 12) {
                checkWhichTimeType = "AM";
            }else {
                checkWhichTimeType = "PM";
            }
            if (checkWhichTimeType.equals("AM")) {
                alarmData.setAm(true);
            }else {
                alarmData.setAm(false);
            }
            alarmData.setHour(hour);
            alarmData.setMin(min);
        }
        // Cleared so later time picks edit this alarm instead of building another, and so
        // showTimePicker passes the saved hour and minute.
        skipLaunch = false;
        bindAlarmData(alarmData);
    }

    /**
     * Builds a new alarm and stores it in alarmData. It gets a random id, the current time, the
     * chosen hour and minute, a weekday mask, the default volume, the basic ringtone, a computed
     * list position and a fresh notification id. The remaining constructor arguments are fixed
     * literals.
     */
    public final void applyTime(int hour, int min, boolean isAm) {
        String idString = UUID.randomUUID().toString();
        // Whole seconds since the epoch, narrowed to int.
        int savedTimeInSeconds = (int) (System.currentTimeMillis() / 1000);
        // Default repeat days: the flags that onCheckedChanged ties to the Monday through Friday
        // boxes.
        int alarmDayMask = AlarmHelper.dayFlag2 + AlarmHelper.dayFlag3 + AlarmHelper.dayFlag4
                + AlarmHelper.dayFlag5 + AlarmHelper.dayFlag6;
        int volumeSize = defaultVolume;
        int soundId = RingtoneFileDatas.RING_BASIC.getSoundId();
        String soundTitle = RingtoneFileDatas.RING_BASIC.getUiName();

        // highest stored "listPosition" of all saved alarms
        Realm realm = realmInstance;
        realm.checkIfValid();
        new DescriptorOrdering();
        boolean isNotRealmModel = !RealmModel.class.isAssignableFrom(AlarmSettingData.class);
        RealmObjectSchema objectSchema = null;
        Table table;
        TableQuery query;
        if (isNotRealmModel) {
            table = null;
            query = null;
        } else {
            // Builds a native query with no conditions over the whole alarm table, so the maximum
            // below covers every stored alarm.
            objectSchema = realm.schema.getSchemaForClass(AlarmSettingData.class);
            table = objectSchema.table;
            long nativeQueryPtr = table.nativeWhere(table.nativePtr);
            query = new TableQuery(table.context, table, nativeQueryPtr);
        }
        realm.checkIfValid();
        // A negative column key means the schema has no listPosition field.
        long columnKey = objectSchema.columnInfo.getColumnKey("listPosition");
        if (columnKey < 0L) {
            throw new IllegalArgumentException("Field does not exist: listPosition");
        }
        // The column type's ordinal picks the aggregate: 0 uses the integer maximum, 5 the float
        // maximum and 6 the double maximum. Any other type is rejected below.
        int fieldType = table.getColumnType(columnKey).ordinal();
        Number currentIdNum;
        if (fieldType == 0) {
            query.validateQuery();
            currentIdNum = query.nativeMaximumInt(query.nativePtr, columnKey, 0L, -1L, -1L);
        } else if (fieldType == 5) {
            query.validateQuery();
            currentIdNum = query.nativeMaximumFloat(query.nativePtr, columnKey, 0L, -1L, -1L);
        } else if (fieldType == 6) {
            query.validateQuery();
            currentIdNum = query.nativeMaximumDouble(query.nativePtr, columnKey, 0L, -1L, -1L);
        } else {
            // Any other column type aborts building the new alarm with an
            // IllegalArgumentException.
            String message = String.format(Locale.US, "Field '%s': type mismatch - %s expected.", "listPosition",
                    "int, float or double");
            throw new IllegalArgumentException(message);
        }

        // A null maximum means no alarm is stored yet, so the first alarm gets position 0. If the
        // highest stored position is 4, the new one gets 5.
        int listPosition;
        if (currentIdNum == null) {
            listPosition = 0;
        } else {
            listPosition = currentIdNum.intValue() + 1;
        }
        int notificationId = NotiUtil.newNotificationId();
        // The constructor arguments are positional. The uri_empty placeholder matches the value
        // onActivityResult stores when a built-in sound is chosen.
        this.alarmData = new AlarmSettingData(idString, isAm, savedTimeInSeconds, hour, min,
                alarmDayMask, false, 0, 0, 0, true,
                true, true, 0, volumeSize, soundId, soundTitle,
                listPosition, notificationId, "uri_empty", false);
    }

    /**
     * Returns white for a selected day label and the disabled gray otherwise.
     */
    public final int getDayTextColor(boolean isChecked) {
        if (isChecked) {
            return getResources().getColor(R.color.white);
        } else return getResources().getColor(R.color.disableGray);
    }

    /**
     * Opens the time dialog, passing the flag under KEY_LAUCH_FIRST_OR_NOT. The stored hour and
     * minute are added only when editing an existing alarm, because for a new one alarmData may
     * not exist yet.
     */
    public final void showTimePicker(boolean skipSetAlarmData) {
        TimeSelectFragment timeSelectFragment = new TimeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_LAUCH_FIRST_OR_NOT", skipSetAlarmData);
        if (!skipLaunch && alarmData != null) {
            bundle.putInt("KEY_SAVED_ALARM_HOUR", alarmData.getHour());
            bundle.putInt("KEY_SAVED_ALARM_MIN", alarmData.getMin());
        }
        timeSelectFragment.setArguments(bundle);
        timeSelectFragment.show(this.getSupportFragmentManager(), "timePickerFragment");
    }

    /**
     * Shows exactly one of the weekday row and the specific-date row. The visibility checks skip
     * calls that would set the state a view already has.
     */
    public final void setRepeatLayoutVisible(boolean isVisible) {
        if (isVisible) {
            if (weekdayLayout.getVisibility() != View.VISIBLE) {
                weekdayLayout.setVisibility(View.VISIBLE);
            }
            if (specificDayLayout.getVisibility() != View.GONE) {
                specificDayLayout.setVisibility(View.GONE);
            }
        } else {
            if (weekdayLayout.getVisibility() != View.GONE) {
                weekdayLayout.setVisibility(View.GONE);
            }
            if (specificDayLayout.getVisibility() != View.VISIBLE) {
                specificDayLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps a wake-up mode index to its display string: 0 is basic, 1 is shake and 2 is calc. Any
     * other index falls back to the basic string.
     */
    public String wakeupModeName(int position) {
        String name;
        switch (position) {
            case 0:
                name = getResources().getString(R.string.wakeup_basic_select_mode);
                break;
            case 1:
                name = getResources().getString(R.string.wakeup_shake_select_mode);
                break;
            case 2:
                name = getResources().getString(R.string.wakeup_calc_select_mode);
                break;
            default:
                name = getResources().getString(R.string.wakeup_basic_select_mode);
        }
        return name;
    }

    /**
     * Shows a toast when both sound and vibration are off. It blocks nothing, and the confirm path
     * does not check these flags.
     */
    public final void checkSoundOrVibe() {
        if (!alarmData.isVibeOn() && !alarmData.isSoundOn()) {
            Toast.makeText(activityContext, getString(R.string.sound_or_vibe_is_needed)
                    , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upserts alarmData behind a progress dialog, then posts the alarm notification.
     * copyToRealmOrUpdate writes a new object or overwrites the stored one with the same primary
     * key. The dialog is shown before the transaction and dismissed right after it returns;
     * callers schedule the alarm only after this method returns.
     */
    public final void saveAlarm() {
        alarmData.isAlarmOn();
        alarmData.getVolumeSize();
        alarmData.getYear();
        alarmData.hasSpecificDay();
        alarmData.getSoundId();
        progressDialog = new ProgressDialog(activityContext, 0);
        progressDialog.setMessage(getString(R.string.saving_data));
        progressDialog.show();
        realmInstance.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealmOrUpdate(alarmData);
            }
        });
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The notification is posted only while the activity is alive. isDestroyed exists from API
        // 17 onward, so older devices check isFinishing alone.
        if (!isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed()) {
                    scheduleNotification(alarmData);
                }
            } else {
                scheduleNotification(alarmData);
            }
        }
    }

    /**
     * Handles the sound list started with request code 102 from onClick. Only RESULT_OK changes
     * anything, and the title always updates, falling back to the current title when none is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // -3800 is the default when no id was sent. The check below then keeps the current
                // sound id.
                int soundResourceId = bundle.getInt("KEY_SOUND_ID", -3800);
                String soundTitle = bundle.getString("KEY_SOUND_TITLE", alarmData.getSoundTitle());

                soundNameText.setText(soundTitle);
                alarmData.setSoundTitle(soundTitle);

                boolean isSelectedMySelectedMusic = bundle.getBoolean("KEY_MY_MP3_SOUND_SELECTED");
                // A user-chosen music file stores the my-music sound id plus its URI string. A
                // built-in sound resets the URI to uri_empty and clears the external flag.
                if (isSelectedMySelectedMusic) {
                    alarmData.setSoundId(RingtoneFileDatas.RING_MY_MUSIC.getSoundId());
                    String uriString = bundle.getString("KEY_MY_MP3_URI_STRING", "uri_empty");
                    alarmData.setExternalUriSoundSelected(true);
                    alarmData.setSoundUriString(uriString);
                } else {
                    if (soundResourceId != -3800){
                        alarmData.setSoundId(soundResourceId);
                    }
                    alarmData.setExternalUriSoundSelected(false);
                    alarmData.setSoundUriString("uri_empty");
                }
            }
        }
    }

    /**
     * While a save is running, back is refused with a toast.
     */
    @Override
    public void onBackPressed() {
        if (saving) {
            if (!isFinishing()) {
                Toast.makeText(activityContext, getString(R.string.saving_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles every day box, the sound and vibration boxes and the repeat switch. Day boxes update
     * their bit in the day mask and recolor their label, both for taps and for setChecked calls
     * from bindAlarmData. For the other controls, isPressed separates user taps from those
     * programmatic calls, so binding only adjusts widgets: it never rewrites stored flags or opens
     * a dialog.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Monday is tied to dayFlag2, Tuesday to dayFlag3 and so on through Saturday at
            // dayFlag7; Sunday uses dayFlag1.
            case R.id.check_mon:
                if (isChecked) {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag2, true));
                    if (monLabel != null) {
                        monLabel.setTextColor(getDayTextColor(true));
                    }
                } else {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag2, false));
                    if (monLabel != null) {
                        monLabel.setTextColor(getDayTextColor(false));
                    }
                }
                break;
            case R.id.check_tue:
                if (isChecked) {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag3, true));
                    if (tueLabel != null) {
                        tueLabel.setTextColor(getDayTextColor(true));
                    }
                } else {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag3, false));
                    if (tueLabel != null) {
                        tueLabel.setTextColor(getDayTextColor(false));
                    }
                }
                break;
            case R.id.check_wen:
                if (isChecked) {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag4, true));
                    if (wenLabel != null) {
                        wenLabel.setTextColor(getDayTextColor(true));
                    }
                } else {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag4, false));
                    if (wenLabel != null) {
                        wenLabel.setTextColor(getDayTextColor(false));
                    }
                }
                break;
            case R.id.check_thu:
                if (isChecked) {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag5, true));
                    if (thuLabel != null) {
                        thuLabel.setTextColor(getDayTextColor(true));
                    }
                } else {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag5, false));
                    if (thuLabel != null) {
                        thuLabel.setTextColor(getDayTextColor(false));
                    }
                }
                break;
            case R.id.check_fri:
                if (isChecked) {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag6, true));
                    if (friLabel != null) {
                        friLabel.setTextColor(getDayTextColor(true));
                    }
                } else {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag6, false));
                    if (friLabel != null) {
                        friLabel.setTextColor(getDayTextColor(false));
                    }
                }
                break;
            case R.id.check_sat:
                if (isChecked) {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag7, true));
                    if (satLabel != null) {
                        satLabel.setTextColor(getDayTextColor(true));
                    }
                } else {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag7, false));
                    if (satLabel != null) {
                        satLabel.setTextColor(getDayTextColor(false));
                    }
                }
                break;
            case R.id.check_sun:
                if (isChecked) {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag1, true));
                    if (sunLabel != null) {
                        sunLabel.setTextColor(getDayTextColor(true));
                    }
                } else {
                    alarmData.setAlarmDayInBit(AlarmHelper.updateDayBit(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag1, false));
                    if (sunLabel != null) {
                        sunLabel.setTextColor(getDayTextColor(false));
                    }
                }
                break;
            // The volume bar follows the sound box even when the box is changed by code, so the
            // bar is disabled whenever sound is off.
            case R.id.check_sound_type:
                if (isChecked) {
                    if (!volumeSeekBar.isEnabled()) {
                        volumeSeekBar.setEnabled(true);
                    }
                    // Only a tap changes the stored sound flag and shows the hint.
                    if (buttonView.isPressed()) {
                        Toast.makeText(activityContext, getString(R.string.sound_will_be_heard), Toast.LENGTH_SHORT).show();
                        alarmData.setSoundOn(true);
                    }
                } else {
                    if (volumeSeekBar.isEnabled()) {
                        volumeSeekBar.setEnabled(false);
                    }
                    if (buttonView.isPressed()) {
                        alarmData.setSoundOn(false);
                    }
                }
                // Runs after the flag update so the warning sees the new state.
                if (buttonView.isPressed()) {
                    checkSoundOrVibe();
                }
                break;
            // Vibration changes only on a tap, and each tap rechecks that sound or vibration is
            // still on.
            case R.id.check_vibe_type:
                if (isChecked) {
                    if (buttonView.isPressed()) {
                        Toast.makeText(activityContext, getString(R.string.vibe_will), Toast.LENGTH_SHORT).show();
                        alarmData.setVibeOn(true);
                        checkSoundOrVibe();
                    }
                } else {
                    if (buttonView.isPressed()) {
                        alarmData.setVibeOn(false);
                        checkSoundOrVibe();
                    }
                }
                break;
            // Checking the switch shows the weekday row, and a tap to check also drops the
            // specific date and redraws. A tap to uncheck only opens the date picker. The row
            // switch then happens in onDatePicked through bindAlarmData, or onPickerCancelled
            // undoes the uncheck.
            case R.id.switch_is_repeat_on:
                if (isChecked) {
                    setRepeatLayoutVisible(isChecked);
                }
                if (isChecked && buttonView.isPressed()) {
                    alarmData.setSpecificDay(false);
                    bindAlarmData(alarmData);
                } else if (!isChecked && buttonView.isPressed()) {
                    new DatePickerFragment().show(getSupportFragmentManager(), "DATE_PICKER_FRAGMENT_TAG");
                }
                break;
        }
    }

    /**
     * Routes taps on the time row, sound row, date row and wake-up mode row, and on the confirm
     * and cancel buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_select_time:
                showTimePicker(false);
                break;
            case R.id.frame_select_sound:
                Intent intent = new Intent(activityContext, SoundListActivity.class);

                // The sound list opens only when the current sound id maps to a known ringtone
                // entry; otherwise the tap does nothing.
                RingtoneFileDatas soudFile = RingtoneFileDatas.getSoundEnumBySoundId(alarmData.getSoundId());
                if (soudFile != null) {
                    intent.putExtra("KEY_SOUND_POSITION", soudFile.getPosition());
                    intent.putExtra("KEY_SELECTED_SOUND_TITLE", alarmData.getSoundTitle());
                    intent.putExtra("KEY_SELECTED_MY_MP3_URI_STRING", alarmData.getSoundUriString());
                    startActivityForResult(intent, 102);
                }
                break;
            // Reopens the date picker so an already chosen date can be changed.
            case R.id.linear_set_specific_day:
                new DatePickerFragment().show(getSupportFragmentManager(), "DATE_PICKER_FRAGMENT_TAG");
                break;
            case R.id.frame_select_wakeup_mode:
                // The current mode is passed to the dialog under param1, and the choice returns
                // through onMethodSelected.
                int wakeupMode = alarmData.getWakeupMode();
                WakeupMethodFragment instance = new WakeupMethodFragment();
                Bundle args = new Bundle();
                args.putInt("param1", wakeupMode);
                instance.setArguments(args);
                instance.show(getSupportFragmentManager(), "WAKEUPMODE_TAG");
                break;
            case R.id.text_confirm_edit_alarm:
                // An empty day mask is rejected first, even for an alarm with a specific date.
                if (alarmData.getAlarmDayInBit() == 0) {
                    Toast.makeText(activityContext, getString(R.string.text_choose_at_least_one_day), Toast.LENGTH_SHORT).show();
                } else {
                    // Only a specific-date alarm whose date and time are already behind now counts
                    // as past; weekly alarms never do.
                    boolean pastDate = alarmData.hasSpecificDay() && AlarmHelper.isInPast(AlarmHelper.toCalendar(alarmData));
                    // Unless skipLaunch is set or the date is past, the alarm registered under
                    // this record's pending request code is cancelled before the record is saved
                    // and scheduled again.
                    if (!skipLaunch && !pastDate) {
                        AlarmHelper.cancelAlarm(activityContext, alarmData.getPendingRequestCode());
                    }
                    // Blocks back presses for an accepted save. It stays false for a refused past
                    // date.
                    saving = !pastDate;
                    if (alarmData.hasSpecificDay()) {
                        // The calendar for the chosen date and time is built before saving and
                        // then used for scheduling.
                        Calendar selectedTime = AlarmHelper.toCalendar(alarmData);
                        // A date and time already in the past is rejected with a toast. Nothing is
                        // cancelled, saved or scheduled, and the screen stays open.
                        if (pastDate) {
                            Toast.makeText(activityContext, getString(R.string.change_date_after_now), Toast.LENGTH_SHORT).show();
                        } else {
                            alarmData.setAlarmOn(true);
                            // The record is saved and its notification posted before the alarm is
                            // scheduled, and the screen closes last.
                            saveAlarm();
                            AlarmHelper.scheduleSpecificDate(activityContext,
                                    alarmData, selectedTime);
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    } else {
                        alarmData.setAlarmOn(true);
                        saveAlarm();
                        // Weekly alarms are scheduled from the list of days derived from the day
                        // mask.
                        ArrayList<Integer> list = AlarmHelper.getSelectedDays(alarmData);
                        AlarmHelper.scheduleAlarm(activityContext, alarmData, list, false);
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }
                break;
            // Closes the screen without saving and leaves any scheduled alarm as it is.
            case R.id.text_cancel_edit_alarm:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    /**
     * Wires every view to this activity and sets up the volume bar. It then opens the database and
     * either asks for a time for a new alarm or binds the alarm from the intent, and finally loads
     * the ad. The launch intent must carry extras, because getExtras is dereferenced directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is requested only from KitKat on, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_alarm_setting);
        // Set before any listener registration that uses it.
        activityContext = new WeakReference<AlarmSettingActivity>(this).get();

        tintLayout = (LinearLayout) findViewById(R.id.linear_tint_image);

        Button confirmBtn = (Button) findViewById(R.id.text_confirm_edit_alarm);
        Button cancelBtn = (Button) findViewById(R.id.text_cancel_edit_alarm);
        confirmBtn.setOnClickListener(activityContext);
        cancelBtn.setOnClickListener(activityContext);

        RelativeLayout timeSetting = (RelativeLayout) findViewById(R.id.relative_select_time);
        timeSetting.setOnClickListener(activityContext);
        timeText = (TextView) findViewById(R.id.text_show_set_time);
        amPmText = (TextView) findViewById(R.id.text_show_am_or_pm);

        FrameLayout wakeupDetailSetting = (FrameLayout) findViewById(R.id.frame_select_wakeup_mode);
        wakeupDetailSetting.setOnClickListener(activityContext);
        wakeupModeText = (TextView) findViewById(R.id.text_wakeup_mode);

        weekdayLayout = (LinearLayout) findViewById(R.id.linear_set_weekday);
        specificDayLayout = (RelativeLayout) findViewById(R.id.linear_set_specific_day);
        specificDayLayout.setOnClickListener(activityContext);

        monCheck = (CheckBox) findViewById(R.id.check_mon);
        tueCheck = (CheckBox) findViewById(R.id.check_tue);
        wenCheck = (CheckBox) findViewById(R.id.check_wen);
        thuCheck = (CheckBox) findViewById(R.id.check_thu);
        friCheck = (CheckBox) findViewById(R.id.check_fri);
        satCheck = (CheckBox) findViewById(R.id.check_sat);
        sunCheck = (CheckBox) findViewById(R.id.check_sun);

        monCheck.setButtonDrawable(R.drawable.btn_select_day_of_week);
        tueCheck.setButtonDrawable(R.drawable.btn_select_day_of_week);
        wenCheck.setButtonDrawable(R.drawable.btn_select_day_of_week);
        thuCheck.setButtonDrawable(R.drawable.btn_select_day_of_week);
        friCheck.setButtonDrawable(R.drawable.btn_select_day_of_week);
        satCheck.setButtonDrawable(R.drawable.btn_select_day_of_week);
        sunCheck.setButtonDrawable(R.drawable.btn_select_day_of_week);

        monCheck.setOnCheckedChangeListener(activityContext);
        tueCheck.setOnCheckedChangeListener(activityContext);
        wenCheck.setOnCheckedChangeListener(activityContext);
        thuCheck.setOnCheckedChangeListener(activityContext);
        friCheck.setOnCheckedChangeListener(activityContext);
        satCheck.setOnCheckedChangeListener(activityContext);
        sunCheck.setOnCheckedChangeListener(activityContext);

        monLabel = (TextView) findViewById(R.id.text_check_mon);
        tueLabel = (TextView) findViewById(R.id.text_check_tue);
        wenLabel = (TextView) findViewById(R.id.text_check_wen);
        thuLabel = (TextView) findViewById(R.id.text_check_thu);
        friLabel = (TextView) findViewById(R.id.text_check_fri);
        satLabel = (TextView) findViewById(R.id.text_check_sat);
        sunLabel = (TextView) findViewById(R.id.text_check_sun);

        specificDateText = (TextView) findViewById(R.id.text_specific_alarm_date);

        repeatSwitch = (SwitchCompat) findViewById(R.id.switch_is_repeat_on);
        repeatSwitch.setOnCheckedChangeListener(activityContext);

        soundTypeCheck = (CheckBox) findViewById(R.id.check_sound_type);
        vibeTypeCheck = (CheckBox) findViewById(R.id.check_vibe_type);

        soundTypeCheck.setButtonDrawable(R.drawable.selector_bell);
        vibeTypeCheck.setButtonDrawable(R.drawable.selector_vibe);

        soundTypeCheck.setOnCheckedChangeListener(activityContext);
        vibeTypeCheck.setOnCheckedChangeListener(activityContext);

        FrameLayout selectSound = (FrameLayout) findViewById(R.id.frame_select_sound);
        selectSound.setOnClickListener(activityContext);
        soundNameText = (TextView) findViewById(R.id.text_show_sound_name);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Both the default volume and the bar's maximum come from the music stream's maximum
        // index. The default is truncated to int, so a maximum of 15 gives 12 and a maximum of 7
        // gives 5.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // default volume is 80% of the maximum
        defaultVolume = (int) (maxVolume * 0.8);
        volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.seekbar_volume);
        volumeSeekBar.setOnSeekBarChangeListener(activityContext);
        int maximumProgress = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setMax(maximumProgress);
        // When the progress changes here, onProgressChanged runs while alarmData is still null,
        // and that method ignores it.
        volumeSeekBar.setProgress(defaultVolume);

        Intent whatToHandle = getIntent();
        realmInstance = Realm.getDefaultInstance();
        // SKIP_LAUNCH true means a new alarm, and the screen stays unbound until a time is chosen
        // and applyTime builds the data. Otherwise the alarm arrives serialized under
        // KEY_ALARM_DATA.
        skipLaunch = whatToHandle.getExtras().getBoolean("SKIP_LAUNCH", false);
        if (skipLaunch) {
            showTimePicker(skipLaunch);
        } else {
            alarmData = (AlarmSettingData) whatToHandle.getSerializableExtra("KEY_ALARM_DATA");
            bindAlarmData(alarmData);
        }

        adView = new WeakReference<AdView>((AdView) findViewById(R.id.adView)).get();
        // The ad stays hidden and fully transparent until it loads.
        adView.setVisibility(View.GONE);
        adView.setAlpha(0f);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Every id in the test_devices array is registered as a test device on the request.
        String[] test_devices = getResources().getStringArray(R.array.test_devices);
        for (String TEST_ID : test_devices) {
            adRequestBuilder.addTestDevice(TEST_ID);
        }
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
        AdListener adListener = new WeakReference<>(new AdListener() {
            // On no fill, an invalid request or an internal error, the ad view is kept hidden.
            // Other codes leave it as it is.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                switch (errorCode) {
                    case AdRequest.ERROR_CODE_NO_FILL:
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        adView.setVisibility(View.GONE);
                        break;
                }
                super.onAdFailedToLoad(errorCode);
            }

            // Makes the view visible, then fades it from alpha 0 to 1 over 300 ms.
            @Override
            public void onAdLoaded() {
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
                adView.animate().alpha(1f).setDuration(300).setListener(null);
                super.onAdLoaded();
            }
        }).get();

        // The listener is attached after loadAd has been called.
        adView.setAdListener(adListener);
    }

    /**
     * Releases what onCreate acquired. The ad view is detached from its parent before it is
     * destroyed, the database instance is closed and cleared, and the progress dialog is
     * dismissed. The view, data and self references are then cleared and saving is reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }
        saving = false;
        if (realmInstance != null) {
            realmInstance.close();
            realmInstance = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (timeText != null) {
            timeText = null;
        }
        if (specificDateText != null) {
            specificDateText = null;
        }
        if (soundNameText != null) {
            soundNameText = null;
        }
        if (wakeupModeText != null) {
            wakeupModeText = null;
        }
        if (monCheck != null) {
            monCheck = null;
        }
        if (tueCheck != null) {
            tueCheck = null;
        }
        if (wenCheck != null) {
            wenCheck = null;
        }
        if (thuCheck != null) {
            thuCheck = null;
        }
        if (friCheck != null) {
            friCheck = null;
        }
        if (satCheck != null) {
            satCheck = null;
        }
        if (sunCheck != null) {
            sunCheck = null;
        }
        if (monLabel != null) {
            monLabel = null;
        }
        if (tueLabel != null) {
            tueLabel = null;
        }
        if (wenLabel != null) {
            wenLabel = null;
        }
        if (thuLabel != null) {
            thuLabel = null;
        }
        if (friLabel != null) {
            friLabel = null;
        }
        if (satLabel != null) {
            satLabel = null;
        }
        if (sunLabel != null) {
            sunLabel = null;
        }
        if (amPmText != null) {
            amPmText = null;
        }
        if (soundTypeCheck != null) {
            soundTypeCheck = null;
        }
        if (vibeTypeCheck != null) {
            vibeTypeCheck = null;
        }
        if (repeatSwitch != null) {
            repeatSwitch = null;
        }
        if (weekdayLayout != null) {
            weekdayLayout = null;
        }
        if (specificDayLayout != null) {
            specificDayLayout = null;
        }
        if (tintLayout != null) {
            tintLayout = null;
        }
        if (volumeSeekBar != null) {
            volumeSeekBar = null;
        }
        if (alarmData != null) {
            alarmData = null;
        }
        if (activityContext != null) {
            activityContext = null;
        }
    }

    /**
     * Writes every progress change, from the user or from setProgress, as the alarm's volume. The
     * change is skipped while no alarm exists.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (alarmData != null) {
            alarmData.setVolumeSize(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stores the chosen wake-up mode and updates only its label, without a full redraw.
     */
    @Override
    public void onMethodSelected(int selectedMode) {
        alarmData.setWakeupMode(selectedMode);
        String selectedName = wakeupModeName(selectedMode);
        wakeupModeText.setText(selectedName);
    }

    /**
     * Switches the alarm to a specific date, storing year, month and day exactly as the picker
     * delivers them. The redraw then hides the weekday row and shows the formatted date.
     */
    @Override
    public void onDatePicked(int selectedYear, int selectedMonthOfYear, int selectedDay) {
        alarmData.setSpecificDay(true);
        alarmData.setYear(selectedYear);
        alarmData.setMonthOfYear(selectedMonthOfYear);
        alarmData.setDay(selectedDay);

        bindAlarmData(alarmData);
    }

    /**
     * Posts a notification summarizing the saved alarm: the description, the AM or PM label
     * directly followed by the time, then the date or the repeat days. Tapping it opens
     * MainActivity with new-task and clear-top flags.
     */
    public void scheduleNotification(AlarmSettingData alarmData) {
        Intent intent = new Intent(activityContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the hash of the current nanosecond clock, so calls rarely share one.
        // FLAG_CANCEL_CURRENT cancels any matching PendingIntent before a new one is created.
        PendingIntent activityIntent = PendingIntent.getActivity(activityContext,
                Long.valueOf(System.nanoTime()).hashCode(),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        String ampm;
        if (alarmData.isAm()) {
            ampm = activityContext.getResources().getString(R.string.am_time_format);
        } else {
            ampm = activityContext.getResources().getString(R.string.pm_time_format);
        }
        String time = AppUtils.to12Hour(alarmData.getHour()) + ":"
                + AppUtils.formatTwoDigits(alarmData.getMin());

        // Both branches pass the same notification arguments and differ only in the trailing text:
        // the formatted date for a specific-date alarm, the day list otherwise.
        if (alarmData.hasSpecificDay()) {
            String date = AppUtils.formatDate(alarmData.getYear(), alarmData.getMonthOfYear(), alarmData.getDay());
            NotiUtil.showNotification(activityContext,
                    getString(R.string.text_banana_alarm_title),
                    getString(R.string.text_banana_alarm_description) + " " + ampm + time + " " + date,
                    activityIntent,
                    0,
                    909,
                    true);
        } else {
            StringBuilder schedulingDayStringBuilder = new StringBuilder();
            // A mask equal to allDaysMask or weekendMask is shown as one word. Any other mask
            // lists its days from Monday to Sunday, each followed by a space; Monday plus
            // Wednesday gives the Monday name, a space, the Wednesday name and a trailing space.
            if (alarmData.getAlarmDayInBit() == AlarmHelper.allDaysMask) {
                schedulingDayStringBuilder.append(getResources().getString(R.string.everyday));
            } else if (alarmData.getAlarmDayInBit() == AlarmHelper.weekendMask) {
                schedulingDayStringBuilder.append(getResources().getString(R.string.weekends));
            } else {
                if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag2)) {
                    schedulingDayStringBuilder.append(getResources().getString(R.string.weekday_monday)).append(" ");
                }
                if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag3)) {
                    schedulingDayStringBuilder.append(getResources().getString(R.string.weekday_tuesday)).append(" ");
                }
                if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag4)) {
                    schedulingDayStringBuilder.append(getResources().getString(R.string.weekday_wensday)).append(" ");
                }
                if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag5)) {
                    schedulingDayStringBuilder.append(getResources().getString(R.string.weekday_thursday)).append(" ");
                }
                if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag6)) {
                    schedulingDayStringBuilder.append(getResources().getString(R.string.weekday_Friday)).append(" ");
                }
                if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag7)) {
                    schedulingDayStringBuilder.append(getResources().getString(R.string.weekday_saturday)).append(" ");
                }
                if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag1)) {
                    schedulingDayStringBuilder.append(getResources().getString(R.string.weekday_sunday)).append(" ");
                }
            }
            String schedulingDay = schedulingDayStringBuilder.toString();
            NotiUtil.showNotification(activityContext,
                    getString(R.string.text_banana_alarm_title),
                    getString(R.string.text_banana_alarm_description) + " " + ampm + time + " " + schedulingDay,
                    activityIntent,
                    0,
                    909,
                    true);
        }
    }


    /**
     * Redraws the whole screen from the given alarm and fills in a default ringtone when none is
     * set. The setChecked calls here fire onCheckedChanged, which re-sets day bits that are
     * already set and keeps the volume bar in step. Day, sound and vibration boxes are only ever
     * set to checked here, so a box whose flag is off keeps whatever state it had.
     */
    public final void bindAlarmData(AlarmSettingData alarmData) {
        String setAmPm;
        if (alarmData.isAm()) {
            setAmPm = activityContext.getResources().getString(R.string.am_time_format);
        } else {
            setAmPm = activityContext.getResources().getString(R.string.pm_time_format);
        }
        int hour = AppUtils.to12Hour(alarmData.getHour());
        String ampmTimeString = hour + ":" + AppUtils.formatTwoDigits(alarmData.getMin());

        // Empty strings leave the previous text in place.
        if (!setAmPm.isEmpty()) {
            amPmText.setText(setAmPm);
        }
        if (!ampmTimeString.isEmpty()) {
            timeText.setText(ampmTimeString);
        }

        // The background tint depends on the 12-hour display hour and the AM flag. For example, AM
        // with hour 5 uses black_tint_40, AM from hour 10 on uses black_tint_no, and PM with hour
        // 8 uses black_tint_40.
        if (alarmData.isAm()) {
            if (hour < 4) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_60));
            } else if (hour < 7) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_40));
            } else if (hour < 9) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_20));
            } else if (hour < 10) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_10));
            } else {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_no));
            }
        } else {
            if (hour < 4) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_no));
            } else if (hour < 6) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_10));
            } else if (hour < 7) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_20));
            } else if (hour < 10) {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_40));
            } else {
                tintLayout.setBackgroundColor(getResources()
                        .getColor(R.color.black_tint_60));
            }
        }

        int selectdWakeupMode = alarmData.getWakeupMode();
        String selectedWakeupModeName = wakeupModeName(selectdWakeupMode);
        wakeupModeText.setText(selectedWakeupModeName);


        // A specific date hides the weekday row and unchecks the repeat switch. That uncheck is
        // not a tap, so it does not reopen the date picker.
        if (alarmData.hasSpecificDay()) {
            setRepeatLayoutVisible(false);
            repeatSwitch.setChecked(false);
            String specificDate = AppUtils.formatDate(alarmData.getYear(), alarmData.getMonthOfYear(),
                    alarmData.getDay());
            specificDateText.setText(specificDate);
        } else {
            setRepeatLayoutVisible(true);
            repeatSwitch.setChecked(true);

            if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag1)) {
                sunCheck.setChecked(true);
            }
            if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag2)) {
                monCheck.setChecked(true);
            }
            if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag3)) {
                tueCheck.setChecked(true);
            }
            if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag4)) {
                wenCheck.setChecked(true);
            }
            if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag5)) {
                thuCheck.setChecked(true);
            }
            if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag6)) {
                friCheck.setChecked(true);
            }
            if (AlarmHelper.isBitSet(alarmData.getAlarmDayInBit(), AlarmHelper.dayFlag7)) {
                satCheck.setChecked(true);
            }
        }

        // Sound id 0 is treated as unset and replaced by the basic ringtone and its name.
        if (alarmData.getSoundId() == 0) {
            alarmData.setSoundId(RingtoneFileDatas.RING_BASIC.getSoundId());
            alarmData.setSoundTitle(RingtoneFileDatas.RING_BASIC.getUiName());
        }
        if (soundNameText != null) {
            soundNameText.setText(alarmData.getSoundTitle());
        }

        // With sound on, the bar shows the volume of the alarmData field rather than the
        // parameter; every caller in this class passes that same field.
        if (alarmData.isSoundOn()) {
            soundTypeCheck.setChecked(true);
            volumeSeekBar.setProgress(this.alarmData.getVolumeSize());

            if (!volumeSeekBar.isEnabled()) {
                volumeSeekBar.setEnabled(true);
            }
        } else {
            if (volumeSeekBar.isEnabled()) {
                volumeSeekBar.setEnabled(false);
            }
        }

        if (alarmData.isVibeOn()) {
            vibeTypeCheck.setChecked(true);
        }
    }

    /**
     * A cancelled date picker turns the repeat switch back on and redraws, restoring the weekday
     * view that was left when the switch was unchecked.
     */
    @Override
    public void onPickerCancelled(boolean isCanceled) {
        if (isCanceled){
            repeatSwitch.setChecked(true);
            bindAlarmData(alarmData);
        }
    }

}
