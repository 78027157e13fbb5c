/*
 * Shows a party room's notice and a horizontal strip of recommended models as a bottom dialog;
 * each model has a short description and up to four pictures. When the server's opr status is 1,
 * the user can switch to edit mode and change all of these. The flow runs from initData, which
 * reads the room id, to initView, which starts loadNotice; the response then feeds setupModelList,
 * which builds both adapters in read mode. In edit mode an "add" placeholder sits at index 0 of
 * the model list, so selectedIndex is shifted by one whenever the mode changes. Picked pictures go
 * into pendingUploads and are sent one at a time. Each upload's callback removes the head of the
 * queue and starts the next upload, while uploadingCount keeps the dialog from closing or
 * switching models until the queue is drained.
 */
package com.synofen.app.ui.party.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.ProgressRequestBody;
import com.synofen.app.bean.ymresponse.NoticeModelPicBean;
import com.synofen.app.bean.ymresponse.PartyNoticeInfoResponse;
import com.synofen.app.bean.ymresponse.PartyNoticeInfoResponse.PartyPlayRecommendInfo;
import com.synofen.app.bean.ymresponse.PartyNoticeInfoResponse.PartyPlayRecommendModelInfo;
import com.synofen.app.bean.ymresponse.UploadNoticeModelPicResponse;
import com.synofen.app.bean.ymresponse.UploadPicBean;
import com.synofen.app.nim.common.ui.widget.CustomLinearLayoutManager;
import com.synofen.app.nim.common.util.YmKeyboardUtils;
import com.synofen.app.ui.party.adapter.NoticeModelPicAdapter;
import com.synofen.app.ui.party.adapter.PartyNoticeModelInfoAdapter;
import com.synofen.app.widget.widget.UploadProgressView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import api2.ApiService;
import app.decoration.CenterSpacingDecoration;
import app.log.Logger;
import app.net2.ApiClients;
import preview.PhotoPreviewLauncher;
import com.synofen.app.bean.ymresponse.BaseResponse2;
import user.session.AppPrefs;
import app.popup.ToastUtils;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.SoftKeyboardWatcher;
import app.util.TextWatcherAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Action;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import okhttp3.MultipartBody;

/**
 * 派对房间公告编辑弹窗
 */
public class PartyNoticeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_edit)
    public ImageView mIvEdit;
    @BindView(R.id.et_input_notice)
    public EditText mEtInputNotice;
    @BindView(R.id.rl_model_desc)
    public RelativeLayout mRlModelDesc;
    @BindView(R.id.et_input_model_desc)
    public EditText mEtInputModelDesc;
    @BindView(R.id.rv_model)
    public RecyclerView mRvModel;
    @BindView(R.id.iv_empty)
    public ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.tv_homepage)
    public TextView mTvHomepage;
    @BindView(R.id.tv_at)
    public TextView mTvAt;
    @BindView(R.id.tv_im)
    public TextView mTvIm;
    @BindView(R.id.rv_model_pic)
    public RecyclerView mRvModelPic;
    /**
     * Container that KeyboardListener moves up with setTranslationY while the model description
     * field has focus, and moves back to 0 when the keyboard hides.
     */
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    /**
     * Scrolled back to the top whenever the view switches between read and edit mode.
     */
    @BindView(R.id.nsv_notice)
    public NestedScrollView mNsvNotice;

    /**
     * Set in loadNotice from oprStatus == 1. When true, the edit icon is shown and the edit
     * listeners are installed; an "add" cell is offered only while both this and editing are true.
     */
    public boolean editable;
    /**
     * True between enterEditMode and exitEditMode. showModelDetail reads it to set up the picture
     * adapter and the description placeholder.
     */
    public boolean editing;
    public int roomId; //房间ID
    public PartyNoticeModelInfoAdapter modelInfoAdapter;
    public NoticeModelPicAdapter picAdapter;
    /**
     * Last notice known to match the server. saveNotice compares against it to skip unchanged
     * text, and updates it only after a successful save, so a failed save is retried on the next
     * attempt.
     */
    public String notice; //房间公告
    /**
     * Index into modelInfoAdapter's data. In edit mode index 0 is the add placeholder, so real
     * models start at 1; for example, model A at 0 in read mode becomes 1 after enterEditMode
     * inserts the placeholder.
     */
    public int selectedIndex;
    /**
     * Registered with SoftKeyboardWatcher in initEditListeners. It saves whichever field had focus
     * when the keyboard hides.
     */
    public KeyboardListener keyboardListener;//key board监听
    public BackKeyListener backKeyListener;
    /**
     * Starts true so that a keyboard hide saves the notice even if no focus-change event has fired
     * yet.
     */
    public boolean noticeFocused = true;
    public boolean modelDescFocused;
    /**
     * True while exactly one upload request is in flight. uploadNextPic checks it so that pictures
     * are sent strictly one after another.
     */
    public boolean uploading;
    /**
     * Number of pictures queued or in flight. It goes up when a picture is enqueued and down in
     * each upload's success or error callback. While it is above 0, the back key is swallowed,
     * model switching is ignored and leaving edit mode is refused.
     */
    public int uploadingCount;
    /**
     * FIFO queue whose head is the upload currently in flight. The head is removed only in that
     * upload's callback, just before the next upload is started.
     */
    public List<UploadPicBean> pendingUploads;  // 待上传队列

    @Override
    public int getLayoutId() {
        return R.layout.dialog_party_notice;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        // The height is a fixed 503dp plus a quarter of the screen width minus 56dp. For example,
        // on a 1080px-wide screen at density 3: 1509 + (1080 - 168) / 4 = 1509 + 228 = 1737px.
        return ScreenUtils.dp2px(503) + (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(56)) / 4;
    }

    @Override
    public void dismiss() {
        // Both fields lose their cursor and focusability before closing. The same steps appear in
        // dismissAllowingStateLoss and onDismiss, so the dialog handles them the same way
        // whichever path closes it.
        if (mEtInputNotice != null) {
            mEtInputNotice.setCursorVisible(false);
            mEtInputNotice.setFocusable(false);
        }
        if (mEtInputModelDesc != null) {
            mEtInputModelDesc.setCursorVisible(false);
            mEtInputModelDesc.setFocusable(false);
        }
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (mEtInputNotice != null) {
            mEtInputNotice.setCursorVisible(false);
            mEtInputNotice.setFocusable(false);
        }
        if (mEtInputModelDesc != null) {
            mEtInputModelDesc.setCursorVisible(false);
            mEtInputModelDesc.setFocusable(false);
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * loadNotice is asynchronous, so the views are filled later in its callback. The back-key
     * listener is installed at once so that uploads in progress can block closing.
     */
    @Override
    public void initView() {
        loadNotice();
        if (getDialog() != null) {
            backKeyListener = new BackKeyListener(this);
            getDialog().setOnKeyListener(backKeyListener);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches every listener that refers back to this fragment and nulls the model adapter
        // and host listener. Async callbacks that arrive later check modelInfoAdapter for null
        // before using it.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(null);
        }
        if (mEtInputNotice != null) {
            mEtInputNotice.setOnFocusChangeListener(null);
        }
        if (mEtInputModelDesc != null) {
            mEtInputModelDesc.setOnFocusChangeListener(null);
        }
        if (modelInfoAdapter != null) {
            modelInfoAdapter.setOnItemChildClickListener(null);
            modelInfoAdapter.setOnItemClickListener(null);
            modelInfoAdapter = null;
        }
        keyboardListener = null;
        backKeyListener = null;
        modelListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mEtInputNotice != null) {
            mEtInputNotice.setCursorVisible(false);
            mEtInputNotice.setFocusable(false);
        }
        if (mEtInputModelDesc != null) {
            mEtInputModelDesc.setCursorVisible(false);
            mEtInputModelDesc.setFocusable(false);
        }
        super.onDismiss(dialog);
    }

    @OnClick({R.id.iv_edit, R.id.et_input_notice, R.id.tv_homepage, R.id.tv_at, R.id.tv_im})
    public void onViewClicked(View view) {
        // One throttle check covers all five clickable views, so repeated taps in quick succession
        // are dropped.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_edit:
                // Leaving edit mode saves the notice, and the model description if it has focus,
                // only if the keyboard is still up. Leaving is refused while any picture is
                // queued or uploading.
                if (editing) {
                    if (YmKeyboardUtils.isSoftInputVisible(getActivity())) {
                        YmKeyboardUtils.hideSoftInput(mEtInputNotice);
                        saveNotice();
                        if (modelDescFocused) {
                            saveModelDesc();
                        }
                    }
                    if (uploading || uploadingCount > 0) {
                        app.util.ToastUtils.showTopToast(getActivity(), "正在上传照片，请稍后");
                        return;
                    }
                    // The flag is flipped before exitEditMode because exitEditMode calls
                    // showModelDetail, which reads editing to decide whether the add cell and the
                    // blank description are shown.
                    editing = false;
                    exitEditMode();
                } else {
                    // Set before enterEditMode so that showModelDetail, called from it, builds the
                    // picture list with the add cell and the editable adapter.
                    editing = true;
                    enterEditMode();
                }
                break;
            case R.id.et_input_notice:
                if (!editing) {
                    return;
                } else {
                    // Taps on the notice field do nothing in read mode. In edit mode, focus is
                    // requested first so that the keyboard opens for the notice field rather than
                    // the description field.
                    if (!YmKeyboardUtils.isSoftInputVisible(getActivity())) {
                        mEtInputNotice.requestFocus();
                        YmKeyboardUtils.showSoftInput(mEtInputNotice);
                    }
                }
                break;
            case R.id.tv_homepage:
                // The dialog is closed before the host is called. The action buttons are visible
                // only in read mode, so selectedIndex here counts from 0 with no placeholder, and
                // the size check guards against an empty list.
                dismissAllowingStateLoss();
                if (modelListener != null && modelInfoAdapter != null && modelInfoAdapter.getData().size() > selectedIndex) {
                    modelListener.onHomepageClick(modelInfoAdapter.getData().get(selectedIndex).getMid());
                }
                break;
            case R.id.tv_at:
                dismissAllowingStateLoss();
                if (modelListener != null && modelInfoAdapter != null && modelInfoAdapter.getData().size() > selectedIndex) {
                    modelListener.onAtClick(modelInfoAdapter.getData().get(selectedIndex).getUid(),
                            modelInfoAdapter.getData().get(selectedIndex).getNickname());
                }
                break;
            case R.id.tv_im:
                dismissAllowingStateLoss();
                if (modelListener != null && modelInfoAdapter != null && modelInfoAdapter.getData().size() > selectedIndex) {
                    int uid = modelInfoAdapter.getData().get(selectedIndex).getUid();
                    // Compares the model's uid with the logged-in user. The dialog has already
                    // been dismissed, so only the toast appears.
                    if (uid == AppPrefs.getYmUserId()) {
                        app.util.ToastUtils.showTopToast(getActivity(), "不可以与自己私聊哟");
                        return;
                    }
                    modelListener.onImClick(uid);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // roomId stays 0 if no arguments or no "room_id" key were supplied.
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getInt("room_id");
        }
    }

    private void loadNotice() {
        // The fetch is bound to the fragment's DESTROY event, so the callback below does not run
        // after the fragment is destroyed. The view null check covers the case where the views
        // have already been unbound.
        ApiClients.createYmApiService(ApiService.class)
                .getPartyPlayRecommendInfo(roomId)
                .compose(new YmRemoteTransformer<PartyNoticeInfoResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PartyNoticeInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PartyNoticeInfoResponse response) throws Exception {
                        if (response != null && response.getPartyPlayRecommendInfo() != null && mEtInputNotice != null) {
                            PartyPlayRecommendInfo partyPlayRecommendInfo = response.getPartyPlayRecommendInfo();
                            // A null notice becomes "" and a longer one is cut to 500 chars, which
                            // matches the limit the edit watcher enforces. The trimmed text is
                            // cached and shown with the cursor at its end.
                            editable = partyPlayRecommendInfo.getOprStatus() == 1;
                            if (partyPlayRecommendInfo.getNotice() == null) {
                                partyPlayRecommendInfo.setNotice("");
                            } else if (partyPlayRecommendInfo.getNotice().length() > 500) {
                                partyPlayRecommendInfo.setNotice(partyPlayRecommendInfo.getNotice().substring(0, 500));
                            }
                            notice = partyPlayRecommendInfo.getNotice();
                            mEtInputNotice.setText(partyPlayRecommendInfo.getNotice());
                            mEtInputNotice.setSelection(partyPlayRecommendInfo.getNotice().length());
                            setupModelList(partyPlayRecommendInfo.getModelInfoList());
                        }
                    }
                });
    }

    private void setupModelList(List<PartyPlayRecommendModelInfo> modelInfoList) {
        // The edit listeners are attached only for users who may edit. Both fields start disabled,
        // because the dialog always opens in read mode.
        if (editable) {
            mIvEdit.setVisibility(View.VISIBLE);
            initEditListeners();
        } else {
            mIvEdit.setVisibility(View.GONE);
        }
        mEtInputNotice.setEnabled(false);
        mEtInputModelDesc.setEnabled(false);
        // Focusability is removed until the posted runnable has scrolled to the top after layout.
        // This keeps the notice field from taking focus during the first layout; focusability is
        // then restored.
        mEtInputNotice.setFocusable(false);
        mNsvNotice.post(new Runnable() {
            @Override
            public void run() {
                mNsvNotice.scrollTo(0, 0);
                mEtInputNotice.setFocusable(true);
            }
        });

        mTvHomepage.setVisibility(View.VISIBLE);
        mTvAt.setVisibility(View.VISIBLE);
        mTvIm.setVisibility(View.VISIBLE);

        if (modelInfoList == null) {
            modelInfoList = new ArrayList<>();
        }

        // With no models, the empty image and text replace the list, description and pictures.
        // enterEditMode later shows the list again so that the add placeholder can be reached.
        if (modelInfoList.isEmpty()) {
            mIvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mRvModel.setVisibility(View.GONE);
            mRlModelDesc.setVisibility(View.GONE);
            mRvModelPic.setVisibility(View.GONE);
        } else {
            mIvEmpty.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.GONE);
            mRvModel.setVisibility(View.VISIBLE);
        }
        // The adapter starts non-editable; enterEditMode switches it to editable. The snap helper
        // lets the horizontal strip settle on a single item.
        modelInfoAdapter = new PartyNoticeModelInfoAdapter(modelInfoList, false, ((AppCompatActivity) getActivity()));
        modelInfoAdapter.setEnableLoadMore(false);
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(mRvModel);

        mRvModel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvModel.setAdapter(modelInfoAdapter);
        mRvModel.addItemDecoration(new CenterSpacingDecoration(ScreenUtils.dp2px(16), ScreenUtils.dp2px(16), ScreenUtils.dp2px(8)));
        modelInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartyPlayRecommendModelInfo clickModel = modelInfoAdapter.getData().get(position);
                // The add placeholder opens the model picker. Any other item is ignored while
                // uploads are pending, because queued pictures belong to the selected model.
                // Tapping the already-selected item does nothing.
                if (clickModel.isAdd()) {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    showModelSelectDialog();
                } else {
                    if (uploadingCount > 0) {
                        // 上传中暂时不能点击其他item
                        return;
                    }
                    if (selectedIndex != position) {
                        setItemSelected(selectedIndex, false);
                        selectedIndex = position;
                        setItemSelected(selectedIndex, true);
                        showModelDetail(clickModel);
                    }
                }
            }
        });
        modelInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    //删除该模特
                    sendSelectedIndex(modelInfoAdapter.getData().get(position).getUid());
                    if (selectedIndex >= position) {
                        setItemSelected(selectedIndex, false);
                    }
                    modelInfoAdapter.remove(position);
                    if (selectedIndex >= position) {
                        if (modelInfoAdapter.getData().size() > 1) {
                            selectedIndex = 1;
                            setItemSelected(selectedIndex, true);
                            showModelDetail(modelInfoAdapter.getData().get(1));
                        } else {
                            selectedIndex = 0;
                            mRlModelDesc.setVisibility(View.GONE);
                            mRvModelPic.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // The picture strip keeps the add cell at index 0 whenever a model has fewer than four
        // pictures. Its layout manager is a custom horizontal one.
        picAdapter = new NoticeModelPicAdapter(false);
        picAdapter.setEnableLoadMore(false);
        mRvModelPic.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, false));
        mRvModelPic.setAdapter(picAdapter);
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                final NoticeModelPicBean item = picAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Progress values: below 0 means the upload failed, 0 to 99 means it is
                        // uploading, and 100 or more means it is on the server. A failed picture
                        // never reached the server, so it is only removed locally. When three real
                        // pictures remain, the add cell is put back at index 0; for example,
                        // removing one failed picture from four real ones leaves [add, p1, p2,
                        // p3].
                        if (item.getProgress() < 0) {
                            //直接删除
                            picAdapter.remove(position);
                            if (picAdapter.getData().size() == 3 && picAdapter.getData().get(0).isAdd() == false) {
                                NoticeModelPicBean noticeModelPicBean = new NoticeModelPicBean();
                                noticeModelPicBean.setAdd(true);
                                picAdapter.addData(0, noticeModelPicBean);
                            }
                        } else if (item.getProgress() >= 100) {
                            //发接口删除
                            if (!TextUtils.isEmpty(item.getPicUrl()) && selectedIndex > 0 && modelInfoAdapter != null) {
                                // Pictures loaded from the server carry no tag, so the URL becomes
                                // the tag; findPicPositionByTag can then locate the cell when the
                                // delete response arrives. The selectedIndex > 0 check means this
                                // runs only with a real model selected in edit mode.
                                int targetUid = modelInfoAdapter.getData().get(selectedIndex).getUid();
                                if (TextUtils.isEmpty(item.getTag())) {
                                    item.setTag(item.getPicUrl());
                                }
                                removeUploadedPic(selectedIndex, item.getPicUrl(), targetUid, item.getTag());
                            }
                        } else {
                            //上传中...
                            Logger.log(tag, "onItemChildClick: 上传中的图片无法删除");
                        }
                        break;
                    case R.id.upload_progress_view:
                        //上传失败，重新上传
                        if (item.getProgress() < 0 && !TextUtils.isEmpty(item.getPicPath())) {
                            // A retry keeps the cell's existing tag, so the progress and result
                            // callbacks find the same cell. The count is raised and the job is
                            // queued under the currently selected model. If another upload is
                            // already in flight, uploadNextPic leaves this one waiting in the
                            // queue.
                            if (selectedIndex <= 0 || modelInfoAdapter == null)
                                return;
                            uploadingCount++;
                            int modelUid = modelInfoAdapter.getData().get(selectedIndex).getUid();
                            item.setProgress(0);
                            // The view may be off screen, in which case it is null; the bean's
                            // progress of 0 still drives the cell's state when it is bound again.
                            UploadProgressView progressView = (UploadProgressView) picAdapter.getViewByPosition(mRvModelPic, position, R.id.upload_progress_view);
                            if (progressView != null) {
                                progressView.setVisibility(View.VISIBLE);
                                progressView.setStatus("");
                                progressView.setViewProgress(0);
                            }
                            ImageView delView = (ImageView) picAdapter.getViewByPosition(mRvModelPic, position, R.id.iv_del);
                            if (delView != null) {
                                delView.setVisibility(View.GONE);
                            }
                            // 重新上传加入队列
                            if (pendingUploads == null) {
                                pendingUploads = new ArrayList<>();
                            }
                            pendingUploads.add(new UploadPicBean(selectedIndex, modelUid, item.getPicPath(), item.getTag()));
                            uploadNextPic();
                        }
                        break;
                    case R.id.iv_preview:
                        if (item.isAdd()) {
                            // The data size includes the add cell, so the number of pictures still
                            // allowed is 4 - size + 1. For example, [add, p1] has size 2, which
                            // allows 3 more.
                            openPicker(4 - picAdapter.getData().size() + 1);
                        } else {
                            //图片预览
                            List<NoticeModelPicBean> noticeModelPicBeans = picAdapter.getData();
                            String[] imgs;
                            View[] views;
                            List<Point> bounds = new ArrayList<>();
                            int startPreviewIndex = 0;
                            // The arrays exclude the add cell, so each entry is stored at i -
                            // startPreviewIndex. Example: for [add, p1, p2], tapping p2 at
                            // position 2 fills two-element arrays and passes position 2 with
                            // offset 1 to the launcher.
                            if (noticeModelPicBeans.get(0).isAdd()) {
                                imgs = new String[noticeModelPicBeans.size() - 1];
                                views = new View[noticeModelPicBeans.size() - 1];
                                startPreviewIndex = 1;
                            } else {
                                imgs = new String[noticeModelPicBeans.size()];
                                views = new View[noticeModelPicBeans.size()];
                                startPreviewIndex = 0;
                            }
                            for (int i = startPreviewIndex; i < noticeModelPicBeans.size(); i++) {
                                NoticeModelPicBean noticeModelPicBean = noticeModelPicBeans.get(i);
                                Point point = new Point();
                                point.x = ScreenUtils.getScreenWidth(getContext());
                                point.y = ScreenUtils.getScreenHeight(getContext()); // 屏幕高度
                                bounds.add(point);
                                views[i - startPreviewIndex] = picAdapter.getViewByPosition(mRvModelPic, i, R.id.iv_preview);
                                // Uploaded pictures (progress exactly 100) are shown from the URL
                                // prefix plus the stored URL; all others are shown from their
                                // local file path.
                                imgs[i - startPreviewIndex] = noticeModelPicBean.getProgress() == 100 ?
                                        AppPrefs.getYmUrlPrefixPic() + noticeModelPicBean.getPicUrl() : noticeModelPicBean.getPicPath();
                            }
                            PhotoPreviewLauncher.launch(getContext(), imgs, position, startPreviewIndex, views, bounds);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        if (modelInfoList.size() > 0) {
            // In read mode the first model is preselected at index 0, and its description and
            // pictures are shown.
            modelInfoList.get(0).setSelect(true);
            modelInfoAdapter.notifyItemChanged(0);
            selectedIndex = 0;
            showModelDetail(modelInfoList.get(0));
        }
    }

    private void initEditListeners() {
        // Truncating with setText re-enters this watcher, but the new length is 500, so the
        // truncation does not repeat.
        mEtInputNotice.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 500) {
                    mEtInputNotice.setText(s.subSequence(0, 500));
                    mEtInputNotice.setSelection(mEtInputNotice.getText().length());
                    ToastUtils.showWarning(getContext(), "不能超过500字哦");
                }
            }
        });
        mEtInputNotice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                noticeFocused = hasFocus;
            }
        });
        mEtInputModelDesc.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each setText below re-enters the watcher, so the two-line rule removes one char
                // per pass until the text fits in two lines. The toast is shown only while the
                // user is typing in the description. Without that check, a setText from
                // showModelDetail, which also passes through here when switching models, would
                // show it too.
                if (s.length() > 50) {
                    CharSequence temp = s.subSequence(0, 50);
                    mEtInputModelDesc.setText(temp);
                    mEtInputModelDesc.setSelection(mEtInputModelDesc.getText().length());
                    ToastUtils.showWarning(getContext(), "不能超过50字哦");
                }
                if (mEtInputModelDesc.getLineCount() > 2) {
                    final String content = mEtInputModelDesc.getText().toString();
                    mEtInputModelDesc.setText(content.substring(0, content.length() - 1));
                    mEtInputModelDesc.setSelection(mEtInputModelDesc.getText().length());
                    if (editing && modelDescFocused) {
                        ToastUtils.showWarning(getContext(), "不能超过两行哦");
                    }
                }
            }
        });
        mEtInputModelDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                modelDescFocused = hasFocus;
            }
        });
        keyboardListener = new KeyboardListener(this);
        // The watcher keeps only the listener, which refers to this fragment through a weak
        // reference.
        SoftKeyboardWatcher.watch(getActivity(), keyboardListener);
    }

    private void enterEditMode() {
        mIvEdit.setImageResource(R.mipmap.icon_notice_done);
        mEtInputNotice.setEnabled(true);
        mEtInputNotice.setSelection(mEtInputNotice.getText().toString().length());
        mEtInputModelDesc.setEnabled(true);

        mTvHomepage.setVisibility(View.GONE);
        mTvAt.setVisibility(View.GONE);
        mTvIm.setVisibility(View.GONE);

        // The list is shown even when it is empty so that the add placeholder can be tapped.
        mIvEmpty.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mRvModel.setVisibility(View.VISIBLE);
        mNsvNotice.scrollTo(0, 0);
        PartyPlayRecommendModelInfo addModel = new PartyPlayRecommendModelInfo();
        addModel.setAdd(true);
        // Inserting the placeholder at index 0 shifts every real model by one, so selectedIndex is
        // shifted too. For example, [A, B] with 0 selected becomes [add, A, B] with 1 selected. If
        // the placeholder is the only item, the details are hidden.
        modelInfoAdapter.addData(0, addModel);
        modelInfoAdapter.setEditable(true);
        modelInfoAdapter.notifyDataSetChanged();
        if (modelInfoAdapter.getData().size() > 1) {
            selectedIndex = selectedIndex + 1;
            if (selectedIndex >= 0 && selectedIndex < modelInfoAdapter.getData().size()) {
                showModelDetail(modelInfoAdapter.getData().get(selectedIndex));
            }
        } else {
            mRlModelDesc.setVisibility(View.GONE);
            mRvModelPic.setVisibility(View.GONE);
        }
    }

    private void exitEditMode() {
        mIvEdit.setImageResource(R.mipmap.icon_notice_edit);
        mEtInputNotice.setEnabled(false);
        mEtInputModelDesc.setEnabled(false);
        // The notice field is made non-focusable while scrolling to the top, then focusable again,
        // so that its focus does not pull the scroll position.
        mEtInputNotice.setFocusable(false);
        mNsvNotice.scrollTo(0, 0);
        mEtInputNotice.setFocusable(true);

        mTvHomepage.setVisibility(View.VISIBLE);
        mTvAt.setVisibility(View.VISIBLE);
        mTvIm.setVisibility(View.VISIBLE);

        // When there are no items at all, the empty state is shown and the placeholder removal is
        // skipped.
        if (modelInfoAdapter == null || modelInfoAdapter.getData() == null || modelInfoAdapter.getData().isEmpty()) {
            mIvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mRvModel.setVisibility(View.GONE);
            mRlModelDesc.setVisibility(View.GONE);
            mRvModelPic.setVisibility(View.GONE);
            return;
        }
        // This mirrors enterEditMode: the placeholder at 0 is removed and selectedIndex is moved
        // back by one. For example, [add, A, B] with 2 selected becomes [A, B] with 1 selected. An
        // index outside the list shows the null-model text.
        modelInfoAdapter.remove(0);
        modelInfoAdapter.setEditable(false);
        modelInfoAdapter.notifyDataSetChanged();
        selectedIndex -= 1;
        if (modelInfoAdapter.getData() == null || modelInfoAdapter.getData().isEmpty()) {
            mIvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.VISIBLE);
            mRvModel.setVisibility(View.GONE);
            mRlModelDesc.setVisibility(View.GONE);
            mRvModelPic.setVisibility(View.GONE);
        } else {
            if (selectedIndex >= 0 && selectedIndex < modelInfoAdapter.getData().size()) {
                showModelDetail(modelInfoAdapter.getData().get(selectedIndex));
            } else {
                showModelDetail(null);
            }
        }
    }

    private void saveNotice() {
        if (mEtInputNotice == null) {
            return;
        }
        // The local variable shadows the field. Empty text is refused with a toast and unchanged
        // text is skipped, so no request is sent for either.
        final String notice = mEtInputNotice.getText().toString().trim();
        if (TextUtils.isEmpty(notice)) {
            app.util.ToastUtils.showTopToast(getActivity(), "请输入厅公告");
            return;
        }
        if (TextUtils.equals(notice, this.notice)) {
            // 未改变
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .updateNotice(roomId, notice)
                .compose(new YmRemoteTransformer<BaseResponse2>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        PartyNoticeDialogFragment.this.notice = notice;
                    }
                });
    }

    private void saveModelDesc() {
        if (mEtInputModelDesc == null) {
            return;
        }
        final String modelDesc = mEtInputModelDesc.getText().toString().trim();
        if (TextUtils.isEmpty(modelDesc)) {
            app.util.ToastUtils.showTopToast(getActivity(), "请输入主播介绍信息");
            return;
        }
        // Saving needs selectedIndex > 0, meaning a real model selected in edit mode; the request
        // carries that model's uid. Text equal to the model's current description sends nothing.
        if (modelInfoAdapter != null && selectedIndex > 0 && modelInfoAdapter.getData().size() > selectedIndex) {
            final PartyPlayRecommendModelInfo modelInfo = modelInfoAdapter.getData().get(selectedIndex);
            if (TextUtils.equals(modelDesc, modelInfo.getDescribe())) {
                // 未改变
                return;
            }
            ApiClients.createYmApiService(ApiService.class)
                    .updateModelDescribe(roomId, modelInfo.getUid(), modelDesc)
                    .compose(new YmRemoteTransformer<BaseResponse2>(getContext()))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                        @Override
                        public void onCatchNext(BaseResponse2 response) throws Exception {

                            // The text is written to the model that was selected when the save
                            // was sent.
                            modelInfo.setDescribe(modelDesc);
                        }
                    });
        }
    }

    private void showModelSelectDialog() {
        PartyNoticeModelSelectDialogFragment dialogFragment = new PartyNoticeModelSelectDialogFragment();
        Bundle bundle = new Bundle();
        // The picker receives the room id, and the models chosen in it are appended after the
        // existing ones.
        bundle.putInt("room_id", roomId);
        dialogFragment.setArguments(bundle);
        dialogFragment.setCallback(new PartyNoticeModelSelectDialogFragment.SelectionCallback() {
            @Override
            public void onSelected(List<PartyPlayRecommendModelInfo> selectedModels) {
                if (modelInfoAdapter != null) {
                    modelInfoAdapter.addData(selectedModels);
                }
                // When only the placeholder was present, selectedIndex is 0 or below, so the first
                // newly added model, at index 1, is selected and shown.
                if (selectedIndex <= 0) {
                    if (modelInfoAdapter.getData() != null && modelInfoAdapter.getData().size() > 1) {
                        selectedIndex = 1;
                        setItemSelected(selectedIndex, true);
                        showModelDetail(modelInfoAdapter.getData().get(1));
                    }
                }

                // Item decorations are invalidated so that their offsets are recomputed for the
                // changed list.
                mRvModel.invalidateItemDecorations();
            }
        });
        dialogFragment.show(getFragmentManager(), "ModelSelectDialogFragment");
    }

    private void showModelDetail(PartyPlayRecommendModelInfo modelInfo) {
        // Always fills the description and picture strip from one model. A null model shows the
        // no-intro text with no pictures.
        mRlModelDesc.setVisibility(View.VISIBLE);
        picAdapter.setEditable(editing);
        if (modelInfo == null) {
            mEtInputModelDesc.setText("暂无介绍");
            mRvModelPic.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(modelInfo.getDescribe())) {
                // A description over 50 chars is cut and written back to the model, which matches
                // the watcher's limit. In edit mode an empty description is shown blank so the
                // user can type into it; otherwise the no-intro text is shown.
                if (modelInfo.getDescribe().length() > 50) {
                    modelInfo.setDescribe(modelInfo.getDescribe().substring(0, 50));
                }

                mEtInputModelDesc.setText(modelInfo.getDescribe());
                mEtInputModelDesc.setSelection(mEtInputModelDesc.getText().length());
            } else {
                if (editable && editing) {
                    mEtInputModelDesc.setText("");
                } else {
                    mEtInputModelDesc.setText("暂无介绍");
                }
            }

            List<NoticeModelPicBean> list = new ArrayList<>();
            if (modelInfo.getPicList() != null && !modelInfo.getPicList().isEmpty()) {
                // Server pictures have an empty path, no tag and progress 100, so they are treated
                // as already uploaded for preview and delete.
                for (String pic : modelInfo.getPicList()) {
                    NoticeModelPicBean bean = new NoticeModelPicBean();
                    bean.setPicPath("");
                    bean.setPicUrl(pic);
                    bean.setAdd(false);
                    bean.setProgress(100);
                    list.add(bean);
                }
            }
            // In edit mode the add cell is placed first when fewer than four pictures exist;
            // setNewData then replaces the whole strip.
            if (editable && editing && list.size() < 4) {
                NoticeModelPicBean addBean = new NoticeModelPicBean();
                addBean.setAdd(true);
                list.add(0, addBean);
            }
            mRvModelPic.setVisibility(View.VISIBLE);
            picAdapter.setNewData(list);
        }
    }

    private void openPicker(final int maxSelectium) {
        // Asks for storage permissions, then opens the gallery for images only, with no preview,
        // camera or crop. Request code 188 is handled in onActivityResult. If a permission is
        // permanently denied, the host's permission dialog is shown when the activity is a
        // BaseActivity.
        AndPermission.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        PictureSelector.create(PartyNoticeDialogFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .setMaxSelectNum(maxSelectium) // 最大图片选择数量
                                .setPreview(false)
                                .setCamera(false)
                                .setEnableCrop(false)
                                .startActivityForResult(188); //结果回调onActivityResult code
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(PartyNoticeDialogFragment.this, permissions)) {
                            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                                ((BaseActivity) getActivity()).showPermissionDialog();
                            }
                        }
                    }
                })
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    if (data == null) {
                        return;
                    }
                    // A picked image is uploaded only if a real model is selected (selectedIndex >
                    // 0); that model's uid is read once for the whole batch.
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    //上传图片
                    if (list != null && list.size() != 0 && selectedIndex > 0 && modelInfoAdapter != null) {
                        int targetUid = modelInfoAdapter.getData().get(selectedIndex).getUid();
                        for (int i = 0; i < list.size(); i++) {
                            LocalMedia media = list.get(i);
                            String uploadPath = media.isCut() ? media.getCutPath() : media.getPath();
                            // The tag joins the path and the current time in millis; cells are
                            // matched by tag through every later shift in the list.
                            String tag = uploadPath + System.currentTimeMillis();
                            NoticeModelPicBean item = new NoticeModelPicBean();
                            item.setAdd(false);
                            item.setPicPath(uploadPath);
                            item.setTag(tag);
                            item.setProgress(0);
                            // Each picture is appended with progress 0 and counted in
                            // uploadingCount before anything is sent, so the back key and model
                            // switching are blocked at once.
                            picAdapter.addData(item);
                            // 加入待上传队列，不立即上传
                            uploadingCount++;
                            if (pendingUploads == null) {
                                pendingUploads = new ArrayList<>();
                            }
                            // The target uid is stored with each queued item so the returned URL is
                            // written to the model that was selected when the picture was picked.
                            pendingUploads.add(new UploadPicBean(selectedIndex, targetUid, uploadPath, tag));
                        }
                        // 开始上传第一个
                        uploadNextPic();
                        // A size above 4 means the add cell plus four pictures. For example, [add,
                        // p1] with three more picked becomes size 5, and the add cell is removed.
                        // Tags keep later callbacks correct after this shift.
                        if (picAdapter.getData().size() > 4) {
                            // 超过4张时移除添加按钮
                            picAdapter.remove(0);
                        }
                    }
                    break;
                default:
            }
        }
    }

    /**
     * 上传图片
     *
     * @param modelPosition 模特位置：所有模特中
     * @param targetUid     模特uid
     * @param uploadPath    图片路径
     * @param tag           图片标签
     */
    public void uploadPic(final int modelPosition, final int targetUid, String uploadPath, final String tag) {
        // Marks one upload in flight and stops the dialog from being cancelled. The request is
        // multipart under "picFile", and its body reports progress for this tag through
        // UploadProgressCallback.
        uploading = true;
        setCancelable(false);
        File file = new File(uploadPath);
        ProgressRequestBody requestBody = new ProgressRequestBody(file, "image/*",
                new UploadProgressCallback(this, tag));
        MultipartBody.Part part = MultipartBody.Part.createFormData("picFile",
                file.getName(),
                requestBody);
        ApiClients.createYmApiService(ApiService.class)
                .uploadNoticeModelPic(roomId, targetUid, part)
                .compose(new YmRemoteTransformer<UploadNoticeModelPicResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<UploadNoticeModelPicResponse>(getContext()) {
                    @Override
                    public void onCatchNext(UploadNoticeModelPicResponse response) throws Exception {
                        // Cancelling is allowed again only when the count returns to 0, meaning
                        // nothing is queued or in flight.
                        uploadingCount--;
                        if (uploadingCount == 0) {
                            setCancelable(true);
                        }
                        // 处理成功
                        int pos = findPicPositionByTag(tag);
                        if (pos >= 0 && picAdapter != null) {
                            NoticeModelPicBean pic = picAdapter.getData().get(pos);
                            pic.setProgress(100);
                            if (response != null && response.getPicUrls() != null && !response.getPicUrls().isEmpty()) {
                                // 服务器返回了图片链接
                                String remoteUrl = response.getPicUrls().get(0);
                                pic.setPicUrl(remoteUrl);
                                // 更新 modelInfoAdapter 中对应模特的 picList
                                if (modelInfoAdapter != null && modelInfoAdapter.getData() != null) {
                                    // The URL is added to the model matched by uid rather than by
                                    // position, so the picture lands on the model it was uploaded
                                    // for even if the list changed meanwhile.
                                    for (PartyPlayRecommendModelInfo modelInfo : modelInfoAdapter.getData()) {
                                        if (modelInfo.isAdd() || modelInfo.getUid() != targetUid) {
                                            continue;
                                        }
                                        List<String> picList = modelInfo.getPicList();
                                        if (picList == null) {
                                            picList = new ArrayList<>();
                                        }
                                        picList.add(remoteUrl);
                                        modelInfo.setPicList(picList);
                                        break;
                                    }
                                }
                            }
                            // Views are updated only if they are on screen; otherwise the bean's
                            // progress of 100 drives the cell's state when it is bound again.
                            UploadProgressView progressView = (UploadProgressView) picAdapter.getViewByPosition(mRvModelPic, pos, R.id.upload_progress_view);
                            if (progressView != null) {
                                progressView.setVisibility(View.GONE);
                                progressView.setViewProgress(100);
                            }
                            ImageView delView = (ImageView) picAdapter.getViewByPosition(mRvModelPic, pos, R.id.iv_del);
                            if (delView != null) {
                                delView.setVisibility(View.VISIBLE);
                            }
                        }
                        // The in-flight flag is cleared and the finished head is removed before
                        // uploadNextPic runs; otherwise the next call would return early or send
                        // the same file again.
                        uploading = false;
                        // 处理：完成后清除已处理项并上传下一个
                        if (pendingUploads != null && !pendingUploads.isEmpty()) {
                            pendingUploads.remove(0);
                        }
                        uploadNextPic();
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        uploadingCount--;
                        if (uploadingCount == 0) {
                            setCancelable(true);
                        }
                        // 处理失败
                        int pos = findPicPositionByTag(tag);
                        if (pos >= 0 && picAdapter != null) {
                            NoticeModelPicBean pic = picAdapter.getData().get(pos);
                            // Progress -1 marks the picture as failed. Tapping its progress view
                            // then retries the upload, and its delete button removes it locally.
                            pic.setProgress(-1);
                            UploadProgressView progressView = (UploadProgressView) picAdapter.getViewByPosition(mRvModelPic, pos, R.id.upload_progress_view);
                            if (progressView != null) {
                                progressView.setVisibility(View.VISIBLE);
                                progressView.setStatus("重新上传");
                            }
                            ImageView delView = (ImageView) picAdapter.getViewByPosition(mRvModelPic, pos, R.id.iv_del);
                            if (delView != null) {
                                delView.setVisibility(View.VISIBLE);
                            }
                        }
                        // A failure also advances the queue, so the remaining pictures are still
                        // sent.
                        uploading = false;
                        // 处理：失败后也清除已处理项并上传下一个
                        if (pendingUploads != null && !pendingUploads.isEmpty()) {
                            pendingUploads.remove(0);
                        }
                        uploadNextPic();
                    }
                });
    }

    /**
     * 开始上传队列中的下一个图片
     */
    private void uploadNextPic() {
        // The head is only read here, not removed; the upload's callback removes it when the
        // upload finishes.
        if (uploading || pendingUploads == null || pendingUploads.isEmpty()) {
            return;
        }
        UploadPicBean next = pendingUploads.get(0);
        uploadPic(next.getModelPosition(), next.getUid(), next.getFilePath(), next.getTag());
    }

    /**
     * Linear search for the first cell whose tag equals the given one; returns -1 when the adapter
     * is missing, empty or holds no match.
     */
    private int findPicPositionByTag(String tag) {
        if (picAdapter != null && picAdapter.getData() != null && !picAdapter.getData().isEmpty()) {
            List<NoticeModelPicBean> datas = picAdapter.getData();
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(tag, datas.get(i).getTag())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sends the delete for the given model uid and URL. Only after the server confirms does it
     * remove the cell, found by tag, and the first matching URL from the model at modelPosition,
     * the index captured when the delete was sent.
     */
    private void removeUploadedPic(final int modelPosition, final String picUrl, int targetUid, final String tag) {
        ApiClients.createYmApiService(ApiService.class)
                .deletePartyPlayRecommendPic(roomId, targetUid, picUrl)
                .compose(new YmRemoteTransformer<BaseResponse2>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        // 处理成功，从picAdapter中移除该图片
                        if (picAdapter != null) {
                            int pos = findPicPositionByTag(tag);
                            if (pos >= 0 && pos < picAdapter.getData().size()) {
                                picAdapter.remove(pos);
                                // 删除后若不足4张，添加add图标
                                if (picAdapter.getData().size() == 3 && !picAdapter.getData().get(0).isAdd()) {
                                    // Mirrors the local delete: when three real pictures remain
                                    // and the add cell is missing, it is put back at index 0.
                                    NoticeModelPicBean addBean = new NoticeModelPicBean();
                                    addBean.setAdd(true);
                                    picAdapter.addData(0, addBean);
                                }
                                // 同时从modelInfoAdapter中移除对应的图片链接
                                if (modelInfoAdapter != null && modelInfoAdapter.getData() != null
                                        && modelPosition < modelInfoAdapter.getData().size()) {
                                    PartyPlayRecommendModelInfo modelInfo = modelInfoAdapter.getData().get(modelPosition);
                                    List<String> picList = modelInfo.getPicList();
                                    if (picList != null) {
                                        for (int i = 0; i < picList.size(); i++) {
                                            if (picList.get(i) != null && TextUtils.equals(picList.get(i), picUrl)) {
                                                picList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends operation 2 with the model's uid as a string; the list has already been updated
     * locally, and the success response is ignored.
     */
    private void sendSelectedIndex(int targetUid) {
        ApiClients.createYmApiService(ApiService.class)
                .modifyPartyPlayRecommendModelList(roomId, 2, String.valueOf(targetUid))
                .compose(new YmRemoteTransformer<BaseResponse2>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {

                    }
                });
    }

    private void setItemSelected(int index, boolean isSelected) {
        // Stores the flag on the model. If the item's view is on screen it is toggled directly;
        // otherwise notifyItemChanged makes the next bind apply it. Only a newly selected item is
        // scrolled toward the centre.
        modelInfoAdapter.getData().get(index).setSelect(isSelected);
        View itemView = modelInfoAdapter.getViewByPosition(mRvModel, index, R.id.rl_model_root);
        if (itemView != null) {
            itemView.setSelected(isSelected);
        } else {
            modelInfoAdapter.notifyItemChanged(index);
        }
        if (isSelected) {
            RecyclerView.ViewHolder viewHolder = mRvModel.findViewHolderForAdapterPosition(index);
            if (viewHolder != null) {
                View view = viewHolder.itemView;
                if (view != null) {
                    scrollToView(view, mRvModel);
                }
            }
        }
    }

    private void scrollToView(View targetView, RecyclerView recyclerView) {
        if (targetView == null || recyclerView == null) {
            return;
        }

        // 获取目标view在屏幕上的位置
        int[] location = new int[2];
        // The scroll distance is the item's centre minus the screen centre. For example, on a
        // 1080px screen, an item at x = 800 with width 200 gives 800 + 100 - 540 = 360px to the
        // right.
        targetView.getLocationOnScreen(location);
        int targetViewWidth = targetView.getWidth();
        int targetViewX = location[0]; // view左边X坐标

        int recyclerCentreX = ScreenUtils.getScreenWidth(getContext()) / 2;

        // 将目标item滚动到屏幕中心
        recyclerView.smoothScrollBy(targetViewX - recyclerCentreX + targetViewWidth / 2, 0);
    }

    /**
     * 监听软键盘变化
     */
    public static class KeyboardListener implements SoftKeyboardWatcher.OnKeyboardStateListener {

        /**
         * A weak reference keeps the keyboard watcher from holding the fragment. Each callback
         * returns early once the fragment is gone or being removed.
         */
        public WeakReference<PartyNoticeDialogFragment> fragmentRef;

        public KeyboardListener(PartyNoticeDialogFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onKeyboardChanged(int keyboardHeight, boolean isVisible) {
            if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().isRemoving()) {
                return;
            }
            // On hide, whichever field had focus is saved. The content shift is undone only when
            // the description had focus, because only that case moved it.
            if (!isVisible) {
                if (fragmentRef.get().noticeFocused) {
                    fragmentRef.get().saveNotice();
                }
                if (fragmentRef.get().modelDescFocused) {
                    fragmentRef.get().saveModelDesc();
                    if (fragmentRef.get().mLlContent != null) {
                        fragmentRef.get().mLlContent.setTranslationY(0);
                    }
                }
            } else {
                if (fragmentRef.get().modelDescFocused) {
                    if (fragmentRef.get().mLlContent != null) {
                        // Moves the content up by the keyboard height, less the quarter-width term
                        // used in getDialogHeight, less 16dp. For example, a 900px keyboard on a
                        // 1080px screen at density 3 gives -900 + 228 + 48 = -624px.
                        fragmentRef.get().mLlContent.setTranslationY(-keyboardHeight + (ScreenUtils.getScreenWidth(fragmentRef.get().getContext()) - ScreenUtils.dp2px(56)) / 4 + ScreenUtils.dp2px(16));

                    }
                }
            }
        }
    }

    /**
     * 监听返回键
     */
    public static class BackKeyListener implements DialogInterface.OnKeyListener {

        public WeakReference<PartyNoticeDialogFragment> fragmentRef;

        public BackKeyListener(PartyNoticeDialogFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning false when the fragment is gone leaves the key to the dialog's default
            // handling.
            if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().isRemoving()) {
                return false;
            }

            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {//监听返回键
                // The back key is consumed either way. With uploads pending nothing happens;
                // otherwise the dialog closes with state loss allowed.
                if (fragmentRef.get().uploadingCount > 0) {
                    return true;
                }
                fragmentRef.get().dismissAllowingStateLoss();
                return true;
            }
            return false;
        }
    }

    /**
     * Set by the host and cleared in onDestroyView. The click handlers check it for null before
     * calling it.
     */
    public ModelActionListener modelListener;

    public void setModelListener(ModelActionListener modelListener) {
        this.modelListener = modelListener;
    }

    /**
     * Called after the dialog has been dismissed, with the selected model's mid for the homepage
     * action and its uid for the other two; the @ action also gets the nickname.
     */
    public interface ModelActionListener {

        void onHomepageClick(int mid);

        void onAtClick(int uid, String nickName);

        void onImClick(int uid);
    }

    /**
     * 上传进度回调
     */
    public static class UploadProgressCallback implements ProgressRequestBody.UploadCallbacks {
        /**
         * Holds the fragment and the picture's tag; progress is routed to whichever cell carries
         * that tag when the update runs.
         */
        public final PartyNoticeDialogFragment fragment;
        public final String tag;

        UploadProgressCallback(PartyNoticeDialogFragment fragment, String tag) {
            this.fragment = fragment;
            this.tag = tag;
        }

        @Override
        public void onProgressUpdate(final int percentage) {
            // The update is posted to the UI thread because it touches views. It is dropped when
            // the fragment has no activity.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ProgressUpdateRunnable(this, percentage));
            }
        }

        @Override
        public void onError() {

        }
    }

    /**
     * 在主线程更新上传进度视图
     */
    public static class ProgressUpdateRunnable implements Runnable {
        public final UploadProgressCallback callback;
        public final int progress;

        ProgressUpdateRunnable(UploadProgressCallback callback, int progress) {
            this.callback = callback;
            this.progress = progress;
        }

        @Override
        public void run() {
            // The cell is looked up by tag when the runnable runs, since positions may shift
            // between the progress report and this call. The bean and the on-screen view, if any,
            // both get the new percentage.
            int pos = callback.fragment.findPicPositionByTag(callback.tag);
            if (pos >= 0 && callback.fragment.picAdapter != null) {
                NoticeModelPicBean picBean = callback.fragment.picAdapter.getData().get(pos);
                picBean.setProgress(progress);
                UploadProgressView progressView = (UploadProgressView) callback.fragment
                        .picAdapter
                        .getViewByPosition(callback.fragment.mRvModelPic, pos, R.id.upload_progress_view);
                if (progressView != null) {
                    progressView.setViewProgress(progress);
                }
            }
        }
    }
}
