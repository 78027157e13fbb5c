package app.media.callback;

import java.io.File;

/**
 * 用于返回文件结果
 */
public interface FileResultListener {
    //返回是否成功和文件
    void result(boolean success, File result);
}
