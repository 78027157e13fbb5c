package com.synofen.app.widget;

import android.content.Context;
import android.widget.TextView;

import com.synofen.app.R;

import app.dialog2.ServicePayDialog;

/**
 * Alipay transfer by QR code: the service-pay dialog with the Alipay QR code, showing the user's
 * id to put in the transfer note (the copy button copies it). payType is recorded with the scan
 * like the other direct-charge channels.
 */
public class AliPayDailog extends ServicePayDialog {

    public AliPayDailog(Context context, String qrUrl, int uid, int payType) {
        super(context, payType, String.valueOf(uid), qrUrl);
        TextView noteTextView = findViewById(R.id.service_tv);
        noteTextView.setText("转账备注ID: " + uid);
    }
}
