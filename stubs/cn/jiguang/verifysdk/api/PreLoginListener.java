// Stand-in for JiGuang one-click login (JVerification) PreLoginListener: the result of fetching
// the phone number ahead of a one-click login.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content);
}
