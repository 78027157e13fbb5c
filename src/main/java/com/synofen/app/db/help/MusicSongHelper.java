/*
 * Saves songs into the MusicSong table, skipping any whose path is already stored, and lists or
 * deletes stored songs. addOrUpdateSong loads all stored rows once and compares each incoming
 * song's path against every one. New songs are inserted with the current user id, and existing
 * rows are not changed.
 */
package com.synofen.app.db.help;

import com.synofen.app.bean.clazz.Song;
import com.synofen.app.db.DbHelperBase;
import com.synofen.app.db.bean.MusicSong;
import com.synofen.app.db.gen.MusicSongDao;

import java.util.List;

import user.session.AppPrefs;

public class MusicSongHelper extends DbHelperBase<MusicSong> {

    public static volatile MusicSongHelper musicSongHelper;

    public static MusicSongHelper getInstance() {
        if (musicSongHelper == null) {
            synchronized (MusicSongHelper.class) {
                if (musicSongHelper == null) {
                    musicSongHelper = new MusicSongHelper();
                }
            }
        }
        return musicSongHelper;
    }

    public void addOrUpdateSong(List<Song> songList) {
        // The list is loaded once before the loop and not refreshed, so two incoming songs with
        // the same new path are both inserted.
        List<MusicSong> musicSongs = getAllMusic();
        for (Song song : songList) {
            /**是否应该插入，如果不存在，则插入*/
            boolean shouldInsert = true;
            for (MusicSong musicSong : musicSongs) {
                // The loop keeps scanning after a match; any single match is enough to skip the
                // insert.
                if (musicSong.getPath().equals(song.getPath())) {
                    /**已存在*/
                    shouldInsert = false;
                }
            }
            if (shouldInsert) {
                MusicSong musicSong = new MusicSong();
                musicSong.setDuration(song.getDuration());
                musicSong.setPath(song.getPath());
                musicSong.setSongName(song.getSong());
                // The user id is read from AppPrefs at insert time, once for each new row.
                musicSong.setUid(AppPrefs.getYmUserId());
                add(musicSong);
            }
        }
    }

    public void delMusic(long id) {
        // Bulk delete by id; an id that is not stored removes nothing.
        getDao().queryBuilder()
                .where(MusicSongDao.Properties.Id.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<MusicSong> getAllMusic() {
        // Returns rows for every uid, not only the current user's, and addOrUpdateSong compares
        // paths against all of them.
        return getDao().queryBuilder().list();
    }

    @Override
    public MusicSongDao getDao() {
        return getDaoSession().getMusicSongDao();
    }
}
