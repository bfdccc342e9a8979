/*
 * Callback that takes the resource id of a sound whose play button was tapped.
 */
package app.adapter;

public interface SoundPlayCallback {
    public void onSoundPlay(int rawId);
}
