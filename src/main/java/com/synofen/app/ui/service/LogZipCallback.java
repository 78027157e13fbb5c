/*
 * Takes the path of a zipped IM log and uploads it as a multipart form through
 * ApiService.uploadLog, with the user id, type "2" and the comment. The request runs on the io
 * scheduler, and UploadLogObserver sees its result on the main thread. The observer reads comment
 * and showErrorToast back from this object to decide between a retry and a toast.
 */
package com.synofen.app.ui.service;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.log.Logger;
import app.net2.ApiClients;

import api2.ApiService;

import com.netease.nimlib.sdk.RequestCallback;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import user.session.AppPrefs;

public class LogZipCallback implements RequestCallback<String> {

    public final IMService service;
    public final String comment;
    public final boolean showErrorToast;

    public LogZipCallback(IMService service, String comment, boolean showErrorToast) {
        this.service = service;
        this.comment = comment;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void onSuccess(String filName) {
        // filName is used as a local path to the zip; the form part is always named "imLog.zip",
        // whatever the file is called.
        File file = new File(filName);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("uid", "" + AppPrefs.getYmUserId());
        builder.addFormDataPart("type", "2");
        builder.addFormDataPart("comment", comment);
        MediaType mediaType=MediaType.parse("multipart/form-data");
        builder.addFormDataPart("filename", "imLog.zip", RequestBody.create(mediaType,file));
        MultipartBody requestBody = builder.build();
        ApiClients.createControlService(ApiService.class)
                .uploadLog(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadLogObserver(this, IMService.getActivity(service)));
    }

    @Override
    public void onFailed(int code) {
        // A zip failure is only logged; no upload or retry follows.
        Logger.log("UploadLog", "onFailed: zipLogs====" + code);
    }

    @Override
    public void onException(Throwable throwable) {
        Logger.log("UploadLog", "exception: zipLogs====" + throwable.toString());
    }


}
