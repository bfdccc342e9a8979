/*
 * Lists the selectable background images, each pairing a drawable resource with a list position
 * and a night flag, and maps a position back to its drawable.
 */
package com.bribedex.bananaalarm.model;

import com.bribedex.bananaalarm.R;

public enum BackgroundImageData {
    BG_1(R.drawable.bg_bloom_final, 0, false),
    BG_2(R.drawable.bg_aurora_final, 1, false),
    BG_3(R.drawable.bg_island_beach_final, 2, false),
    BG_4(R.drawable.bg_puple_final, 3, false),
    BG_5(R.drawable.bg_wave_final, 4, false),
    /**
     * BG_6 reuses the same drawable as BG_1.
     */
    BG_6(R.drawable.bg_bloom_final, 5, false);

    public int resId;
    public int position;
    public boolean isForNight;

    BackgroundImageData(int resId, int position, boolean isForNight) {
        this.resId = resId;
        this.position = position;
        this.isForNight = isForNight;
    }

    /**
     * Returns a fixed 5, BG_6's position, so adding or removing a constant means changing this
     * number.
     */
    public static int getLastBgDataPosition() {
        return 5;
    }

    public static int getResIdByPosition(int position) {

        for(BackgroundImageData alarm: BackgroundImageData.values()) {
            if(alarm.position == position) return alarm.resId;
        }

        // A position with no match, such as -1 or 6, falls back to BG_1's drawable.
        return BG_1.resId;
    }

    public int getPosition() {
        return position;
    }

    public int getResId() {
        return resId;
    }

    public boolean isForNight() {
        return isForNight;
    }

    /**
     * These setters change the enum constant itself, so a change is seen by every user of that
     * constant in the process.
     */
    public void setForNight(boolean forNight) {
        isForNight = forNight;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
