// Stand-in for JiGuang one-click login (JVerification) RequestCallback: the result of init.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T msg);
}
