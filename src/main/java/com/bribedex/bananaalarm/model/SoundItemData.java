/*
 * Holds one sound entry for display: a sound id, a label for the UI, a raw resource id, its list
 * position and whether it is playing. It has public fields with matching getters and setters, and
 * no checks or logic.
 */
package com.bribedex.bananaalarm.model;

public class SoundItemData {
    public int soundId;
    public String uiName;
    public boolean isPlaying;
    public int position;
    public int resId;
    public int getPosition() {
        return position;
    }
    public int getResId() {
        return resId;
    }
    public int getSoundId() {
        return soundId;
    }
    public boolean isPlaying() {
        return isPlaying;
    }
    public String getUiName() {
        return uiName;

    }
    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }
}
