package com.synofen.app.ui.party;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.synofen.app.bean.eventbus.MusicPlayEvent;
import com.synofen.app.bean.eventbus.RejoinChatRoomEvent;
import com.synofen.app.bean.eventbus.VoiceRoomStartEvent;
import com.synofen.app.db.bean.MusicSong;
import com.synofen.app.nim.YmCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Random;

import app.log.Logger;
import user.session.AppPrefs;

/**
 * The party room's audio state, bound by the voice room screens (BaseVoiceActivity) and kept
 * while the room is minimized. It enters the room's IM chat room and hands its messages to the
 * bound screen. The voice channel is kept as state only (joined, on mic, mic open, room audio on);
 * no sound engine runs here. Local music of the room plays through MediaPlayer.
 * Intent extra "operator": 4 = the screen reopens the room this service already holds,
 * 5 = another room is about to be joined.
 */
public class VoiceService extends Service {

    public static final String TAG = "VoiceService";
    public static final int OPERATOR_SAME_ROOM = 4;
    public static final int OPERATOR_NEW_ROOM = 5;
    /** Enter mode of the chat room, as GlobalDanmuPresenter uses it. */
    public static final int ENTER_CHAT_ROOM_MODE = 2;
    public static final long HEARTBEAT_MS = 60000L;

    /** The room this service is in; 0 for none. */
    public static int roomId;
    /** 0: voice party. */
    public static int liveMode;
    public static int pkState;
    /** The voice channel of the room is joined. */
    public static boolean joinedChannel;
    /** The user holds a mic seat (inMike and isOnMike are read by different screens). */
    public static boolean inMike;
    public static boolean isOnMike;
    /** The server id of the user's mic seat. */
    public static int mikeId;
    /** False while the room's host has muted the user's seat. */
    public static boolean micEnabled = true;
    /** The user's own mic switch. */
    public static boolean isMicOpenByUser = true;
    /** The mic is open: the user's switch, unless the seat is muted. */
    public static boolean isMicOpen;
    /** The room's voices are heard (not silenced). */
    public static boolean remoteAudioEnabled = true;

    public static List<MusicSong> musicPlaylist;
    public static int musicIndex;
    /** 0 in order, 1 random, 2 repeat one (MusicPlayerDialogFragment.updateLogicIcon). */
    public static int musicPlayMode;
    /** 0..100, the dialog's seek bar. */
    public static int musicVolume = 50;
    /** The play switch of the music dialog. */
    public static boolean musicPlaying;
    /** Music is actually sounding. */
    public static boolean isPlaying;
    public static MusicSong currentSong;

    public VoiceCallback callback;
    /** Minutes spent in the room (one heartbeat a minute). */
    public int heartbeatCount;
    public String chatRoomId;
    public String roomCover;
    public boolean inEarMonitor;
    public MediaPlayer mediaPlayer;
    public Observer<List<ChatRoomMessage>> messageObserver;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final VoiceBinder binder = new VoiceBinder();
    public final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            heartbeatCount++;
            handler.postDelayed(this, HEARTBEAT_MS);
        }
    };

    public static MusicSong getCurrentSong() {
        return currentSong;
    }

    public static MusicSong getCurrentMusic() {
        return currentSong;
    }

    public static MusicSong getPlayingSong() {
        return currentSong;
    }

    /** After the playlist changed, points musicIndex at the song with this id again. */
    public static void updateMusicIndex(long id) {
        if (musicPlaylist == null) return;
        for (int i = 0; i < musicPlaylist.size(); i++) {
            if (musicPlaylist.get(i).getId() != null && musicPlaylist.get(i).getId() == id) {
                musicIndex = i;
                return;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int operator = intent == null ? 0 : intent.getIntExtra("operator", 0);
        Logger.debug(TAG, "operator-->" + operator + " roomId-->" + roomId);
        // A new room replaces the one held, if any.
        if (operator == OPERATOR_NEW_ROOM && roomId != 0) {
            release();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void setCallback(VoiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Joins the room: its voice channel and its chat room. Called once the room's base info is
     * loaded; mikeId is the user's seat or -1, fetchHistory goes back in onRoomJoined.
     */
    public void sendMessage(int roomId, int mikeId, String chatRoomId, boolean fetchHistory) {
        if (VoiceService.roomId != roomId) {
            heartbeatCount = 0;
        }
        VoiceService.roomId = roomId;
        this.chatRoomId = chatRoomId;
        joinedChannel = true;
        YmCache.voiceAlive = true;
        if (mikeId != -1) {
            enterMike(mikeId, micEnabled ? 0 : 1);
        }
        handler.removeCallbacks(heartbeat);
        handler.postDelayed(heartbeat, HEARTBEAT_MS);
        EventBus.getDefault().post(new VoiceRoomStartEvent());
        enterChatRoom(false, fetchHistory);
    }

    /** Leaves the room's chat room and voice channel (on a room switch). */
    public void leaveRoom(int roomId, int mikeId, String chatRoomId) {
        observeMessages(false);
        if (!TextUtils.isEmpty(chatRoomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
        }
        this.chatRoomId = null;
        joinedChannel = false;
        inMike = false;
        isOnMike = false;
        isMicOpen = false;
        handler.removeCallbacks(heartbeat);
    }

    /** The room screen goes away while the room stays on; the screen turns into the float. */
    public void onLeaveRoom(String roomCover) {
        this.roomCover = roomCover;
        if (callback != null) {
            callback.onFloatClosed();
        }
    }

    /** Takes the seat: the mic opens by the user's switch unless the seat is muted. */
    public void enterMike(int mikeId, int muteStatus) {
        VoiceService.mikeId = mikeId;
        inMike = true;
        isOnMike = true;
        micEnabled = muteStatus == 0;
        updateMicState();
    }

    /** The user accepted the host's invitation to a seat (at the given seat position). */
    public void acceptInviteMike(int applyId, int mikePosition) {
        inMike = true;
        isOnMike = true;
        updateMicState();
    }

    public void updateMicState() {
        isMicOpen = micEnabled && isMicOpenByUser;
    }

    public void setInEarMonitor(boolean enabled) {
        inEarMonitor = enabled;
    }

    /** Leaves everything: chat room, channel, seat and music. */
    public void release() {
        leaveRoom(roomId, mikeId, chatRoomId);
        stopMusic(true);
        roomId = 0;
        mikeId = 0;
        micEnabled = true;
        YmCache.voiceAlive = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRejoinChatRoomEvent(RejoinChatRoomEvent event) {
        // The IM login came back: enter the room's chat room again.
        if (roomId != 0 && !TextUtils.isEmpty(chatRoomId)) {
            enterChatRoom(true, true);
        }
    }

    private void enterChatRoom(final boolean isReconnect, final boolean fetchHistory) {
        if (TextUtils.isEmpty(chatRoomId)) {
            Logger.error(TAG, "enterChatRoom: chatRoomId为空");
            return;
        }
        final String enteringId = chatRoomId;
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(enteringId), ENTER_CHAT_ROOM_MODE)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        if (!enteringId.equals(chatRoomId)) return;
                        observeMessages(true);
                        if (callback != null) {
                            callback.onRoomJoined(0, enteringId, isReconnect, fetchHistory);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.error(TAG, "enterChatRoom onFailed: code=" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.error(TAG, "enterChatRoom onException: " + exception);
                    }
                });
    }

    private void observeMessages(boolean register) {
        if (register && messageObserver == null) {
            messageObserver = new Observer<List<ChatRoomMessage>>() {
                @Override
                public void onEvent(List<ChatRoomMessage> messages) {
                    for (ChatRoomMessage message : messages) {
                        // The room's own chat room, and the site's (world messages, the room's global danmu).
                        if (callback != null && chatRoomId != null && (chatRoomId.equals(message.getSessionId())
                                || AppPrefs.getChatRoomId().equals(message.getSessionId()))) {
                            callback.onChatMessage(message);
                        }
                    }
                }
            };
        }
        if (messageObserver == null) return;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
        if (!register) {
            messageObserver = null;
        }
    }

    // ── Local music ──────────────────────────────────────────────────────

    /** Plays the playlist's song at index; a negative index (the playing song was deleted) stops. */
    public void playMusic(int index) {
        if (index < 0 || musicPlaylist == null || index >= musicPlaylist.size()) {
            stopMusic(true);
            return;
        }
        musicIndex = index;
        currentSong = musicPlaylist.get(index);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNext();
                }
            });
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(currentSong.getPath());
            mediaPlayer.prepare();
            mediaPlayer.setVolume(musicVolume / 100f, musicVolume / 100f);
            mediaPlayer.start();
            musicPlaying = true;
            isPlaying = true;
        } catch (Exception e) {
            Logger.error(TAG, "playMusic: " + e);
            musicPlaying = false;
            isPlaying = false;
        }
        EventBus.getDefault().post(new MusicPlayEvent(isPlaying));
    }

    private void playNext() {
        if (musicPlaylist == null || musicPlaylist.isEmpty()) {
            stopMusic(true);
            return;
        }
        int next;
        if (musicPlayMode == 1) {
            next = new Random().nextInt(musicPlaylist.size());
        } else if (musicPlayMode == 2) {
            next = musicIndex;
        } else {
            next = (musicIndex + 1) % musicPlaylist.size();
        }
        playMusic(next);
    }

    public void pauseOrResumeMusic(boolean playing) {
        if (playing) {
            if (mediaPlayer == null || currentSong == null) {
                playMusic(currentSong == null ? 0 : musicIndex);
                return;
            }
            mediaPlayer.start();
        } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        musicPlaying = playing;
        isPlaying = playing;
        EventBus.getDefault().post(new MusicPlayEvent(playing));
    }

    public void setMusicVolume(int volume) {
        musicVolume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume / 100f, volume / 100f);
        }
    }

    /** Stops the music; clear also forgets the current song. */
    public void stopMusic(boolean clear) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        boolean wasPlaying = isPlaying;
        musicPlaying = false;
        isPlaying = false;
        if (clear) {
            currentSong = null;
        }
        if (wasPlaying) {
            EventBus.getDefault().post(new MusicPlayEvent(false));
        }
    }

    public class VoiceBinder extends Binder {
        public VoiceService getService() {
            return VoiceService.this;
        }
    }

    /** Room events for the bound voice room screen (BaseVoiceActivity.VoiceServiceListener). */
    public interface VoiceCallback {
        /** The room went to the floating window; the screen closes. */
        void onFloatClosed();

        void onChatMessage(ChatRoomMessage message);

        void onRoomJoined(int state, String extra, boolean isReconnect, boolean shouldFetchHistory);

        void onFloatHidden();

        /** Seat ids of the users speaking now. */
        void onVolumeUpdate(List<Integer> ids);

        void onPairSvgaShow(String url);
    }
}
