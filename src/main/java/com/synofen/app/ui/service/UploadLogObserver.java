/*
 * Observes the log upload started by LogZipCallback and reads the server's JSON reply. A "code" of
 * 200 records the upload and finishes it through IMService. Any other code, or a transport error,
 * shows a failure toast when showErrorToast is set. Otherwise it retries the zip upload while
 * IMService's file retry count is below 3.
 */
package com.synofen.app.ui.service;

import android.content.Context;

import app.log.Logger;
import app.popup.ToastUtils;

import com.synofen.app.MApplication;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;

import org.json.JSONObject;

public class UploadLogObserver extends YmToastObserver<String> {

    public final LogZipCallback logZipCallback;

    public UploadLogObserver(LogZipCallback logZipCallback, Context context) {
        super(context);
        this.logZipCallback = logZipCallback;
    }

    @Override
    public void onCatchNext(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // optInt gives 0 when "code" is missing, and 0 is treated as a failure.
        int code = jsonObject.optInt("code");
        if (200 == code) {
            IMService.postIncrementUploadStatus(logZipCallback.service);
            IMService.finishUpload(logZipCallback.service, logZipCallback.showErrorToast);
            Logger.log("UploadLog", "uploadImLog====onSuccess:");
        } else {
            Logger.log("UploadLog", "onError: uploadImLog====" + code);
            if (logZipCallback.showErrorToast) {
                ToastUtils.showResult(MApplication.getInstance(), "上传失败", false);
            } else {
                // The retry count is kept in IMService across attempts; starting from 0, retries
                // run at counts 0, 1 and 2, and a fourth failure gives up silently.
                if (IMService.getFileRetryCount(logZipCallback.service) < 3) {
                    IMService.incrementFileRetryCount(logZipCallback.service);
                    IMService.retryZipUpload(logZipCallback.service, logZipCallback.showErrorToast, logZipCallback.comment);
                }
            }
        }
    }

    @Override
    public void onError(YmErrorException e) {
        // The parent runs first so YmToastObserver does its own error handling before the toast or
        // retry below.
        super.onError(e);
        if (logZipCallback.showErrorToast) {
            ToastUtils.showResult(MApplication.getInstance(), "上传失败", false);
        } else {
            if (IMService.getFileRetryCount(logZipCallback.service) < 3) {
                IMService.incrementFileRetryCount(logZipCallback.service);
                IMService.retryZipUpload(logZipCallback.service, logZipCallback.showErrorToast, logZipCallback.comment);
            }
        }
        Logger.log("UploadLog", "onError: uploadImLog====" + e.toString());
    }
}
