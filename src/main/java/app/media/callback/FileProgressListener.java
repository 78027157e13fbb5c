/*
 * Reports progress as a point out of all_length, then success and the file.
 */
package app.media.callback;

import java.io.File;

public interface FileProgressListener {
    void onProgress(int point, int all_length);

    //获取文件和结果
    void result(boolean success, File result);
}
