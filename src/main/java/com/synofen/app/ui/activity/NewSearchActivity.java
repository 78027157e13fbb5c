/*
 * Runs the search screen: a top bar with a text box, and a container that hosts the search
 * fragments. initViews sizes the bar, starts SearchMainFragment, hides the keyboard, then attaches
 * the editor, text and keyboard listeners. A search starts from the tv_search button or from the
 * keyboard's action or Enter key. Each path copies the current text into keyword and replaces the
 * last entry of fragments with a new SearchContentFragment that carries searchType and keyword.
 * updateSearchType sets searchType and changes the hint and icon to match. The text watcher shows
 * the clear button only while there is text, and the keyboard watcher shows the cursor only while
 * the keyboard is open.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.EasyActivity;
import com.synofen.app.ui.fragment.SearchContentFragment;
import com.synofen.app.ui.fragment.SearchMainFragment;

import app.core.PresenterView;
import user.session.AppPrefs;
import com.jaeger.library.StatusBarUtil;
import app.util.ActivityTracker;
import app.util.DeviceUtils;
import app.util.ScreenUtils;
import app.util.SoftKeyboardWatcher;
import app.util.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class NewSearchActivity extends EasyActivity implements PresenterView {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.rl_top_search)
    public RelativeLayout rlTopSearch;
    @BindView(R.id.fm_search_content)
    public FrameLayout fmSearchContent;
    /**
     * Holds the last non-empty text taken by checkAndStoreKeyword; it keeps its previous value,
     * null before the first search, when the box is empty.
     */
    public String keyword;
    public SearchTextWatcher searchWatcher;
    /**
     * Set through updateSearchType and sent to SearchContentFragment under the "type" argument.
     */
    public int searchType = 0;// 0搜索照片/视频  1搜索照片 2搜索视频

    private void setupTopBar() {
        // 状态栏背景设为白色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // 顶栏高度按设备取 41dp 或 44dp
        ViewGroup.LayoutParams layoutParams = rlTopSearch.getLayoutParams();
        // dp2px turns the dp size into pixels for this screen, so the bar is 41dp tall on compact
        // devices and 44dp on all others.
        if (DeviceUtils.isCompact()) {
            layoutParams.height = ScreenUtils.dp2px(41.0F);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44.0F);
        }
        // The modified params are set back so the bar is laid out again at its new height.
        rlTopSearch.setLayoutParams(layoutParams);
    }

    @Override
    public void initVariables() {
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_search_new;
    }

    @Override
    public void initViews() {
        // setupTopBar needs the bound rlTopSearch, and SearchMainFragment is started first so that
        // a later search has a fragment to switch away from.
        setupTopBar();
        startFragment(SearchMainFragment.class);
        // 隐藏键盘
        hideSoftInput(etSearch);
        bindListeners();
        // 监听键盘显示隐藏
        bindKeyboardListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared video player manager when this screen comes back to the front.
        GSYVideoManager.onResume();
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_clean, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // checkAndStoreKeyword returns true when the box is empty and has already shown a
                // toast, so only non-empty text hides the keyboard and starts a search.
                if (!checkAndStoreKeyword()) {
                    hideSoftInput(etSearch);
                    // 跳转
                    startSearchFragment(searchType, keyword);
                }
                break;
            case R.id.iv_clean:
                // Setting empty text fires SearchTextWatcher, which hides this clear button.
                etSearch.setText("");
                break;
            case R.id.et_search:
                // The keyboard watcher hides the cursor when the keyboard closes, so a tap on the
                // box shows it again.
                etSearch.setCursorVisible(true);
                break;
        }
    }

    private void bindListeners() {
        // 监听输入框里面的搜索事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, KeyEvent event) {
                // The outer test lets through any key event or one of the three IME actions; the
                // inner test then keeps only the Enter key-down among key events.
                if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    // && binds tighter than ||, so Enter needs ACTION_DOWN while SEARCH, SEND and
                    // DONE match with any action. They are handled even when the event is null.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_SEND ||
                            actionId == EditorInfo.IME_ACTION_DONE ||
                            event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())   //回车键
                    {
                        // 此处为点击键盘中的动作键或回车键后触发的方法
                        // 隐藏键盘
                        hideSoftInput(etSearch);
                        // Empty text shows a toast instead of starting a search.
                        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                            // 隐藏键盘
                            hideSoftInput(etSearch);
                            // The text is known to be non-empty here, so this call always stores
                            // it in keyword and its return value is not needed.
                            checkAndStoreKeyword();
                            // 跳转
                            startSearchFragment(searchType, keyword);
                        } else {
                            ToastUtils.showTopToast(NewSearchActivity.this, "请输入搜索词");
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling of it still runs.
                return false;
            }
        });
        searchWatcher = new SearchTextWatcher();
        etSearch.addTextChangedListener(searchWatcher);
    }

    private void bindKeyboardListener() {
        SoftKeyboardWatcher.watch(this, new SoftKeyboardWatcher.OnKeyboardStateListener() {
            @Override
            public void onKeyboardChanged(int keyboardHeight, boolean isShow) {
                // After the binding's unbind, etSearch is null, so a keyboard change reported
                // later is ignored.
                if (etSearch == null) return;
                if (isShow) {
                    etSearch.setCursorVisible(true);
                } else {
                    etSearch.setCursorVisible(false);
                }
            }
        });
    }

    /**
     * Returns true on failure. Empty text shows a toast and leaves keyword unchanged, while text
     * such as "cat" sets keyword to "cat" and returns false.
     */
    private boolean checkAndStoreKeyword() {
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            ToastUtils.showTopToast(this, "请输入搜索词");
            return true;
        }
        keyword = etSearch.getText().toString();
        return false;
    }

    public void startSearchFragment(int searchType, String keyword) {
        SearchContentFragment fragment = new SearchContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", searchType);
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        // This reads the last entry of fragments, so at least one fragment must be in that list
        // before any search starts.
        switchFragment(fragments.get(fragments.size() - 1), fragment, false, -1);
    }

    //监听输入框，有内容时显示清除按钮
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * s is the whole new text, so deleting the last character gives length 0 and hides the
         * clear button, and typing one character shows it.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                ivClean.setVisibility(View.VISIBLE);
            } else {
                ivClean.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public void clearSearchText() {
        etSearch.setText("");
    }

    /**
     * The InputMethodManager is taken from the application context, and the edit box's window
     * token picks the window whose keyboard is hidden.
     */
    private void hideSoftInput(EditText search_et) {
        InputMethodManager imm = (InputMethodManager) ActivityTracker.getAppContext().getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
            imm.hideSoftInputFromWindow(search_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //刷新搜索内容
    public void updateSearchType(int niche_type) {
        // The type is stored before the switch, so later searches use it; values other than 0, 1
        // or 2 leave the hint and icon unchanged.
        this.searchType = niche_type;
        switch (niche_type) {
            case 0://照片/视频
                // In cases 0 and 1 the hint depends on AppPrefs.isPrefInputSecretState(); case 2
                // uses the same hint either way.
                if (AppPrefs.isPrefInputSecretState()) {
                    etSearch.setHint("搜索私照/视频");
                } else {
                    etSearch.setHint("搜索照片/视频");
                }
                ivSearch.setScaleType(ImageView.ScaleType.CENTER);
                ivSearch.setImageResource(R.mipmap.ic_search);
                break;
            case 1://照片
                if (AppPrefs.isPrefInputSecretState()) {
                    etSearch.setHint("搜索私照");
                } else {
                    etSearch.setHint("搜索照片");
                }
                ivSearch.setScaleType(ImageView.ScaleType.CENTER);
                ivSearch.setImageResource(R.mipmap.icon_search_photo);
                break;
            case 2://视频
                etSearch.setHint("搜索视频");
                ivSearch.setScaleType(ImageView.ScaleType.CENTER);
                ivSearch.setImageResource(R.mipmap.icon_search_title_video);
                break;
        }
    }

    public void setSearchText(String content) {
        // Setting the text runs the watcher and updates the clear button, but it neither starts a
        // search nor changes keyword.
        etSearch.setText(content);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public int fragmentLayoutId() {
        // Returns the id of the FrameLayout bound as fmSearchContent, the container that holds
        // this screen's fragments.
        return R.id.fm_search_content;
    }
}
