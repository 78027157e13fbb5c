package com.synofen.app.utils.payutils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay app payment: resultStatus ("9000" paid, "6001" cancelled), result
 * (the JSON answer) and memo.
 */
public class PayResult {

    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * The JSON of result; the pay screens only check that it parses.
     */
    public static class AliAppResponse {
    }
}
