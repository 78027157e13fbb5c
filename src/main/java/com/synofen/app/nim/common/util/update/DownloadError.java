package com.synofen.app.nim.common.util.update;

import java.io.File;

/**
 * Why a download failed: its type with a message, the URL, the target file and the HTTP response
 * code when there was one.
 */
public class DownloadError {

    public enum ErrorType {
        REPEAT_DOWNLOAD("文件正在下载"),
        CONTEXT_ERROR("context 不能为null"),
        NETWORK_ERROR("网络异常"),
        SDCARD_UNMOUNTED("SD卡不可用"),
        URL_ERROR("下载地址错误"),
        SERVICE_ERROR("服务器异常"),
        CREATEFILE_ERROR("创建文件失败"),
        FREESPACE_LACK("存储空间不足"),
        STOP_DOWNLOAD("下载已停止"),
        UNDEFINED_ERROR("未知错误");

        public final String message;

        ErrorType(String message) {
            this.message = message;
        }
    }

    public ErrorType errorType;
    public String url;
    public File file;
    public int responseCode;

    public DownloadError(ErrorType errorType) {
        this.errorType = errorType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * The type's message, with the response code when one was received, e.g. "服务器异常(500)".
     */
    public String getMessage() {
        String message = errorType == null ? ErrorType.UNDEFINED_ERROR.message : errorType.message;
        return responseCode > 0 ? message + "(" + responseCode + ")" : message;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
