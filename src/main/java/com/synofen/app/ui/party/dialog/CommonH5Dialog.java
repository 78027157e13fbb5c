/*
 * Shows a web page in a dialog fragment anchored to the bottom of the screen, and lets page
 * scripts call native code through a JsBridge registered under the name android. newInstance turns
 * a height value and a mode into pixels and stores them with the URL in the arguments. initData
 * reads them back, and initView configures the WebView, loads the page and installs a client that
 * tracks currentPageUrl and the loading indicator. goH5, both half-pop calls and getHeadPrams
 * first compare currentPageUrl with webUrl. Page actions the dialog can't do itself go to the host
 * through CommonH5Listener, and a posted RechargedEvent makes the page reload itself.
 */
package com.synofen.app.ui.party.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.RefreshPointEvent;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.nim.common.ui.widget.RadiusCardView;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.ChatVideoAutoCallBackActivity;
import com.synofen.app.ui.activity.ChatVideoModelToAudienceActivity;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.YmAgreementActivity;
import com.synofen.app.ui.fragment.tangdou.TangDouRechargeDialog;
import com.synofen.app.ui.party.ui.BaseVoiceActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AppConstants;
import app.util.DensityUtils;
import app.util.DisplayUtils;
import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.VibrateUtils;

import app.log.Logger;

import app.util.ChannelUtils;

import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;

import app.popup.LoadingDialog;

import user.session.AppPrefs;

public class CommonH5Dialog extends BaseDialogFragment {

    @BindView(R.id.rcv_root)
    public RadiusCardView rcvRoot;
    @BindView(R.id.webview)
    public WebView webView;

    /**
     * Dialog height in pixels, already resolved by newInstance from the caller's value and mode,
     * and read back in initData.
     */
    public int height;

    /**
     * Height modes for newInstance: MODE_FIXED_HEIGHT takes the value as pixels, the two ratio
     * modes multiply the screen height or width by it, and any other mode keeps the 500dp default.
     */
    public static final int MODE_FIXED_HEIGHT = 0;
    public static final int MODE_SCREEN_HEIGHT_RATIO = 1;
    public static final int MODE_SCREEN_WIDTH_RATIO = 2;
    /**
     * With MODE_SCREEN_WIDTH_RATIO, this value makes a 1080 px wide screen give (int)(1080 ×
     * 1.3466667) = 1454 px of height.
     */
    public static final float DEFAULT_HEIGHT_RATIO = 1.3466667F;

    /**
     * Host callbacks for page actions outside the dialog. May be null, in which case the listener
     * part of those bridge calls is skipped. It is cleared in onDestroyView.
     */
    public CommonH5Listener listener;

    /**
     * URL the dialog was opened with. Set once in initData and used as the reference for the
     * isSameOrigin checks in the bridge.
     */
    public String webUrl;

    /**
     * URL of the most recently started page. Written on the UI thread by onPageStarted and read by
     * bridge methods on the WebView's background thread, hence volatile.
     */
    private volatile String currentPageUrl;

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Returns the pixel height computed in newInstance; it is zero until initData has run.
     */
    @Override
    public int getDialogHeight() {
        return height;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_h5;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public void initData() {
        // These keys must match the ones newInstance writes.
        webUrl = getArguments().getString("web_url");
        height = getArguments().getInt("intent_height");
    }

    @Override
    public void initView() {
        // JavaScript must stay enabled for the android bridge to be callable from the page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The application cache lives in the app's cache directory and is capped at 5 × 1024 ×
        // 1024 = 5,242,880 bytes.
        String cacheDirPath = MApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCacheEnabled(true);//启用H5缓存
        webSettings.setAppCachePath(cacheDirPath);//设置缓存路径
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);//设置缓存大小
        webSettings.setAllowFileAccess(true);
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources; the setting exists
        // only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start audio or video without a user tap; the call needs API 17.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // The interface is added before loadUrl, so the first page already sees the android
        // object.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.loadUrl(webUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView wv, String url, final Bitmap favicon) {
                super.onPageStarted(wv, url, favicon);
                // Records each started URL, so the bridge checks compare webUrl with the page now
                // showing. It also shows the shared loading indicator.
                currentPageUrl = url;
                LoadingDialog.showExisting(getContext());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Called for failed requests of any resource, not only the main frame, and
                // dismisses the indicator either way.
                super.onReceivedError(view, request, error);
                LoadingDialog.dismissFor(getContext());
            }

            @Override
            public void onPageFinished(WebView wv, String url) {
                super.onPageFinished(wv, url);
                LoadingDialog.dismissFor(getContext());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every path returns true, so the WebView never navigates on its own. http and
                // https URLs are loaded again into the same WebView, and any other scheme is
                // handed to the system as ACTION_VIEW. A failure, such as no app for that scheme
                // or a null url, is swallowed.
                boolean result = false;
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                        result = true;
                    } else {  // 加载的url是自定义协议地址
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        CommonH5Dialog.this.startActivity(intent);
                        result = true;
                    }
                } catch (Exception e) {
                    result = true;
                }

                return result;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // JavaScript is switched off first, and the WebView is detached from rcvRoot before
        // destroy(), since a WebView should not be attached to a window when destroyed. The block
        // is skipped when the views were never bound.
        if (rcvRoot != null && webView != null) {
            if (webView.getSettings() != null) {
                webView.getSettings().setJavaScriptEnabled(false);
            }
            rcvRoot.removeView(webView);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        // Covers a dialog that closes while a page is still loading, when onPageFinished never
        // arrives to hide the indicator.
        LoadingDialog.dismissFor(getContext());

        // Dropping the host reference means a later bridge call finds no listener and skips the
        // host action.
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecharge(RechargedEvent event) {
        evaluateJs("reloadPage()");
    }

    @JavascriptInterface
    public void goParty(int roomId, String roomType) {
        if (AppPrefs.isUserLoggedIn()) {
            RoomJoinHelper.joinRoom2(getActivity(), roomId, 111, roomType);
        } else {
            LoginRedirect.joinAfterLogin2(getActivity(), roomId, 111, roomType);
        }
    }

    /**
     * Example on a 1080×2160 screen: mode 1 with 0.6 is capped at 1080/2160 = 0.5 and gives 1080
     * px; mode 2 with 0.5 gives 540 px; mode 0 with 800.7 gives 800 px; an unknown mode keeps
     * dp2px(500).
     */
    public static CommonH5Dialog newInstance(String webUrl, float paramHeight, int mode) {
        Bundle args = new Bundle();
        args.putString("web_url", webUrl);
        int dialogHeight = DisplayUtils.dp2px(500);
        switch (mode) {
            case MODE_FIXED_HEIGHT:
                dialogHeight = (int) paramHeight;
                break;
            case MODE_SCREEN_HEIGHT_RATIO:
                // The cap equals width/height, so in this mode the dialog is never taller than the
                // screen is wide.
                float minRatio = (float) ScreenUtils.getScreenWidth() / (float) ScreenUtils.getScreenHeight(MApplication.getInstance());
                if (paramHeight > minRatio) {
                    paramHeight = minRatio;
                }
                dialogHeight = (int) (ScreenUtils.getScreenHeight(MApplication.getInstance()) * paramHeight);
                break;
            case MODE_SCREEN_WIDTH_RATIO:
                dialogHeight = (int) (ScreenUtils.getScreenWidth() * paramHeight);
                break;
        }

        args.putInt("intent_height", dialogHeight);
        CommonH5Dialog dialog = new CommonH5Dialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Each annotated method is callable from page scripts as android.name(...). Calls arrive on a
     * WebView background thread rather than the UI thread, and only goParty posts its work to the
     * UI thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void back() {
            dismiss();
        }

        @JavascriptInterface
        public void goParty(final int roomId, final String roomType) {
            // Posting moves the room join from the bridge thread onto the UI thread.
            webView.post(() -> CommonH5Dialog.this.goParty(roomId, roomType));
        }

        @JavascriptInterface
        public void jump(String jump,String jumpId) {
            if(jump!=null && jumpId!=null){
                jumpTo(CommonH5Dialog.this, jump, jumpId);
            }
        }

        @JavascriptInterface
        public void backAndroid() {
            dismiss();
        }

        @JavascriptInterface
        public void goH5(String url, boolean shouldImmersive, boolean shouldRefreshEnable) {
            // Opens a full-screen CommonH5Activity for url only when isSameOrigin(currentPageUrl,
            // webUrl) holds. The refresh flag travels as 1 or 0, and NEW_TASK is set on the
            // intent.
            if (!YmAgreementActivity.isSameOrigin(currentPageUrl, webUrl)) return;
            Intent intent = new Intent(getContext(), CommonH5Activity.class);
            intent.putExtra("intent_url", url);
            intent.putExtra("NEED_IMMERSIVE", shouldImmersive);
            intent.putExtra("intent_refresh_enable", shouldRefreshEnable ? 1 : 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        /**
         * 从指定高度弹出半屏的 H5 页面
         *
         * @param url
         * @param height              高度
         * @param heightTransformMode 转换mode
         * @param shouldDismiss       自动关闭当前的半屏 H5
         */
        @JavascriptInterface
        public void goHalfPop(String url, float height, int heightTransformMode, boolean shouldDismiss) {
            // Stacks a new CommonH5Dialog on the same fragment manager, sized by newInstance's
            // rules. When shouldDismiss is true, this dialog closes after the new one is shown.
            if (!YmAgreementActivity.isSameOrigin(currentPageUrl, webUrl)) return;
            CommonH5Dialog commonH5Dialog = CommonH5Dialog.newInstance(url, height, heightTransformMode);
            commonH5Dialog.show(getFragmentManager(), "CommonH5Dialog");
            if (shouldDismiss) {
                dismiss();
            }
        }

        @JavascriptInterface
        public void goHalfPopWithListener(String url, float height, int heightTransformMode, boolean shouldDismiss) {
            // Like goHalfPop, but the host listener builds the new dialog. Without a listener
            // nothing opens, though shouldDismiss still closes this dialog.
            if (!YmAgreementActivity.isSameOrigin(currentPageUrl, webUrl)) return;
            if (getListener() != null) {
                getListener().showCommonH5WithListener(url, height, heightTransformMode);
            }
            if (shouldDismiss) {
                dismiss();
            }
        }

        @JavascriptInterface
        public void searchExpress(String numbers) {
            // Views the given string as a URI through ACTION_VIEW, so whichever installed app
            // handles that URI opens.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(numbers);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getHeadPrams() {
            Map<String, String> map = new HashMap<>();
            if (!YmAgreementActivity.isSameOrigin(currentPageUrl, webUrl)) {
                return new Gson().toJson(map);
            }
            map.put("token", AppPrefs.getAuthToken());
            map.put("applicationId", "1");
            map.put("api_version", "v20");
            map.put("did", DensityUtils.getDeviceId(MApplication.getInstance()));
            map.put("appkey", "YOUR_APP_KEY");
            map.put("channel", ChannelUtils.getChannel(MApplication.getInstance().getApplicationContext(), "GW_1"));
            map.put("client_version", PackageUtils.getAppVersionName());
            map.put("ym_token", AppPrefs.getLoginToken());
            // Numeric ids become strings through + "", so every value in the map is a string.
            map.put("ym_uid", AppPrefs.getYmUserId() + "");
            map.put("mm_uid", AppPrefs.getUserId() + "");
            map.put("ym_applicationId", "31");
            map.put("avatar", AppPrefs.getUserAvatar());
            map.put("nick", AppPrefs.getUserName());
            map.put("scheme", "mm://com.synofen.app");
            Gson gson = new Gson();
            return gson.toJson(map);
        }

        @JavascriptInterface
        public String getFollowList() {
            // Returns the followed ids as a JSON array, such as [12,34], or [] when the list is
            // empty.
            List<Integer> list = FollowStateHelper.getInstance().getFollowList();
            Gson gson = new Gson();
            return gson.toJson(list);
        }

        @JavascriptInterface
        public void showRecharge(String url) {
            // Opens the recharge screen with fixed arguments 0 and 300 plus the page's string.
            // showRechargeDialog is the variant where the page supplies the amount and the pay
            // source.
            RechargeDialogActivity.launch(getContext(), 0, 300, url, "");
        }

        @JavascriptInterface
        public void showChatGiftDialog(int toUid, boolean canRegal) {
            // Shifts the page's uid down by one and clamps it at zero; for example, toUid 7 gives
            // 6, and toUid 0 gives -1 and then 0. The gift panel opens only on the three call
            // screens checked below, and canRegal closes this dialog whether or not a panel
            // opened.
            int targetUid = toUid - 1;
            if (targetUid < 0) {
                targetUid = 0;
            }
            if(CommonH5Dialog.this.getActivity() instanceof ChatVideoActivity){
                ChatVideoActivity chatVideoActivity = (ChatVideoActivity)CommonH5Dialog.this.getActivity();
                chatVideoActivity.showGiftDialog(0,targetUid);
            } else if(CommonH5Dialog.this.getActivity() instanceof ChatVideoModelToAudienceActivity){
                ChatVideoModelToAudienceActivity chatVideoModelToAudienceActivity = (ChatVideoModelToAudienceActivity)CommonH5Dialog.this.getActivity();
                chatVideoModelToAudienceActivity.showGiftDialog(0,targetUid);
            } else if(CommonH5Dialog.this.getActivity() instanceof ChatVideoAutoCallBackActivity){
                ChatVideoAutoCallBackActivity chatVideoAutoCallBackActivity = (ChatVideoAutoCallBackActivity)CommonH5Dialog.this.getActivity();
                chatVideoAutoCallBackActivity.showGiftDialog(0,targetUid);
            }
            if (canRegal) {
                dismiss();
            }
        }

        @JavascriptInterface
        public void showPartyGiftDialog(int mik, int type, int receiverId, String receiverName, int regalId, boolean canRegal) {
            // Acts only inside a BaseVoiceActivity. type maps 1→4, 2→2, 3→1, 4→3 and anything else
            // to 0. mik 1 opens mode 2 with no receiver; any other mik opens mode 1 for a MikeBean
            // built from receiverId and receiverName.
            if (CommonH5Dialog.this.getActivity() instanceof BaseVoiceActivity) {
                int actType = 0;
                switch (type) {
                    case 1:
                        actType = 4;
                        break;
                    case 2:
                        actType = 2;
                        break;
                    case 3:
                        actType = 1;
                        break;
                    case 4:
                        actType = 3;
                        break;
                }

                if (mik == 1) {
                    ((BaseVoiceActivity) CommonH5Dialog.this.getActivity()).showGiftDialogAt(2, null, actType);
                } else {
                    LiveInfoResponse.MikeBean mike = new LiveInfoResponse.MikeBean();
                    mike.setUid(receiverId);
                    mike.setUserName(receiverName);
                    ((BaseVoiceActivity) CommonH5Dialog.this.getActivity()).showGiftDialogAt(1, mike,actType);
                }

                if (canRegal) {
                    dismiss();
                }
            }

        }

        @JavascriptInterface
        public void showRechargeDialog(int amount, String msg, String paySource) {
            // Passes the page's amount, message and pay source straight to the recharge screen.
            RechargeDialogActivity.launch(getContext(), 0, amount, msg, paySource);
        }

        @JavascriptInterface
        public boolean getLoginState() {
            // The page reads this synchronously; the boolean is returned to the script.
            return AppPrefs.isUserLoggedIn();
        }

        @JavascriptInterface
        public void refreshPoint() {
            // Tells other subscribers to refresh points by posting a RefreshPointEvent on the
            // default bus.
            EventBus.getDefault().post(new RefreshPointEvent());
        }

        @JavascriptInterface
        public void showTurntableDialog() {
            if (getListener() != null) {
                getListener().turntableDialog();
            }
        }

        @JavascriptInterface
        public void hourRankJump(int uid) {
            // Hands the uid to the host and closes the dialog only when a listener exists; without
            // one the call is ignored.
            if (getListener() != null) {
                getListener().hourRankJumpClick(uid);
                CommonH5Dialog.this.dismiss();
            }
        }

        @JavascriptInterface
        public void sendDanmuMessage(String message) {
            // Sends through the host with isLocalMessage false; sendDanmuLocal makes the same call
            // with true.
            if (getListener() != null) {
                getListener().sendDanmuMessage(message, false);
            }
        }

        @JavascriptInterface
        public void sendDanmuLocal(String message) {
            if (getListener() != null) {
                getListener().sendDanmuMessage(message, true);
            }
        }

        @JavascriptInterface
        public void showPointGainDialog() {
            // Shows the TangDou dialog in this dialog's child fragment manager, and only when the
            // application flag allows it.
            if (MApplication.getInstance().isRechargeJifenEnabled()) {
                TangDouRechargeDialog.showDialog(getChildFragmentManager());
            }
        }

        @JavascriptInterface
        public void setYoudou(int youdou) {
            // This call and the next two only store the page's values in AppPrefs.
            AppPrefs.setYoudouCount(youdou);
        }

        @JavascriptInterface
        public void setVoiceDanmuBubble(String bubbleUrl) {
            AppPrefs.setVoiceDanmuBubble(bubbleUrl);
        }

        @JavascriptInterface
        public void setSvgaAvatar(String avatarUrl) {
            AppPrefs.setSvgaAvatar(avatarUrl);
        }

        @JavascriptInterface
        public void triggerVibrate(long duration) {
            // The duration goes to VibrateUtils unchanged.
            VibrateUtils.vibrate(duration);
        }
    }

    private CommonH5Listener getListener() {
        return listener;
    }

    public void setListener(CommonH5Listener listener) {
        this.listener = listener;
    }

    public void evaluateJs(String js) {
        // Returns quietly when webView is null, as it is once bindings are cleared.
        if (webView == null) {
            return;
        }
        // Before API 19 the script is loaded as a javascript: URL, and its result is lost. From
        // API 19 evaluateJavascript runs it, and the callback ignores the returned value.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            webView.loadUrl("Javascript:" + js);
        } else {
            Logger.debug("TAG", "mWebView.evaluateJavascript-->" + js);
            webView.evaluateJavascript("Javascript:" + js, (ValueCallback<String>) value -> {
                //此处为 js 返回的结果
            });
        }
    }

    /**
     * Set by the host through setListener; each method carries out one page action that needs the
     * host screen.
     */
    public interface CommonH5Listener {
        void showCommonH5WithListener(String url, float paramHeight, int heightTransformMode);

        void sendDanmuMessage(String message, boolean isLocalMessage);

        void turntableDialog();

        void hourRankJumpClick(int uid);
    }

    private void openRuleOrProfile(String translateJump, String translateJumpId) {
        // Parses both strings as integers and opens a target by type. 3 opens
        // ModelHomepageActivity with mid; 4 and 6 open rule pages with mid appended to the URL; 5
        // opens the rank rules page unchanged; other types do nothing. A non-numeric string throws
        // NumberFormatException.
        Integer jumptype = Integer.valueOf(translateJump);
        Integer jumpId = Integer.valueOf(translateJumpId);
        Intent intent = new Intent();
        switch (jumptype) {
            case 3://个人主页
                intent.putExtra("mid", jumpId);
                intent.setClass(getActivity(), ModelHomepageActivity.class);
                getActivity().startActivity(intent);
                break;
            case 4://守护榜
                intent = new Intent(getContext(), YmAgreementActivity.class);
                intent.putExtra("intent_title", "守护榜规则说明");
                String guardianListUrl = "";
                if (AppConstants.GUARD_RANK_RULE_URL != null) {
                    // Joins with & when the URL already has a query and with ? otherwise. For
                    // example, rule?a=1 becomes rule?a=1&mid=42, and rule becomes rule?mid=42. A
                    // null constant leaves an empty URL.
                    if (AppConstants.GUARD_RANK_RULE_URL.contains("?")) {
                        guardianListUrl = AppConstants.GUARD_RANK_RULE_URL + "&mid=" + translateJumpId;
                    } else {
                        guardianListUrl = AppConstants.GUARD_RANK_RULE_URL + "?mid=" + translateJumpId;
                    }
                }
                intent.putExtra("web_url", guardianListUrl);
                startActivity(intent);
                break;
            case 5://排行榜
                intent = new Intent(getContext(), YmAgreementActivity.class);
                intent.putExtra("intent_title", "排行榜规则说明");
                intent.putExtra("web_url", AppConstants.RANK_RULES_URL);
                startActivity(intent);
                break;
            case 6://亲密榜
                intent = new Intent(getContext(), YmAgreementActivity.class);
                intent.putExtra("intent_title", "亲密榜规则说明");
                String clossUrl = "";
                if (AppConstants.INTIMACY_RANK_RULE_URL != null) {
                    // Same query joining as the case 4 URL.
                    if (AppConstants.INTIMACY_RANK_RULE_URL.contains("?")) {
                        clossUrl = AppConstants.INTIMACY_RANK_RULE_URL + "&mid=" + translateJumpId;
                    } else {
                        clossUrl = AppConstants.INTIMACY_RANK_RULE_URL + "?mid=" + translateJumpId;
                    }
                }
                intent.putExtra("web_url", clossUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * Static entry used by JsBridge.jump, so it runs on the bridge thread.
     */
    public static void jumpTo(CommonH5Dialog commonH5Dialog, String jumpType, String jumpId) {
        commonH5Dialog.openRuleOrProfile(jumpType, jumpId);
    }
}
