package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * File helpers: size, existence, deletion, the text files the app keeps in MMPic/data on external
 * storage, and file paths of content URIs.
 */
public class FileUtils {

    /**
     * The app's data folder on external storage, where the user and device id files live.
     */
    public static String getDataDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MMPic"
                + File.separator + "data";
    }

    /**
     * The trimmed text of a file: fileName inside MMPic/data when inDataDir is true, else fileName
     * as a path. "" when the file is missing, is a folder or cannot be read.
     */
    public static String readFile(String fileName, boolean inDataDir) {
        File file = inDataDir ? new File(getDataDir(), fileName) : new File(fileName);
        if (!file.isFile()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString().trim();
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Size in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteDir(String path) {
        return deleteFile(path);
    }

    /**
     * A file path for the URI: its path for a file URI, the media store's DATA column for a content
     * URI, else a copy of the content in the cache folder. null when none can be had.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && !TextUtils.isEmpty(cursor.getString(index))) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return copyToCache(context, uri);
        }
        return null;
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    private static String copyToCache(Context context, Uri uri) {
        File out = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
