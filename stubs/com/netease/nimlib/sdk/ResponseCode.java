// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.ResponseCode): result codes of the
// in-process IM stand-in.
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
}
