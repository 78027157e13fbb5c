/*
 * Drives a search screen that switches between a recommendation panel (history chips, label rows,
 * live models, hot parties) and a tabbed result pager whose pages all receive the same keyword.
 * Setup runs initVariables, then initViews, which builds history and tabs, wires the editor and
 * starts the network loads that fill the recycler views when data qualifies. The keyboard action,
 * the search button, history chips, an incoming keyword and outside callers all funnel into
 * performSearch. performSearch clears every page, resets tab counts, dispatches the keyword and
 * records history. The visibility of mLlRecommend, mLlContent and the overlay container is shared
 * state that the text watcher, performSearch and onBackPressed each rewrite, so the order of their
 * calls decides what shows.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.ymresponse.AudioLiveResponse;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.bean.ymresponse.SearchRecommendResponse;
import com.synofen.app.db.bean.SearchKey;
import com.synofen.app.db.help.SearchKeyHelper;
import com.synofen.app.ui.adapter.RecommendLabelPicAdapter;
import com.synofen.app.ui.adapter.SearchAllUserAdapter;
import com.synofen.app.ui.fragment.MoreSearchLabelFragment;
import com.synofen.app.ui.fragment.SearchAllFragment;
import com.synofen.app.ui.fragment.SearchHotWordFragment;
import com.synofen.app.ui.fragment.SearchUserFragment;
import com.synofen.app.ui.fragment.SearchVideoFragment;
import com.synofen.app.ui.party.adapter.SearchRecommendPartyAdapter;
import com.synofen.app.ui.party.ui.SearchPartyFragment;
import com.synofen.app.widget.YmCommon4Dialog;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.pager.RecommendTabPagerAdapter;

import app.config.GiftCache;

import java.util.ArrayList;
import java.util.List;

import app.network.ServiceFactory;

import api.LabelApi;

import app.util.ToastUtils;
import app.util.TextWatcherAdapter;
import app.util.DeviceUtils;
import app.util.ClickThrottle;
import app.util.GridSpacingDecoration;
import app.util.KeyboardUtils;
import app.util.StatusBarUtils;

import user.session.AppPrefs;

import app.net2.ApiClients;

import api2.ApiService;

import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;
import app.ads.helper.WindowRedirectHelper;

import app.popup.NoOpPageChangeListener;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class SearchActivity extends BaseActivity {
    /**
     * TYPE_ values are content types passed to openClassifyInfo and compared in searchWithType;
     * TYPE_VIDEO and TYPE_HOT_VIDEO share the value 2, so either matches the check there.
     */
    public static final int TYPE_PIC = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_HOT_VIDEO = 2;
    
    /**
     * Tab indices follow the order in which initTabs adds fragments; TAB_PARTY has a page only
     * when parties are enabled, otherwise the pager holds four pages.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_USER = 1;
    public static final int TAB_PICTURE = 2;
    public static final int TAB_VIDEO = 3;
    public static final int TAB_PARTY = 4;


    @BindView(R.id.statusBar)
    public View mStatusBar;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.iv_clean)
    public ImageView mIvClean;
    @BindView(R.id.tv_search)
    public TextView mTvSearch;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.ll_recommend)
    public LinearLayout mLlRecommend;
    @BindView(R.id.rl_search)
    public RelativeLayout mRlSearch;
    @BindView(R.id.vp_search)
    public ViewPager mVpSearch;
    @BindView(R.id.tl_search)
    public SlidingTabLayout mTlSearch;
    //本地数据
    @BindView(R.id.qfl_history)
    public QMUIFloatLayout mQflHistory;
    @BindView(R.id.rl_search_history)
    public RelativeLayout mRlSearchHistory;
    @BindView(R.id.tv_hot_pic_key)
    public TextView mTvHotPicKey;
    @BindView(R.id.rv_label_pic)
    public RecyclerView mRvLabelPic;
    @BindView(R.id.rl_label_model)
    public RelativeLayout mRlLabelModel;
    @BindView(R.id.iv_arrow_hot_pic_key)
    public ImageView mIvArrowHotPicKey;
    @BindView(R.id.tv_hot_video_key)
    public TextView mTvHotVideoKey;
    @BindView(R.id.rv_label_video)
    public RecyclerView mRvLabelVideo;
    @BindView(R.id.iv_arrow_hot_video_key)
    public ImageView mIvArrowHotVideoKey;

    @BindView(R.id.rv_label_model)
    public RecyclerView mRvLabelModel;

    @BindView(R.id.rl_toolbar)
    public RelativeLayout mRlToolbar;
    @BindView(R.id.rl_hot_party)
    public RelativeLayout mRlHotParty;
    @BindView(R.id.rv_hot_party)
    public RecyclerView mRvHotParty;
    
    /**
     * Holds the overlay fragment added by showMoreLabel or showHotWord, and is shown while either
     * field is non-null.
     */
    @BindView(R.id.fl_search_label_container)
    public FrameLayout mFlSearchLabelContainer;

    public SearchTextWatcher textWatcher;
    /**
     * Parallel lists indexed by tab position; updateTabCount reads titles by the same index to
     * rebuild a tab label, so both must be appended together.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Starting tab index from the launching intent, defaulting to 0; intentWord, when non-empty,
     * triggers one automatic search once the views are ready and is then cleared.
     */
    public int intentType;
    public String intentWord;
    
    public RecommendTabPagerAdapter pagerAdapter;
    /**
     * Each is non-null only while its overlay fragment is added; the text watcher and
     * onBackPressed test them to restore or remove the overlay.
     */
    public MoreSearchLabelFragment moreSearchLabelFragment;
    public SearchHotWordFragment hotWordFragment;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }


    @Override
    public void initVariables() {
        // Without an intent, intentType stays 0 and intentWord null, so the screen opens on the
        // recommendation panel.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        intentType = intent.getIntExtra("intent_type", 0);
        intentWord = intent.getStringExtra("intent_word");
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarAlpha(SearchActivity.this, 0.0F);
        mStatusBar.getLayoutParams().height = DeviceUtils.getStatusBarHeight();
        textWatcher = new SearchTextWatcher();
        mEtSearch.addTextChangedListener(textWatcher);
        // History and tabs are built here, before any search can run, because performSearch adds
        // history chips and selects tabs in the pager that initTabs creates.
        initSearchHistory();
        initTabs();
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Keyboard search, send and done actions are handled whether or not a KeyEvent comes
            // with them; the enter key is checked only when an event is present. Returning false
            // leaves the default editor handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                String keyword = mEtSearch.getText().toString();
                performSearch(keyword, 0);
            }
            return false;
        });
        //进入搜索页面就判断是否带入搜索条件
        if (TextUtils.isEmpty(intentWord)) {
            mLlRecommend.setVisibility(View.VISIBLE);
            mEtSearch.setCursorVisible(true);
            mEtSearch.postDelayed(() -> {
                if (mEtSearch != null) {
                    mEtSearch.requestFocus();
                    KeyboardUtils.showSoftInput(mEtSearch);
                }
            }, 500);
        } else {
            // setText runs before performSearch because the text watcher turns mLlContent
            // INVISIBLE on any non-empty text and performSearch then makes it VISIBLE; the search
            // starts on intentType as tab index, and intentWord is cleared so it is used once.
            mLlContent.setVisibility(View.VISIBLE);
            mEtSearch.postDelayed(() -> {
                mEtSearch.setText(intentWord);
                performSearch(intentWord, intentType);
                intentWord = null;
            }, 200);
        }
        
        // Labels cached in the static GiftCache.newLabelResponse are reused across instances; the
        // request runs only when nothing is cached, and on success it fills the same cache.
        if (GiftCache.newLabelResponse != null) {
            initPicLabels();
            initVideoLabels();
        } else {
            loadNewLabels();
        }
        loadLiveModels();
        // The hot party row is requested only when parties are enabled, the same condition under
        // which initTabs adds the party tab.
        if (AppPrefs.isPartyEnabled()) {
            loadHotParty();
        } else {
            mRlHotParty.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all toolbar and recommendation-panel clicks, dispatched on view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_clean, R.id.tv_search, R.id.iv_del_history, R.id.rl_more_label_pic, R.id.rl_more_label_video, R.id.tv_hot_pic_key, R.id.iv_arrow_hot_pic_key, R.id.tv_hot_video_key, R.id.iv_arrow_hot_video_key})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Clearing the text fires the watcher's empty branch, which hides results and shows
            // the recommendation panel again.
            case R.id.iv_clean:
                mEtSearch.setText("");
                mEtSearch.setCursorVisible(true);
                KeyboardUtils.showSoftInput(mEtSearch);
                break;
            case R.id.tv_search:
                String keyword = mEtSearch.getText().toString();
                performSearch(keyword, 0);
                break;
            case R.id.iv_del_history:
                // ClickThrottle drops rapid repeat taps so only one confirm dialog opens.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                YmCommon4Dialog.Builder builder = new YmCommon4Dialog.Builder(getContext());
                builder.setTitle("清空记录")
                        .setDesc("是否清空搜索历史")
                        .setLeftText("取消")
                        .setRightText("确认")
                        .setListener(new YmCommon4Dialog.ActionListener() {
                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // Confirming clears both the displayed chips and the stored
                                // keywords; cancel and dismiss do nothing.
                                mRlSearchHistory.setVisibility(View.GONE);
                                mQflHistory.setVisibility(View.GONE);
                                mQflHistory.removeAllViews();
                                SearchKeyHelper.getInstance().delAll();
                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).create().show();
                break;
            // Label types 1 and 2 equal TYPE_PIC and TYPE_VIDEO; the keyboard is hidden so it does
            // not cover the overlay.
            case R.id.rl_more_label_pic:
                showMoreLabel(1);
                KeyboardUtils.hideSoftInput(mEtSearch);
                break;
            case R.id.rl_more_label_video:
                showMoreLabel(2);
                KeyboardUtils.hideSoftInput(mEtSearch);
                break;
            case R.id.tv_hot_pic_key:
            case R.id.iv_arrow_hot_pic_key:
                showHotWord(1);
                KeyboardUtils.hideSoftInput(mEtSearch);
                break;
            case R.id.tv_hot_video_key:
            case R.id.iv_arrow_hot_video_key:
                showHotWord(2);
                KeyboardUtils.hideSoftInput(mEtSearch);
                break;
        }
    }

    private void loadLiveModels() {

        // The model section is made visible only for a non-empty model list; otherwise its
        // visibility stays as the layout sets it. bindUntilEvent(DESTROY) ends the stream if the
        // activity is destroyed first.
        ApiClients.createYmApiService(ApiService.class)
                .searchPageModels()
                .compose(new YmRemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveGroundResponse>(this) {
                    @Override
                    public void onCatchNext(LiveGroundResponse response) throws Exception {
                        if (response != null && response.getModelList() != null && response.getModelList().size() > 0) {
                            mRlLabelModel.setVisibility(View.VISIBLE);
                            showLiveModels(response.getModelList());
                        }

                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                    }
                });

    }
    
    private void loadNewLabels() {
        // A null response leaves the cache empty, so a later SearchActivity requests again;
        // onError is empty, so a failed request leaves the label rows unfilled with nothing shown
        // by this code.
        ServiceFactory.createService(LabelApi.class)
                .getNewLabels()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<NewLabelResponse>(getContext()) {
                    @Override
                    public void onNext(NewLabelResponse response) {
                        if (response != null) {
                            GiftCache.newLabelResponse = response;
                            initPicLabels();
                            initVideoLabels();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {

                    }
                });

    }
    
    private void initPicLabels() {
        // All four checks must pass, so a missing or empty article label list leaves the row
        // unconfigured. At most three labels show: for five labels subList(0, 3) gives the first
        // three as a view backed by the cached list, while shorter lists are copied.
        if (GiftCache.newLabelResponse != null && 
            GiftCache.newLabelResponse.getArticleLabelList() != null && 
            !GiftCache.newLabelResponse.getArticleLabelList().isEmpty() && 
            mRvLabelPic != null) {
            List<NewLabelResponse.LabelListBean> list;
            if (GiftCache.newLabelResponse.getArticleLabelList().size() > 3) {
                list = GiftCache.newLabelResponse.getArticleLabelList().subList(0, 3);
            } else {
                list = new ArrayList<>(GiftCache.newLabelResponse.getArticleLabelList());
            }
            mRvLabelPic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            RecommendLabelPicAdapter picAdapter = new RecommendLabelPicAdapter(list);
            mRvLabelPic.setAdapter(picAdapter);
            // Clicks open the classify page as picture content, only for labels with a name; the
            // item is read from the adapter's data, so it matches what is displayed.
            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                NewLabelResponse.LabelListBean labelListBean = (NewLabelResponse.LabelListBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(labelListBean.getLabel_name())) {
                    openClassifyInfo(labelListBean.getLabel_name(), labelListBean.getBack_url(), labelListBean.getContent_num(), TYPE_PIC, true, labelListBean.getId());
                }
            });
        }
    }
    
    private void initVideoLabels() {
        // Same steps as initPicLabels, but for the video label list and TYPE_VIDEO.
        if (GiftCache.newLabelResponse != null && 
            GiftCache.newLabelResponse.getVideoLabelList() != null && 
            !GiftCache.newLabelResponse.getVideoLabelList().isEmpty() && 
            mRvLabelVideo != null) {
            List<NewLabelResponse.LabelListBean> list;
            if (GiftCache.newLabelResponse.getVideoLabelList().size() > 3) {
                list = GiftCache.newLabelResponse.getVideoLabelList().subList(0, 3);
            } else {
                list = new ArrayList<>(GiftCache.newLabelResponse.getVideoLabelList());
            }
            mRvLabelVideo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            RecommendLabelPicAdapter videoAdapter = new RecommendLabelPicAdapter(list);
            mRvLabelVideo.setAdapter(videoAdapter);
            videoAdapter.setOnItemClickListener((adapter, view, position) -> {
                NewLabelResponse.LabelListBean labelListBean = (NewLabelResponse.LabelListBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(labelListBean.getLabel_name())) {
                    openClassifyInfo(labelListBean.getLabel_name(), labelListBean.getBack_url(), labelListBean.getContent_num(), TYPE_VIDEO, true, labelListBean.getId());
                }
            });
        }
    }
    
    private void initSearchHistory() {
        // Rebuilds the chips from storage; since addHistoryView inserts each chip at index 0, a
        // stored order a, b, c displays as c, b, a. setMaxLines(2) caps the chips at two rows.
        mQflHistory.removeAllViews();
        mQflHistory.setMaxLines(2);
        List<SearchKey> keywords = SearchKeyHelper.getInstance().queryKeyword();
        if (keywords == null || keywords.size() == 0) {
            mRlSearchHistory.setVisibility(View.GONE);
            mQflHistory.setVisibility(View.GONE);
        } else {
            mRlSearchHistory.setVisibility(View.VISIBLE);
            mQflHistory.setVisibility(View.VISIBLE);
            for (int i = 0; i < keywords.size(); i++) {
                addHistoryView(keywords.get(i).getKeyword());
            }
        }
    }
    
    private void initTabs() {
        // The order of adds fixes each tab's index and must stay in step with the TAB_ constants,
        // since onPageSelected casts the page at TAB_VIDEO to SearchVideoFragment.
        titles.add("综合");
        fragments.add(new SearchAllFragment());
        
        titles.add("用户");
        fragments.add(new SearchUserFragment());
        
        titles.add("私照");
        fragments.add(new SearchPictureFragment());
        
        titles.add("视频");
        fragments.add(new SearchVideoFragment());
        
        // With parties disabled only four pages exist, so TAB_PARTY and updateTabCount(4, ...)
        // have no page.
        if (AppPrefs.isPartyEnabled()) {
            titles.add("派对");
            fragments.add(new SearchPartyFragment());
        }
        
        // A limit of 5 covers every page, at most five, so pages are kept alive rather than
        // destroyed when the user swipes away.
        mVpSearch.setOffscreenPageLimit(5);
        pagerAdapter = new RecommendTabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mVpSearch.setAdapter(pagerAdapter);
        mTlSearch.setViewPager(mVpSearch);
        mTlSearch.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVpSearch.setCurrentItem(position);
            }
            
            @Override
            public void onTabReselect(int position) {
            }
        });
        // Both the tab strip and the pager start on intentType, treated here as a tab index.
        mTlSearch.setCurrentTab(intentType);
        mVpSearch.setCurrentItem(intentType);
        mVpSearch.addOnPageChangeListener(new NoOpPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every page change stops all players; on the video tab, autoplay of visible items
                // restarts after 200 ms, and the size check keeps the index within the list before
                // the cast.
                GSYVideoManager.releaseAllVideos();
                if (position == TAB_VIDEO) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fragments != null && fragments.size() > position) {
                                ((SearchVideoFragment) fragments.get(position)).autoPlayVisible();
                            }
                        }
                    }, 200);
                }
            }
        });
    }
    
    private void refreshFragments() {
        // Clears each page's previous results by its concrete type, skipping any fragment of
        // another type; performSearch calls it right before searchInFragments.
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SearchAllFragment) {
                    ((SearchAllFragment) fragment).clearResults();
                } else if (fragment instanceof SearchUserFragment) {
                    ((SearchUserFragment) fragment).clearList();
                } else if (fragment instanceof SearchPictureFragment) {
                    ((SearchPictureFragment) fragment).clearData();
                } else if (fragment instanceof SearchVideoFragment) {
                    ((SearchVideoFragment) fragment).clearResults();
                } else if (fragment instanceof com.synofen.app.ui.party.ui.SearchPartyFragment) {
                    ((com.synofen.app.ui.party.ui.SearchPartyFragment) fragment).clearSearch();
                }
            }
        }
    }
    
    private void performSearch(String keyword, int tabIndex) {
        // A null or blank keyword only restores the cursor and shows a hint toast; otherwise the
        // trimmed value, e.g. "  cat " becoming "cat", is used for the search and the history.
        if (keyword != null && !TextUtils.isEmpty(keyword.trim())) {
            keyword = keyword.trim();
            
            // Clear previous results in all fragments
            refreshFragments();
            
            // Reset tab counts
            updateTabCount(1, 0); // 用户
            updateTabCount(2, 0); // 私照
            updateTabCount(3, 0); // 视频
            updateTabCount(4, 0); // Party
            
            // Hides recommendations and the overlay container so results are the only visible
            // panel; the overlay fragments stay added and their fields keep their values.
            mLlRecommend.setVisibility(View.GONE);
            mFlSearchLabelContainer.setVisibility(View.GONE);
            mLlContent.setVisibility(View.VISIBLE);
            
            // tabIndex is 0 from the editor, the button and history chips, and comes from
            // intentType or searchWithType otherwise.
            mTlSearch.setCurrentTab(tabIndex);
            
            // Perform search in all fragments
            searchInFragments(keyword);
            
            KeyboardUtils.hideSoftInput(mEtSearch);
            mEtSearch.clearFocus();
            
            // Stores the keyword, moves or adds its chip to the front, then shows the history
            // section in case it was hidden as empty.
            SearchKeyHelper.getInstance().addKeyWord(keyword);
            addHistoryView(keyword);
            mRlSearchHistory.setVisibility(View.VISIBLE);
            mQflHistory.setVisibility(View.VISIBLE);
        } else {
            mEtSearch.setCursorVisible(true);
            ToastUtils.showTopToast(this, getString(R.string.text_input_search_content));
        }
    }
    
    private void searchInFragments(String keyword) {
        // Sends the same keyword to every page in one pass, so each tab loads its own results
        // whichever tab is showing.
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SearchAllFragment) {
                    ((SearchAllFragment) fragment).search(keyword);
                } else if (fragment instanceof SearchUserFragment) {
                    ((SearchUserFragment) fragment).search(keyword);
                } else if (fragment instanceof SearchPictureFragment) {
                    ((SearchPictureFragment) fragment).search(keyword);
                } else if (fragment instanceof SearchVideoFragment) {
                    ((SearchVideoFragment) fragment).search(keyword);
                } else if (fragment instanceof com.synofen.app.ui.party.ui.SearchPartyFragment) {
                    ((com.synofen.app.ui.party.ui.SearchPartyFragment) fragment).search(keyword);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works in stages: results first, then the hot word overlay, then the label overlay,
        // and only then the activity closes; each stage takes one press.
        KeyboardUtils.hideSoftInputFromActivity(this);
        
        // Search content is visible - hide the content
        if (mLlContent != null && mLlContent.getVisibility() == View.VISIBLE) {
            // Clearing the text runs the watcher's empty branch, which already hides results and
            // restores the recommendations and, if an overlay is held, its container; the explicit
            // GONE follows it.
            mEtSearch.setText("");
            mLlContent.setVisibility(View.GONE);
            return;
        }
        
        // Check if hot word fragment is showing
        if (hotWordFragment != null) {
            removeHotWordFragment();
            return;
        }
        
        // Check if more label fragment is showing
        if (moreSearchLabelFragment != null) {
            removeMoreLabelFragment();
            return;
        }
        
        // Default behavior - close the activity
        super.onBackPressed();
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideSoftInputFromActivity(this);
    }

    /**
     * Non-empty text hides recommendations and the overlay container and leaves results INVISIBLE
     * until a search makes them VISIBLE; empty text hides results and brings back recommendations,
     * plus the overlay container if an overlay fragment is still held.
     */
    public class SearchTextWatcher extends TextWatcherAdapter {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                mLlRecommend.setVisibility(View.GONE);
                mFlSearchLabelContainer.setVisibility(View.GONE);
                mIvClean.setVisibility(View.VISIBLE);
                mLlContent.setVisibility(View.INVISIBLE);
            } else {
                mLlContent.setVisibility(View.GONE);
                mIvClean.setVisibility(View.GONE);
                mLlRecommend.setVisibility(View.VISIBLE);
                if (moreSearchLabelFragment != null || hotWordFragment != null) {
                    mFlSearchLabelContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void addHistoryView(String content) {
        // Removes the first chip whose text equals content, so a repeated keyword moves to the
        // front instead of appearing twice; each lookup by tv_name is cast to TextView, so
        // item_search_key must use a TextView there.
        for (int i = 0; i < mQflHistory.getChildCount(); i++) {
            TextView child = (TextView) mQflHistory.getChildAt(i)
                    .findViewById(R.id.tv_name);
            if (child != null) {
                CharSequence value = child.getText();
                if (TextUtils.equals(value, content)) {
                    mQflHistory.removeView(mQflHistory.getChildAt(i));
                    break;
                }
            }
        }
        // Inflated with a null parent, so the root's layout attributes from XML are not applied
        // when it is added.
        View convertView = LayoutInflater.from(this).inflate(
                R.layout.item_search_key, null);
        final TextView name = (TextView) convertView
                .findViewById(R.id.tv_name);
        name.setText(content);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chip's text is read at click time, set in the editor first so the watcher
                // runs before the search, and searched on the first tab.
                String labelStr = name.getText().toString();
                if (mEtSearch != null) {
                    mEtSearch.setText(labelStr);
                    performSearch(labelStr, 0);
                }
            }
        });
        // Index 0 puts the newest keyword first.
        mQflHistory.addView(convertView, 0);
    }
    
    private void showMoreLabel(int labelType) {
        // Each call adds a new fragment with commitAllowingStateLoss, which also runs after state
        // is saved at the risk of the change being lost; the field keeps only the latest instance.
        moreSearchLabelFragment = MoreSearchLabelFragment.newInstance(labelType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_search_label_container, moreSearchLabelFragment, "MoreSearchLabelFragment");
        transaction.commitAllowingStateLoss();
        mFlSearchLabelContainer.setVisibility(View.VISIBLE);
    }
    
    private void showHotWord(int labelType) {
        hotWordFragment = SearchHotWordFragment.newInstance(labelType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_search_label_container, hotWordFragment, "SearchHotWordFragment");
        transaction.commitAllowingStateLoss();
        mFlSearchLabelContainer.setVisibility(View.VISIBLE);
    }
    
    private void removeMoreLabelFragment() {
        // Removes the overlay, hides the container and clears the field, so the next back press
        // falls through to the next stage.
        if (moreSearchLabelFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(moreSearchLabelFragment);
            transaction.commitAllowingStateLoss();
            mFlSearchLabelContainer.setVisibility(View.GONE);
            moreSearchLabelFragment = null;
        }
    }
    
    private void removeHotWordFragment() {
        if (hotWordFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(hotWordFragment);
            transaction.commitAllowingStateLoss();
            mFlSearchLabelContainer.setVisibility(View.GONE);
            hotWordFragment = null;
        }
    }

    private void showLiveModels(List<LiveGroundResponse.ModelListBean> datas) {
        // Adds a spacing decoration each time it is called; it runs once per successful model
        // response.
        SearchAllUserAdapter userAdapter = new SearchAllUserAdapter(datas);
        mRvLabelModel.addItemDecoration(new GridSpacingDecoration());
        mRvLabelModel.setAdapter(userAdapter);
    }
    
    private void loadHotParty() {
        // Fewer than three parties, or none, hides the row; a failed request hides it too unless
        // the activity is finishing.
        ApiClients.createYmApiService(ApiService.class)
                .listHotLabelV2()
                .compose(new YmRemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<SearchRecommendResponse>(this) {
                    @Override
                    public void onCatchNext(SearchRecommendResponse searchRecommendResponse) throws Exception {
                        // The callback can arrive after the screen starts finishing, so it returns
                        // without touching views.
                        if (isFinishing() || mRlHotParty == null) {
                            return;
                        }
                        if (searchRecommendResponse.getHotPartyList() == null ||
                                searchRecommendResponse.getHotPartyList().size() < 3) {
                            mRlHotParty.setVisibility(View.GONE);
                        } else {
                            mRlHotParty.setVisibility(View.VISIBLE);
                            // Cover mode 2 is copied onto every party item; for any other value
                            // each item keeps its own mode.
                            int partCoverMode = searchRecommendResponse.getPartCoverMode();
                            List<AudioLiveResponse.LiveListBean> list = searchRecommendResponse.getHotPartyList();
                            if (partCoverMode == 2) {
                                for (AudioLiveResponse.LiveListBean liveListBean : list) {
                                    liveListBean.setPartCoverMode(partCoverMode);
                                }
                            }
                            showHotParty(list);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (isFinishing()) {
                            return;
                        }
                        mRlHotParty.setVisibility(View.GONE);
                    }
                });
    }
    
    private void showHotParty(List<AudioLiveResponse.LiveListBean> datas) {
        SearchRecommendPartyAdapter partyAdapter = new SearchRecommendPartyAdapter();
        mRvHotParty.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvHotParty.setAdapter(partyAdapter);
        partyAdapter.setNewData(datas);
        partyAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A room id above 0 joins the room with the value 4, going through login first when
            // logged out; a non-positive id only opens login for logged-out users and does nothing
            // otherwise.
            AudioLiveResponse.LiveListBean partyBean = partyAdapter.getData().get(position);
            if (partyBean.getRoomId() > 0) {
                if (!AppPrefs.isUserLoggedIn()) {
                    LoginRedirect.joinAfterLogin(getContext(), partyBean.getRoomId(), 4);
                } else {
                    RoomJoinHelper.joinRoom(SearchActivity.this, partyBean.getRoomId(), 4);
                }
            } else {
                if (!AppPrefs.isUserLoggedIn()) {
                    WindowRedirectHelper.openLogin(SearchActivity.this);
                } 
            }
        });
    }

    /**
     * 打开分类详情页
     */
    private void openClassifyInfo(String name, String url, int num, int type, boolean isLabelType, int labelId) {
        // The count goes as a String extra, e.g. 12 becomes "12", while contentType and label_id
        // stay ints; isLabelType is sent under "isMain".
        Intent intent = new Intent(getContext(), ClassifyInfoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("label", name);
        intent.putExtra("num", num + "");
        intent.putExtra("contentType", type);
        intent.putExtra("isMain", isLabelType);
        intent.putExtra("label_id", labelId);
        startActivity(intent);
    }

    /**
     * Launches with intent_type 2, which initTabs and performSearch use as the starting tab index,
     * and the given text as the keyword searched on open.
     */
    public static void start(Context context, String content) {
        Intent intent = new Intent(context, SearchActivity.class)
                .putExtra("intent_type", 2)
                .putExtra("intent_word", content);
        context.startActivity(intent);
    }

    /**
     * 选择指定标签页
     */
    public void selectTab(int tabIndex) {
        // Moves the pager and the tab strip to the same index so both agree.
        mVpSearch.setCurrentItem(tabIndex);
        mTlSearch.setCurrentTab(tabIndex);
    }

    /**
     * 带指定标签页搜索
     */
    public void searchWithType(int tabIndex, String keyword) {
        // tabIndex is compared with TYPE_HOT_VIDEO: 2 opens the video tab (3), any other value the
        // picture tab (2). The text is set before the search so the watcher does not hide the
        // results afterwards.
        if (mEtSearch != null) {
            mEtSearch.setText(keyword);
            int position = tabIndex == TYPE_HOT_VIDEO ? TAB_VIDEO : TAB_PICTURE;
            performSearch(keyword, position);
        }
    }

    /**
     * Update tab title with count
     */
    public void updateTabCount(int position, int count) {
        // Positions without a page are ignored, such as 4 when parties are disabled. Labels are
        // rebuilt from the base title: a count of 0 or less shows it bare, 7 appends "(7)", and
        // 150 appends "(99+)".
        if (mTlSearch != null && fragments != null && position < fragments.size()) {
            TextView tabTextView = mTlSearch.getTitleView(position);
            if (tabTextView != null) {
                if (count <= 0) {
                    tabTextView.setText(titles.get(position));
                } else if (count > 99) {
                    tabTextView.setText(titles.get(position) + "(99+)");
                } else {
                    tabTextView.setText(titles.get(position) + "(" + count + ")");
                }
            }
        }
    }

}
