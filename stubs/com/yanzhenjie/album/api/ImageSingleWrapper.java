// Stand-in for Album (com.yanzhenjie.album.api.ImageSingleWrapper), the served 2.1.3 lacking requestCode and
// listener. start() opens the system picture picker from a headless fragment of the activity; the picked picture
// (as a file path) goes to AlbumListener.onAlbumResult with the request code, or onAlbumCancel when none was picked.
package com.yanzhenjie.album.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumListener;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class ImageSingleWrapper {

    private final Activity activity;
    private int requestCode;
    private boolean camera;
    private Widget widget;
    private int columnCount = 2;
    private AlbumListener<ArrayList<AlbumFile>> listener;

    public ImageSingleWrapper(Activity activity) {
        this.activity = activity;
    }

    public ImageSingleWrapper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImageSingleWrapper camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public ImageSingleWrapper widget(Widget widget) {
        this.widget = widget;
        return this;
    }

    public ImageSingleWrapper columnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public ImageSingleWrapper listener(AlbumListener<ArrayList<AlbumFile>> listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        PickFragment fragment = new PickFragment();
        fragment.requestCode = requestCode;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "album-pick").commitAllowingStateLoss();
    }

    /** Starts the system picker once added, reports its answer and removes itself. */
    public static final class PickFragment extends Fragment {
        private static final int PICK = 0x41;
        int requestCode;
        AlbumListener<ArrayList<AlbumFile>> listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK);
        }

        @Override
        public void onActivityResult(int code, int resultCode, Intent data) {
            super.onActivityResult(code, resultCode, data);
            if (code != PICK) return;
            String path = resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? toPath(getContext(), data.getData()) : null;
            if (path != null) {
                AlbumFile file = new AlbumFile();
                file.setPath(path);
                ArrayList<AlbumFile> result = new ArrayList<>();
                result.add(file);
                listener.onAlbumResult(requestCode, result);
            } else {
                listener.onAlbumCancel(requestCode);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** The file behind a picked uri: its media-store path, or else a copy in the cache folder. */
    static String toPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null
                    && new File(cursor.getString(0)).canRead()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no readable path column: copy the content below
        }
        File out = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
