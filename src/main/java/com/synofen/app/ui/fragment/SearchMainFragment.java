/*
 * Shows the search landing screen: two horizontal rows of photo and video labels, plus buttons
 * that swap in a hot-search or label-list fragment for one content type. Label data comes from
 * GiftCache.newLabelResponse when it is set, otherwise from a network request whose result feeds
 * the same two show methods. Tapping a label with a non-empty name starts ClassifyInfoActivity
 * with the label's cover URL, content count, type and id. The host must be a NewSearchActivity,
 * because onResume casts to it, and the activity field must be assigned in otherViewInit before
 * requestLabels runs.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.LabelApi;

import app.config.GiftCache;
import app.network.ServiceFactory;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.EasyFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.ui.activity.ClassifyInfoActivity;
import com.synofen.app.ui.activity.NewSearchActivity;
import com.synofen.app.ui.adapter.SearchMainVideoLabelAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import user.session.AppPrefs;

import java.util.List;

/**
 * @description: 搜索首页
 */
public class SearchMainFragment extends EasyFragment {

    public static final String TAG = "SearchMainFragment";

    /**
     * Content-type codes passed as the "type" bundle argument and as contentType; 1 matches the
     * article type and 2 the video type in openClassifyInfo's parameter notes.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    @BindView(R.id.tv_search_photo)
    public TextView mTvSearchPhoto;//搜索图片
    @BindView(R.id.tv_search_video)
    public TextView mTvSearchVideo;//搜索视频
    @BindView(R.id.rv_photo_label)
    public RecyclerView mRvPhotoLabel;//图片标签
    @BindView(R.id.iv_more_photo_label)
    public ImageView mIvMorePhotoLabel;//更多图片的标签
    @BindView(R.id.rv_video_label)
    public RecyclerView mRvVideoLabel;//视频标签
    @BindView(R.id.iv_more_video_label)
    public ImageView mIvMoreVideoLabel;//更多视频的标签

    /**
     * Host activity captured in otherViewInit; requestLabels binds its request to this activity's
     * DESTROY event, so it must be non-null by then.
     */
    public BaseActivity activity;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_main;
    }

    @Override
    public void onInitFastData() {
        // A cached response skips the network entirely; the request path below fills the rows but
        // does not write this cache.
        if (GiftCache.newLabelResponse != null) {
            showPhotoLabels(GiftCache.newLabelResponse);
            showVideoLabels(GiftCache.newLabelResponse);
        } else {
            requestLabels();
        }
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * 请求搜索标签
     */
    private void requestLabels() {
        // The request goes through RemoteTransformer and is then bound to the activity lifecycle,
        // so a response arriving after the activity is destroyed is dropped instead of touching
        // released views.
        ServiceFactory.createService(LabelApi.class)
                .getNewLabels()
                .compose(new RemoteTransformer<NewLabelResponse>(getBaseActivity()))
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<NewLabelResponse>(getBaseActivity()) {
                    @Override
                    public void onNext(NewLabelResponse newLabelResponse) {
                        if (newLabelResponse != null){
                            showPhotoLabels(newLabelResponse);
                            showVideoLabels(newLabelResponse);
                        }
                    }

                    // Does not call super, so whatever ToastObserver does on error is skipped and
                    // both label rows stay empty.
                    @Override
                    public void onError(ErrorException e) {

                    }
                });

    }

    @OnClick({R.id.ll_more_photo_label, R.id.ll_more_video_label, R.id.tv_search_photo, R.id.tv_search_video})
    public void onClick(View v) {
        // The photo and video search buttons open the hot-search fragment, and the two "more" rows
        // open the label list; each replaces this fragment.
        switch (v.getId()) {
            case R.id.tv_search_photo://搜索照片
                openHotFragment(TYPE_PHOTO);
                break;
            case R.id.tv_search_video://搜索视频
                openHotFragment(TYPE_VIDEO);
                break;
            case R.id.ll_more_photo_label://更多图片标签
                openLabelFragment(TYPE_PHOTO, false, false);
                break;
            case R.id.ll_more_video_label://更多视频标签
                openLabelFragment(TYPE_VIDEO, false, false);
                break;
        }
    }

    @Override
    public void onResume() {
        // Each time this fragment returns to the foreground it sets the host's search type to 0
        // and empties its search box; a host other than NewSearchActivity throws
        // ClassCastException here.
        super.onResume();
        ((NewSearchActivity) getBaseActivity()).updateSearchType(0);
        ((NewSearchActivity) getBaseActivity()).clearSearchText();
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        activity = getBaseActivity();
        // The photo button's caption depends on a stored preference and is set once here, not
        // again on resume.
        if (AppPrefs.isPrefInputSecretState()){
            mTvSearchPhoto.setText("私照");
        }else {
            mTvSearchPhoto.setText("照片");
        }
    }

    /**
     * 展示图片列表
     *
     * @param newLabelResponse 标签数据
     */
    private void showPhotoLabels(NewLabelResponse newLabelResponse) {
        // Guards against a finishing activity and against unbind having nulled the view, which can
        // happen when the network response arrives late. Each call builds a new layout manager and
        // adapter, so a second call replaces the row rather than appending to it.
        if (!mActivity.isFinishing() && mRvPhotoLabel != null) {
            List<NewLabelResponse.LabelListBean> labelList = newLabelResponse.getArticleLabelList();

            mRvPhotoLabel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<NewLabelResponse.LabelListBean, BaseViewHolder> adapter = new SearchMainVideoLabelAdapter();
            adapter.setNewData(labelList);
            mRvPhotoLabel.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener reads from the captured labelList, not from the adapter, so a
                    // position maps onto the list handed to setNewData; labels with a null or
                    // empty name are ignored.
                    String lable = labelList.get(position).getLabel_name();
                    String url = labelList.get(position).getBack_url();
                    int num = labelList.get(position).getContent_num();
                    if (!TextUtils.isEmpty(lable)) {
                        openClassifyInfo(lable, url, num, TYPE_PHOTO, true, labelList.get(position).getId());
                    }
                }

            });
        }
    }


    /**
     * 展示视频列表
     *
     * @param newLabelResponse 标签数据
     */
    private void showVideoLabels(NewLabelResponse newLabelResponse) {
        // Same flow as showPhotoLabels, using the video label list and TYPE_VIDEO.
        if (!mActivity.isFinishing() && mRvVideoLabel != null) {
            List<NewLabelResponse.LabelListBean> labelList = newLabelResponse.getVideoLabelList();
            mRvVideoLabel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<NewLabelResponse.LabelListBean, BaseViewHolder> adapter = new SearchMainVideoLabelAdapter();
            adapter.setNewData(labelList);
            mRvVideoLabel.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String lable = labelList.get(position).getLabel_name();
                    String url = labelList.get(position).getBack_url();
                    int num = labelList.get(position).getContent_num();
                    if (!TextUtils.isEmpty(lable)) {
                        openClassifyInfo(lable, url, num, TYPE_VIDEO, true, labelList.get(position).getId());
                    }
                }
            });
        }
    }

    /**
     * 打开搜索热搜界面
     *
     * @param type 根据类型打开热搜界面
     */
    private void openHotFragment(int type) {
        // The type travels as the "type" int argument; replaceFragment swaps out this fragment.
        SearchHotFragment searchHotFragment = new SearchHotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        searchHotFragment.setArguments(bundle);
        replaceFragment(searchHotFragment);
    }


    /**
     * 打开搜索分类界面
     *
     * @param type     根据类型 打开分类界面
     * @param isAdd    是否是加到已存在Fragment上，false，为替换
     */
    private void openLabelFragment(int type, boolean isAdd, boolean isShrink) {
        SearchLabelFragment searchLabelFragment = new SearchLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        searchLabelFragment.setArguments(bundle);
        // Both callers in this class pass isAdd false, so the label fragment replaces this one;
        // the add path would pass -1 to addFragment.
        if (isAdd) {
            addFragment(searchLabelFragment, true, -1, isAdd);
        } else {
            replaceFragment(searchLabelFragment);
        }
    }


    /**
     * @param label       分类
     * @param url         分类封面图地址
     * @param num         内容数
     * @param contentType 1.文章类型 2.视频类型
     */
    private void openClassifyInfo(String label, String url, int num, int contentType, boolean isMain, int labelId) {
        Intent intent = new Intent(mActivity, ClassifyInfoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("label", label);
        // The count is sent as a String, so 12 becomes "12", while contentType, isMain and
        // label_id stay typed extras.
        intent.putExtra("num", num + "");
        intent.putExtra("contentType", contentType);
        intent.putExtra("isMain", isMain);
        intent.putExtra("label_id", labelId);
        startActivity(intent);
    }
}
