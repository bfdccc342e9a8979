/*
 * Lists the alarm sounds a user can pick, each with a resource value, a list position, a display
 * name and a numeric soundId, and looks up an entry by soundId.
 */
package com.bribedex.bananaalarm.model;

import com.bribedex.bananaalarm.R;

public enum RingtoneFileDatas {

    /**
     * RING_MY_MUSIC and RING_BASIC carry negative constants where the others carry R.raw ids.
     * Positions run 0 to 14 in declaration order.
     */
    RING_MY_MUSIC(-3838, 0, "My mp3 sounds", 19090801),
    RING_BASIC(-1000, 1, "Basic Ringtone", 19061001),
    RING1(R.raw.analog_watch_alarm_daniel_simion, 2, "Analog Watch Alarm", 19061002),
    RING2(R.raw.bells_tibetan_daniel_simon, 3, "Bells Tibetan", 19061003),
    RING3(R.raw.church_chime_daniel_simon, 4, "Church Bell Chime", 19061004),
    RING4(R.raw.foghorn_daniel_simon, 5, "Foghorn", 19061005),
    RING5(R.raw.rooster_crow_mike_koenig, 6, "Rooster Crow", 19061007),
    RING6(R.raw.rudy_rooster_crowing_shelley, 7, "Rooster Crow2", 19061008),
    RING7(R.raw.steam_train_daniel_simon, 8,"Steam Train", 19061009),
    RING8(R.raw.wake_up_call_mike_koenig, 9, "Wakeup Voice Call", 19061010),
    RING9(R.raw.light_wake2, 10 , "Light", 19061102),
    RING10(R.raw.light_wake, 11, "Light2", 19061103),
    RING11(R.raw.disco_wake, 12, "Disco", 19061104),
    RING12(R.raw.ambient_wake, 13, "Ambient", 19061105),
    RING13(R.raw.hiphop_wake, 14, "Hiphop", 19061106);

    public final int resId;
    public final int position;
    public final String uiName;
    public final int soundId;

    RingtoneFileDatas(int resId, int position, String uiName, int soundId) {
        this.resId = resId;
        this.position = position;
        this.uiName = uiName;
        this.soundId = soundId;
    }

    public int getPosition() {
        return position;
    }

    public int getResId() {
        return resId;
    }

    public String getUiName() {
        return uiName;
    }

    public int getSoundId() {
        return soundId;
    }

    /**
     * A linear scan over all 15 constants: getSoundEnumBySoundId(19061003) returns RING2, and an
     * id with no match, such as 0, returns RING_BASIC.
     */
    public static RingtoneFileDatas getSoundEnumBySoundId(int soundId) {

        for(RingtoneFileDatas alarm: RingtoneFileDatas.values()) {
            if(alarm.getSoundId() == soundId) return alarm;
        }

        return RING_BASIC;
    }
}
