/*
 * Shows a two-column grid of recommended picture sets inside PicDetailActivity, with a title bar
 * sized to the status bar and a back button. onInitFastData sizes the title, shows or hides the up
 * area from the host's singleArticle flag, starts the recommendation request and installs the
 * adapter. The response replaces the adapter data with up to four random entries chosen by
 * pickRandom. Tapping an item stashes the host's lists and article in GiftCache statics and opens
 * another PicDetailActivity for request 1001; onActivityResult copies those statics back onto the
 * host, which must be a PicDetailActivity that is also a BaseActivity.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.response.ListRecommandPicResponse;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.adapter.PicRecommandAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.config.GiftCache;
import app.network.ServiceFactory;
import app.ui.HeaderSpaceDecoration;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ScreenUtils;
import api.MainApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PicRecommandFragment extends BaseFragment {

    @BindView(R.id.recommand_rv)
    public RecyclerView recommandRv;
    @BindView(R.id.ll_up)
    public LinearLayout llUp;
    @BindView(R.id.rl_end_title)
    public RelativeLayout mRlEndTitle;

    /**
     * Starts empty and is handed to the adapter; the network response later replaces the adapter's
     * data through setNewData instead of filling this list.
     */
    public List<ArticleBean> articleList = new ArrayList<>();
    public PicRecommandAdapter adapter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_pic_recommand;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastData() {
        //处理title
        int height = DeviceUtils.getStatusBarHeight();
        ViewGroup.LayoutParams rlEndTitleLayoutParams = mRlEndTitle.getLayoutParams();
        // Compact titles use 41dp and others 44dp, plus the status bar height. For example, a 24px
        // status bar and 44dp at 3x density give 132 + 24 = 156px, and the 24px top padding keeps
        // the title content below the status bar.
        if (DeviceUtils.isCompactTitle()) {
            rlEndTitleLayoutParams.height = ScreenUtils.dp2px(41.0F) + height;
        } else {
            rlEndTitleLayoutParams.height = ScreenUtils.dp2px(44.0F) + height;
        }
        mRlEndTitle.setLayoutParams(rlEndTitleLayoutParams);
        mRlEndTitle.setPadding(0, height, 0, 0);


        // The up area is hidden when the host shows a single article.
        if (((PicDetailActivity)getActivity()).singleArticle){
            llUp.setVisibility(View.GONE);
        }else {
            llUp.setVisibility(View.VISIBLE);
        }

        loadRecommand();
        adapter = new PicRecommandAdapter(articleList);
        recommandRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recommandRv.addItemDecoration(new HeaderSpaceDecoration(DensityUtils.dp2px(mActivity, 6.0F), false));
        recommandRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saves the host's article list, picture list, current article and that article's
                // picture URLs so that onActivityResult can put them back after the child screen
                // returns; currentArticle carries the tapped recommendation.
                GiftCache.articleList = ((PicDetailActivity)getActivity()).articles;
                GiftCache.picList = ((PicDetailActivity)getActivity()).picList;
                GiftCache.currentArticleX = ((PicDetailActivity)getActivity()).article;
                GiftCache.picListY = ((PicDetailActivity)getActivity()).article.getPicListResponse().getPicUrlList();
                GiftCache.currentArticle  = (ArticleBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), PicDetailActivity.class);
                intent.putExtra("type",5);
                intent.putExtra("subtype",1);
                intent.putExtra("recommandClick",true);
                startActivityForResult(intent,1001);
            }
        });
    }

    private void loadRecommand() {
        ServiceFactory.createService(MainApi.class)
                .listRecommandPics()
                .compose(new RemoteTransformer(getActivity()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<ListRecommandPicResponse>(getActivity()) {
                    @Override
                    public void onNext(ListRecommandPicResponse listRecommandPicResponse) {
                        // Only four of the returned entries are shown; a list shorter than four is
                        // shown whole.
                        adapter.setNewData(pickRandom(listRecommandPicResponse.getPicList(), 4));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the host's state is restored from GiftCache however
        // the child screen finishes, and hideBars is called with false.
        if (requestCode == 1001) {
            ((PicDetailActivity)getActivity()).hideBars(false);
            ((PicDetailActivity)getActivity()).articles = GiftCache.articleList;
            ((PicDetailActivity)getActivity()).picList =  GiftCache.picList;
            ((PicDetailActivity)getActivity()).article = GiftCache.currentArticleX;
            ((PicDetailActivity)getActivity()).article.getPicListResponse().setPicUrlList(GiftCache.picListY);
        }
    }

    @OnClick(R.id.iv_end_back)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_end_back) {
            getActivity().onBackPressed();
        }
    }


    /**
     * Picks count distinct entries by drawing random indices and retrying whenever an index was
     * already taken (i-- repeats the step). For example, with size 10 and count 4, the draws 7, 2,
     * 7, 5, 0 give entries 7, 2, 5, 0, and the repeated 7 costs one extra draw. A list with fewer
     * than count items is returned as the same object; otherwise the loop ends because size is at
     * least count.
     */
    public List<ArticleBean> pickRandom(List<ArticleBean> initList, int count) {
        List<ArticleBean> randomList = new ArrayList<>();
        if (initList.size() < count) {
            return initList;
        }

        Random r = new Random();
        List<Integer> pickNum = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            int rn = r.nextInt(initList.size());
            if (!pickNum.contains(rn)) {
                randomList.add(initList.get(rn));
                pickNum.add(rn);
            } else {
                i--;
            }
        }
        return randomList;
    }
}
