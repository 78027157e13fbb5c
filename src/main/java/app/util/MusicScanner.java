/*
 * Reads audio entries from the external media store into Song objects and formats millisecond
 * durations as text. scanSongs walks the query cursor and fills title, artist, album, path,
 * duration and size, keeping only some rows. formatDuration builds an optional hour part, then
 * minutes and two-digit seconds.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.synofen.app.bean.clazz.Song;

import java.util.ArrayList;
import java.util.List;

public class MusicScanner {
    /**
     * 查询储存卡
     * @param context
     */
    public static List<Song> scanSongs(Context context) {
        List<Song> songs = new ArrayList<>();
        //指向储存卡
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC);
        //循环遍历
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Song song = new Song();
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a
                // column.
                song.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
                song.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
                song.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
                song.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                song.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE));
                // The size must be strictly above 800,000 bytes, and the ".mp3" match is
                // case-sensitive anywhere in the path, so "x.MP3" is dropped.
                if (song.size > 1000 * 800 && song.path.contains(".mp3")) {
                    songs.add(song);
                }
            }
            //关闭资源
            if (cursor != null) {
                cursor.close();
            }
        }
        // Empty when the query returns null or no row passes the filter.
        return songs;
    }
    /**
     * 格式化时间，将毫秒转换为分:秒格式
     * @param time
     * @return
     */
    public static String formatDuration(final int time){
        String hour="";
        String duration="";
        if (time >= 60 * 60 * 1000){
            hour=time /1000/60/60+"";
        }
        // minutes holds time / 1000, the whole seconds. For example, 3,725,000 ms gives hour "1",
        // 3725, a minute part of 62 % 60 = 2 and 5 seconds, so "1:2:05". 185,000 ms gives "3:05".
        int minutes = time / 1000;
        // with an hour part only the minutes within the hour are shown
        int minutePart = hour.equals("") ? minutes / 60 : minutes / 60 % 60;
        String secondPart = minutes%60+"";
        if (Integer.valueOf(secondPart)<10){
            duration = hour.equals("")?"":hour+":";
            duration = duration+ minutePart+":0"+minutes%60;
        }else {
            duration = hour.equals("")?"":hour+":";
            duration = duration+ minutePart+":"+minutes%60;
        }
        return duration;
    }
}
