/*
 * Background service that acts as the view for AppInitPresenter. Each start creates a presenter,
 * attaches this service and calls loadColumnById with the app version code. Only showUpdate and
 * onColumnError act, and both stop the service. Every other view callback is empty, so messages,
 * columns and the other errors are ignored.
 */
package com.synofen.app.ui.service;

import app.presenter.AppInitPresenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import android.support.annotation.NonNull;

import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.CreateUserIdResponseBean;
import com.synofen.app.bean.response.FeedbackUnReadBean;
import com.synofen.app.bean.response.VersionSwitchResponseBean;

import app.util.PackageUtils;

import app.mvp.view.InitView;

public class SaveUpdateVersionService extends Service implements InitView {
    public AppInitPresenter updateManager;

    @NonNull
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start replaces updateManager with a new presenter attached to this service.
        updateManager = new AppInitPresenter();
        updateManager.attachView(this);
        updateManager.loadColumnById(PackageUtils.getAppVersionCode());

        // The default return value of Service.onStartCommand is kept, so restart behaviour is the
        // platform default.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideInitLoading() {

    }

    @Override
    public void showInit(InitResponse msg) {

    }

    @Override
    public void showUserId(CreateUserIdResponseBean msg) {

    }

    @Override
    public void showUpdate(UpdateResponse msg) {
        // An update reply ends the service; the response itself is not used.
        stopSelf();
    }

    @Override
    public void showColumns(ColumnResponseBean msg) {

    }

    @Override
    public void showUnreadFeedback(FeedbackUnReadBean msg) {

    }

    @Override
    public void showVersionSwitch(VersionSwitchResponseBean msg) {

    }

    @Override
    public void onUpdateError(String msg, Exception e, int code) {

    }

    @Override
    public void onUserIdError(String msg, Exception e, int code) {

    }

    @Override
    public void onColumnError(String msg, Exception e, int code) {
        // A failed column request also stops the service.
        stopSelf();
    }

    @Override
    public void onVersionError(String msg, Exception e, int code) {

    }

    @Override
    public void onUnreadError(String msg, Exception e, int code) {

    }
}
