/*
 * Binds local songs into checklist rows that show the title, the formatted duration and a checkbox
 * mirroring each Song's check flag, and lets callers ask whether any row is checked.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.Song;

import java.util.List;

import app.util.MusicScanner;

public class AddLocalMusicAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    public AddLocalMusicAdapter() {
        super(R.layout.item_add_local_music);
    }

    @Override
    public void convert(BaseViewHolder helper, Song item) {
        helper.setText(R.id.tv_name, item.getSong())
                .setText(R.id.tv_time, MusicScanner.formatDuration(item.getDuration()));
        CheckBox cbCheck = helper.getView(R.id.cb_check);
        cbCheck.setChecked(item.isCheck());
        // The checkbox only displays state, so it changes only when the Song's flag changes and
        // the row is rebound.
        cbCheck.setClickable(false);
    }

    /**
     * Scans the adapter's data in order and stops at the first checked song; an empty list returns
     * false.
     */
    public boolean hasCheckedSong() {
        List<Song> list = getData();
        for (Song song : list) {
            if (song.isCheck()) {
                return true;
            }
        }
        return false;
    }
}
