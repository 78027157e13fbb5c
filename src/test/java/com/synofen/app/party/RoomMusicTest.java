package com.synofen.app.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.db.help.MusicSongHelper;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.dialog.MusicPlayerDialogFragment;
import com.synofen.app.ui.party.ui.AddLocalMusicActivity;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.server.PartyRoutes;
import user.session.AppPrefs;

/**
 * Job 72: a user on a seat of a party room opens the music bar, adds songs found on the phone's
 * storage (adding none is refused; a short recording is not offered), and plays one of them in the
 * room.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest {

    @Test
    public void aLocalSongPlaysInTheRoom() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the phone holds two songs and a short recording; its media index lists them
            File music = new File(Environment.getExternalStorageDirectory(), "Music");
            assertTrue(music.mkdirs() || music.isDirectory());
            writeMp3(new File(music, "月亮代表我的心.mp3"), 2200, null);
            writeMp3(new File(music, "track02.mp3"), 2400, "Moon River");
            writeMp3(new File(music, "录音0101.mp3"), 40, null);
            Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);

            VoiceRoomListActivity room = PartyJobs.enterFromHome(0);
            int me = (int) AppPrefs.getYmUserId();
            PartyRoutes.of(server).room(7001).seats[3] = me;
            AppHost.waitFor("the user's seat and its music bar", () -> room.ownMike != null
                    && room.findViewById(R.id.ll_music).getVisibility() == View.VISIBLE);
            AppHost.tap(room.findViewById(R.id.ll_music));
            AppHost.waitFor("the music player", () -> player(room) != null && player(room).adapter != null);
            MusicPlayerDialogFragment player = player(room);
            assertEquals(0, player.adapter.getData().size());
            assertNotNull("the empty list says so", AppHost.findText(player.getView(), "暂无本地音乐"));
            AppHost.draw(player.getDialog().getWindow().getDecorView(), "music-player-empty");

            AppHost.tap(player.ivAdd);
            ShadowActivity.IntentForResult asked = shadowOf(room).getNextStartedActivityForResult();
            assertNotNull(asked);
            AddLocalMusicActivity add = (AddLocalMusicActivity) AppHost.start(asked.intent);
            AppHost.waitFor("the songs found", () -> add.adapter.getData().size() > 0);
            List<String> found = new ArrayList<>();
            for (int i = 0; i < add.adapter.getData().size(); i++) {
                found.add(add.adapter.getData().get(i).getSong());
            }
            assertEquals("[Moon River, 月亮代表我的心]", found.toString());

            AppHost.tap(add.findViewById(R.id.tv_submit));
            AppHost.idle();
            assertEquals("请选择音乐", AppHost.lastToast());
            assertTrue(MusicSongHelper.getInstance().getAllMusic().isEmpty());

            PartyJobs.tapItem(add.rvMusic, 1);
            AppHost.tap(add.findViewById(R.id.tv_submit));
            AppHost.waitFor("the song kept", () -> MusicSongHelper.getInstance().getAllMusic().size() == 1);
            assertTrue(add.isFinishing());
            // the screen closed: the room hears its answer
            shadowOf(room).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            AppHost.idle();
            assertEquals(1, player.adapter.getData().size());
            assertEquals("月亮代表我的心", player.adapter.getData().get(0).getSongName());

            // a tap on the song plays it in the room
            AppHost.idle(600);
            AppHost.layoutWindow(player.rvMusic.getRootView());
            View row = player.rvMusic.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_music);
            tap(row);
            AppHost.waitFor("the song playing", () -> VoiceService.musicPlaying);
            assertEquals(new File(music, "月亮代表我的心.mp3").getPath(), VoiceService.getCurrentSong().getPath());
            assertEquals("月亮代表我的心", room.tvMusicName.getText().toString());
        } finally {
            server.stop();
        }
    }

    private static MusicPlayerDialogFragment player(VoiceRoomListActivity room) {
        return PartyJobs.find(room, MusicPlayerDialogFragment.class);
    }

    /** A finger's short tap on the middle of a view (the row takes touches, not clicks): its window hands the touch on. */
    private static void tap(View view) {
        assertTrue("the row is shown", view.isShown());
        View root = view.getRootView();
        AppHost.layoutWindow(root);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    /** An MP3 file of this many frames (128 kbit/s, 44.1 kHz, 417 bytes each), with an ID3v1 title when given. */
    private static void writeMp3(File file, int frames, String title) throws IOException {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
            if (title != null) {
                byte[] tag = new byte[128];
                System.arraycopy("TAG".getBytes(StandardCharsets.ISO_8859_1), 0, tag, 0, 3);
                byte[] t = title.getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(t, 0, tag, 3, Math.min(30, t.length));
                out.write(tag);
            }
        }
    }

    /**
     * The phone's media index (the system's media provider): the audio files on shared storage,
     * each with its title (its ID3v1 title, else its file name), path, size and length worked
     * out from its first MPEG frame.
     */
    public static class MediaIndex extends ContentProvider {

        private static final String[] COLUMNS = {MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.ARTIST,
                MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.SIZE, MediaStore.Audio.AudioColumns.IS_MUSIC};
        private static final int[] BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            if (!uri.getPath().startsWith("/external/audio/media")) {
                return cursor;
            }
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            files.sort((a, b) -> a.getPath().compareTo(b.getPath()));
            for (File f : files) {
                try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
                    byte[] head = new byte[4];
                    in.readFully(head);
                    byte[] tag = new byte[128];
                    boolean tagged = false;
                    if (in.length() >= 128) {
                        in.seek(in.length() - 128);
                        in.readFully(tag);
                        tagged = tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G';
                    }
                    String name = f.getName().substring(0, f.getName().lastIndexOf('.'));
                    String title = tagged ? field(tag, 3) : name;
                    int kbps = (head[0] & 0xFF) == 0xFF && (head[1] & 0xE0) == 0xE0 ? BITRATES[(head[2] >> 4) & 0x0F] : 0;
                    long audio = in.length() - (tagged ? 128 : 0);
                    int millis = kbps == 0 ? 0 : (int) (audio * 8 / kbps);
                    cursor.addRow(new Object[]{title.isEmpty() ? name : title, tagged ? field(tag, 33) : "<unknown>",
                            tagged ? field(tag, 63) : "Music", f.getPath(), millis, in.length(), 1});
                } catch (IOException e) {
                    // a file that cannot be read is not indexed
                }
            }
            return cursor;
        }

        private static String field(byte[] tag, int at) {
            return new String(tag, at, 30, StandardCharsets.ISO_8859_1).trim();
        }

        private static void collect(File dir, List<File> into) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File f : children) {
                if (f.isDirectory()) {
                    collect(f, into);
                } else if (f.getName().toLowerCase().endsWith(".mp3")) {
                    into.add(f);
                }
            }
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
