/*
 * Plain mutable holder for one track's text fields, a duration, a size and a checked flag, with a
 * getter and setter for each field; the fields are also public, so they can be changed directly.
 */
package com.synofen.app.bean.clazz;

public class Song {
    public String album;
    public String album_art;
    /**
     * Selection state, read through isCheck() and written through setCheck(); it starts false.
     */
    public boolean isCheck;
    public int duration;
    public String path;
    public String singer;
    /**
     * Stored as a long while duration is an int; this class fixes no unit for either.
     */
    public long size;
    public String song;

    public String getAlbum() {
        return album;
    }

    public String getAlbum_art() {
        return album_art;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getSinger() {
        return singer;
    }

    public long getSize() {
        return size;
    }

    public String getSong() {
        return song;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbum_art(String album_art) {
        this.album_art = album_art;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
