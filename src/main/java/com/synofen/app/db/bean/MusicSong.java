package com.synofen.app.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MusicSong {
    @Id(autoincrement = true)
    public Long id;
    public String songName;
    public String path;//文件路径
    public int duration;

    public int getDuration() {
        return duration;
    }

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getSongName() {
        return songName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    @Generated(hash = 174788054)
    public MusicSong(Long id, String songName, String path, int duration, int uid) {
        this.id = id;
        this.songName = songName;
        this.path = path;
        this.duration = duration;
        this.uid = uid;
    }

    @Generated(hash = 193743792)
    public MusicSong() {
    }

    public int uid;//谁的

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
