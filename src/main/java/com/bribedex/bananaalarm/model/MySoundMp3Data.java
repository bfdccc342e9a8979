/*
 * A mutable bean with public fields and setters and no checks, so any field may be null until it
 * is set. isPlaying is a per-row flag a list can toggle to mark the sound being previewed. With no
 * equals, two instances with the same id stay distinct.
 */
package com.bribedex.bananaalarm.model;

import android.net.Uri;

/**
 * Plain holder for one sound on the device: an audio file or a built-in ringtone.
 */
public class MySoundMp3Data {
    public String title;
    public String artist;
    /**
     * The id is kept as a String, not a number.
     */
    public String id;
    public Uri uri;
    public boolean isPlaying;

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }
}
