/*
 * Shows the locally saved songs in a dialog and controls their playback through a PlayControl
 * callback that the host sets with setCallback. It reads and writes static state in VoiceService:
 * the playlist, the current index, the playing flag, the play mode and the volume. initView first
 * sets up the controls from that state, then builds the adapter, wires the seek bar and the row
 * listener, and finally fills the list through loadMusicList. Button clicks, row gestures and
 * EventBus MusicPlayEvent posts all lead to refreshPlayState, which keeps the play icon and the
 * animation of the current row in step. Every use of the callback is null-checked, and the
 * callback is released in onDestroyView.
 */
package com.synofen.app.ui.party.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.eventbus.MusicPlayEvent;
import com.synofen.app.db.bean.MusicSong;
import com.synofen.app.db.help.MusicSongHelper;
import com.synofen.app.nim.common.ui.widget.CustomLinearLayoutManager;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.adapter.MusicPlayerAdapter;
import com.synofen.app.ui.party.ui.AddLocalMusicActivity;
import com.synofen.app.widget.widget.MusicItemLeftSwipeLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import app.util.ClickThrottle;
import app.util.DensityUtils;

public class MusicPlayerDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_add)
    public ImageView ivAdd;
    @BindView(R.id.rv_music)
    public RecyclerView rvMusic;
    @BindView(R.id.iv_vol_sub)
    public ImageView ivVolSub;
    @BindView(R.id.seekbar_music)
    public SeekBar seekBarMusic;
    @BindView(R.id.iv_vol_plus)
    public ImageView ivVolPlus;
    @BindView(R.id.iv_logic)
    public ImageView ivLogic;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    /**
     * Holds the last list read from MusicSongHelper and is also assigned to
     * VoiceService.musicPlaylist. onSongSwiped uses adapter positions as indices into this list.
     */
    public List<MusicSong> musicList;
    public MusicPlayerAdapter adapter;
    public PlayControl callback;
    /**
     * 0 means sequential, 1 random and anything else single-song, as mapped to icons by
     * updateLogicIcon.
     */
    public int playMode = 0;
    public CustomLinearLayoutManager layoutManager;

    public void setCallback(PlayControl callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_music_player;
    }

    @Override
    public int getDialogHeight() {
        // The height is 500 dp converted to pixels for the current screen density.
        return DensityUtils.dp2px(500.0F);
    }

    @Override
    public void initView() {
        playMode = VoiceService.musicPlayMode;
        // The progress is set before the listener is attached below, so this first setting does
        // not send a volume back through the callback.
        seekBarMusic.setProgress(VoiceService.musicVolume);
        updateLogicIcon();
        // On the first initView the adapter is still null at this point, so only the icon and the
        // callback state are updated, not any row.
        refreshPlayState();
        adapter = new MusicPlayerAdapter();
        // The layout manager is kept in a field so that row swipe gestures can turn list scrolling
        // off and on in onSongIdSelected.
        layoutManager = new CustomLinearLayoutManager(getActivity(), true);
        rvMusic.setLayoutManager(layoutManager);
        rvMusic.setAdapter(adapter);
        adapter.bindToRecyclerView(rvMusic);
        seekBarMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (callback != null) {
                    callback.setVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        adapter.setListener(new MusicPlayerAdapter.MusicListener() {
            // Deletes the song and refreshes the playlist
            @Override
            public void onSongSelected(MusicSong s) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // The id of the current song is taken before the delete, because the delete
                // changes the list that the index refers to. -1 stands for no current song.
                long currentId;
                if (VoiceService.getCurrentSong() != null) {
                    currentId = VoiceService.getCurrentSong().getId();
                } else {
                    currentId = -1L;
                }
                MusicSongHelper.getInstance().delMusic(s.getId());
                if (adapter != null) {
                    adapter.setNewData(MusicSongHelper.getInstance().getAllMusic());
                }
                musicList = MusicSongHelper.getInstance().getAllMusic();
                // The shortened list is published to VoiceService before updateMusicIndex is
                // called with the id that was captured earlier.
                VoiceService.musicPlaylist = musicList;
                if (currentId != -1L) {
                    VoiceService.updateMusicIndex(currentId);
                }
                // For example, if the current song has id 7, deleting id 7 sends playSong(null,
                // -2), while deleting id 5 only updates the index.
                if (currentId == s.getId().longValue() && callback != null) {
                    callback.playSong(null, -2);
                }
                // Once the last song is deleted, the callback gets state 0 and the adapter shows
                // the empty layout instead of rows.
                if (musicList == null || musicList.size() == 0) {
                    if (callback != null) {
                        callback.setPlayState(0);
                    }
                    if (adapter != null) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(R.layout.layout_empty_music);
                    }
                }
            }

            @Override
            public void onSongSwiped(MusicSong s, int position) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (callback != null) {
                    // Plays the song at the row position within musicList, then updates the play
                    // icon and the row animation.
                    callback.playSong(musicList, position);
                }
                refreshPlayState();
            }

            @Override
            public void onSongIdSelected(long songId) {
                // -2 and -1 are gesture codes for the start and end of a swipe. Any other value is
                // a real song id, and every row except that song is closed.
                if (songId == -2L) {//开始滑动
                    layoutManager.setScrollEnabled(false);
                } else if (songId == -1L) {//点击事件，弹起
                    layoutManager.setScrollEnabled(true);
                } else {
                    resetSwipeExcept(songId);
                }
            }
        });
        loadMusicList();
    }

    private void loadMusicList() {
        musicList = MusicSongHelper.getInstance().getAllMusic();
        // The list is published even when it is null or empty, so VoiceService never keeps a stale
        // playlist after a reload.
        VoiceService.musicPlaylist = musicList;
        if (musicList == null || musicList.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(R.layout.layout_empty_music);
        } else {
            adapter.setNewData(musicList);
        }
    }

    private void refreshPlayState() {
        MusicItemLeftSwipeLayout view = null;
        // The row is looked up only when the adapter holds more items than musicIndex. For
        // example, with 3 songs and index 3 no row is looked up. getViewByPosition may also return
        // null for a row that is off screen, hence the null checks below.
        if (adapter != null && adapter.getData().size() > VoiceService.musicIndex) {
            view = (MusicItemLeftSwipeLayout) adapter.getViewByPosition(rvMusic, VoiceService.musicIndex, R.id.swipe_music);
        }
        // The callback state is 1 while playing and 2 while paused; state 0 is sent only when the
        // list is empty.
        if (VoiceService.musicPlaying) {
            ivPlay.setImageResource(R.mipmap.music_pause);
            if (callback != null) {
                callback.setPlayState(1);
            }
            if (view != null) {
                view.setLavPlay(true);
            }
        } else {
            ivPlay.setImageResource(R.mipmap.music_play);
            if (callback != null) {
                callback.setPlayState(2);
            }
            if (view != null) {
                view.setLavPlay(false);
            }
        }
    }

    public void resetSwipeExcept(long id) {
        // Sets the translation to 0, which closes the swipe, on every row whose id differs from
        // the given one and whose view currently exists.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (!adapter.getData().get(i).getId().equals(id)) {
                MusicItemLeftSwipeLayout itemView = (MusicItemLeftSwipeLayout) adapter.getViewByPosition(rvMusic, i, R.id.swipe_music);
                if (itemView != null && itemView.getRlSwipe() != null) {
                    itemView.setTransX(0);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x36 is the same request code that iv_add uses to start AddLocalMusicActivity. The list
        // is reloaded only when that activity returns RESULT_OK.
        if (requestCode == 0x36 && resultCode == Activity.RESULT_OK) {
            loadMusicList();
        }
    }

    private void updateLogicIcon() {
        if (playMode == 0) {
            ivLogic.setImageResource(R.mipmap.music_seq);
        } else if (playMode == 1) {
            ivLogic.setImageResource(R.mipmap.music_random);
        } else {
            ivLogic.setImageResource(R.mipmap.music_only);
        }
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @OnClick({R.id.iv_add, R.id.iv_vol_sub, R.id.iv_vol_plus, R.id.iv_logic, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent(getActivity(), AddLocalMusicActivity.class);
                startActivityForResult(intent, 0x36);
                break;
            case R.id.iv_vol_sub:
                // The volume buttons jump straight to 0 or 100 rather than moving in steps.
                seekBarMusic.setProgress(0);
                if (callback != null) {
                    callback.setVolume(0);
                }
                break;
            case R.id.iv_vol_plus:
                seekBarMusic.setProgress(100);
                if (callback != null) {
                    callback.setVolume(100);
                }
                break;
            case R.id.iv_logic:
                // Cycles through the modes 0, 1 and 2, so mode 2 wraps back to 0.
                playMode = (playMode + 1) % 3;
                if (callback != null) {
                    callback.setPlayMode(playMode);
                }
                updateLogicIcon();
                break;
            case R.id.iv_play:
                // Toggling play does nothing when the playlist is empty. Otherwise it flips the
                // shared flag in VoiceService, tells the callback, and redraws.
                if (VoiceService.musicPlaylist == null || VoiceService.musicPlaylist.size() == 0) {
                    return;
                }
                VoiceService.musicPlaying = !VoiceService.musicPlaying;
                if (callback != null) {
                    callback.setPlaying(VoiceService.musicPlaying);
                }
                refreshPlayState();
                break;
        }
    }


    @Override
    public boolean shouldBindEvent() {
        // Returns true, which pairs with the @Subscribe handler below.
        return true;
    }

    @Subscribe
    public void onMusicPlayEvent(MusicPlayEvent event) {
        // A playing event refreshes the checked row on the UI thread, because by default EventBus
        // calls a @Subscribe method on the thread that posted the event.
        if (event.isPlaying()) {
            if (adapter != null && rvMusic != null && getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshChecked(rvMusic);
                    }
                });
        } else {
            refreshPlayState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the callback so that the dialog no longer holds a reference to its host after
        // the view is gone.
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * The host implements this interface. This class sends setPlayState the values 0 (empty list),
     * 1 (playing) and 2 (paused), and sends playSong an index of -2 when the current song is
     * deleted.
     */
    public interface PlayControl {
        public void playSong(List<MusicSong> musicList, int index);

        void setVolume(int volume);

        void setPlayState(int state);

        void setPlayMode(int playMode);

        void setPlaying(boolean isPlaying);

    }
}
