/*
 * Gives a do-nothing body for each of the four CommonH5Dialog.CommonH5Listener callbacks shown, so
 * a subclass can override only the ones it needs.
 */
package com.synofen.app.bean.clazz;

import com.synofen.app.ui.party.dialog.CommonH5Dialog;

/**
 * CommonH5Dialog 回调的空实现
 * */
public class MyCommonH5Listener implements CommonH5Dialog.CommonH5Listener {

    @Override
    public void sendDanmuMessage(String content,boolean flag) {
    }

    @Override
    public void hourRankJumpClick(int position) {
    }

    @Override
    public void showCommonH5WithListener(String url, float ratio, int type) {
    }

    @Override
    public void turntableDialog() {
    }
}
