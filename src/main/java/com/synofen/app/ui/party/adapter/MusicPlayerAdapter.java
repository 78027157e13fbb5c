/*
 * Binds songs into item_music_song rows, each held by a MusicItemLeftSwipeLayout that receives the
 * song, its position and the shared listener. A row is checked when its song id equals the id of
 * VoiceService.getCurrentMusic(). refreshChecked reapplies that mark to rows on screen without a
 * full rebind.
 */
package com.synofen.app.ui.party.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.db.bean.MusicSong;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.widget.widget.MusicItemLeftSwipeLayout;

public class MusicPlayerAdapter extends BaseQuickAdapter<MusicSong, BaseViewHolder> {

    /**
     * convert hands this value to each row, so set it before rows bind; rows bound earlier got the
     * older value.
     */
    public MusicListener listener;

    public MusicPlayerAdapter() {
        super(R.layout.item_music_song);
    }

    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, MusicSong item) {

        MusicItemLeftSwipeLayout swipe = helper.getView(R.id.swipe_music);
        if (swipe != null) {
            swipe.bindSong(item, helper.getAdapterPosition());
            // Ids are compared as long values, not Long references, and a null current song leaves
            // every row unchecked.
            swipe.setChecked(VoiceService.getCurrentMusic() != null
                    && VoiceService.getCurrentMusic().getId().longValue() == item.getId().longValue());
            swipe.setData(listener, item, helper.getAdapterPosition());
            swipe.setTransX(0);
        }
    }

    /**
     * 刷新选中状态
     */
    public void refreshChecked(RecyclerView recyclerView) {
        for (int i = 0; i < getData().size(); i++) {
            // getViewByPosition returns null for positions with no bound row, so only laid-out
            // rows update here. The other rows get the checked state when convert binds them.
            MusicItemLeftSwipeLayout swipe = (MusicItemLeftSwipeLayout) getViewByPosition(recyclerView, i, R.id.swipe_music);
            if (swipe != null) {
                swipe.setChecked(VoiceService.getCurrentMusic() != null
                        && VoiceService.getCurrentMusic().getId().longValue() == getData().get(i).getId().longValue());
                swipe.setTransX(0);
            }
        }
    }

    public interface MusicListener {
        void onSongSelected(MusicSong song);

        void onSongIdSelected(long id);

        void onSongSwiped(MusicSong song, int pos);
    }
}
