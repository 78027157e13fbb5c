/*
 * Connects a MineFragment's layout to its fields and click handling through Butter Knife's
 * Unbinder contract. The constructor runs once against the inflated root view. It looks up each
 * view by resource id, checks its type, stores it in a fragment field, and attaches a debouncing
 * click listener that forwards to the fragment's single onClick(View) method. The clicked views
 * are also kept in this object so that unbind can later strip their listeners. unbind must come
 * after construction and may run at most once: it clears the fragment's fields, detaches every
 * listener and drops the fragment reference.
 */
package com.synofen.app.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synofen.app.R;
import com.synofen.app.nim.common.ui.widget.EdgeTransparentView;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.ObserverNestedScrollView;
import com.synofen.app.widget.PackageIconView;
import com.synofen.app.widget.SlideMenuItem;
import com.synofen.app.widget.YmSwitchView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * The type parameter accepts MineFragment or any subclass, so a subclass with the same field names
 * and the same onClick(View) can share this binding. Implementing Unbinder lets the owner release
 * all bindings through one unbind() call without knowing the individual views.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes. unbind uses a null value here to detect
     * that bindings were already cleared, so code that sets this field itself changes that check.
     */
    public T target;

    /**
     * Each view* field holds a view that received a click listener in the constructor. The views
     * are kept here rather than read back from the fragment because some of them have no fragment
     * field at all, and unbind needs every one of them to remove its listener.
     */
    public View viewSmiDetectionUpdate;

    public View viewSmiRecommend;

    public View viewSmiBind;

    public View viewTvLoginOther;

    public View viewClVipState;

    public View viewTvMyPackage;

    public View viewTicket;

    public View viewGift;

    public View viewGalley;

    public View viewFlSpecialFree;

    public View viewPoint;

    public View viewChosen;

    public View viewIvLevel;

    public View viewIvHoner;

    public View viewTvUserId;

    public View viewTvVisitNumb;

    public View viewTvVisit;

    public View viewIvLoginMobileBig;

    public View viewTvMedal;

    public View viewTvDress;

    public View viewSmiHistory;

    public View viewSmiMine;

    public View viewClRecharge;

    public View viewTvRecharge;

    public View viewLlCollection;

    public View viewTvUserIdCopy;

    public View viewSmiPrivilege;

    public View viewIvEdit;

    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent under source. The
        // quoted text names the field and method that need the view, so the exception message
        // points at the binding that failed rather than only a numeric id.
        view = Utils.findRequiredView(source, R.id.smi_detection_update, "field 'smiDetectionUpdate' and method 'onClick'");
        // castView checks the found view against SlideMenuItem.class and throws with the given
        // description on a mismatch, instead of failing later with a bare ClassCastException at
        // first use.
        target.smiDetectionUpdate = Utils.castView(view, R.id.smi_detection_update, "field 'smiDetectionUpdate'", SlideMenuItem.class);
        // Kept so unbind can call setOnClickListener(null) on this exact view, even after the
        // fragment's own field has been nulled.
        viewSmiDetectionUpdate = view;
        // Butter Knife's debouncing listener disables clicks globally once one is taken and
        // re-enables them on the next main-loop pass. A second tap that lands before that pass, on
        // this view or on any other debounced view, is dropped, so a double tap does not open the
        // same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener captures the constructor's target parameter, not this.target, so
                // the fragment stays reachable from the view until unbind detaches the listener.
                // The handler receives only the clicked view, so telling the buttons apart depends
                // on that argument.
                target.onClick(v);
            }
        });
        // The three switches and the tip text are bound for field access only.
        // findRequiredViewAsType combines lookup and type check in one call, and no listener is
        // attached, so these views have no entry in the view* fields.
        target.mSvPicState = Utils.findRequiredViewAsType(source, R.id.sv_pic_state, "field 'mSvPicState'", YmSwitchView.class);
        target.mSvSecret = Utils.findRequiredViewAsType(source, R.id.sv_secret, "field 'mSvSecret'", YmSwitchView.class);
        target.mSvCamera = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'mSvCamera'", YmSwitchView.class);
        target.tvSecretTip = Utils.findRequiredViewAsType(source, R.id.tv_secret_tip, "field 'tvSecretTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.smi_recommend, "field 'smiRecommend' and method 'onClick'");
        target.smiRecommend = Utils.castView(view, R.id.smi_recommend, "field 'smiRecommend'", SlideMenuItem.class);
        viewSmiRecommend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id and the field name differ here: the binding is keyed only by R.id.jump_right_iv
        // and the MmPicWindow type check, so renaming either side separately breaks the lookup or
        // the cast.
        target.mPicWindow = Utils.findRequiredViewAsType(source, R.id.jump_right_iv, "field 'mPicWindow'", MmPicWindow.class);
        target.mClMine = Utils.findRequiredViewAsType(source, R.id.cl_mine, "field 'mClMine'", ConstraintLayout.class);
        target.mTvYdCount = Utils.findRequiredViewAsType(source, R.id.tv_yd_count, "field 'mTvYdCount'", TextView.class);
        target.mIvMoreCollect = Utils.findRequiredViewAsType(source, R.id.iv_more_collect, "field 'mIvMoreCollect'", ImageView.class);
        target.mTvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'mTvCollectCount'", TextView.class);
        target.mTvCollectEmpty = Utils.findRequiredViewAsType(source, R.id.tv_collect_empty, "field 'mTvCollectEmpty'", TextView.class);
        // Only the RecyclerView itself is bound. Its adapter and layout manager are not set here,
        // so they must be installed by the fragment after construction.
        target.mRvCollection = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'mRvCollection'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.smi_bind, "field 'mSmiBind' and method 'onClick'");
        target.mSmiBind = Utils.castView(view, R.id.smi_bind, "field 'mSmiBind'", SlideMenuItem.class);
        viewSmiBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_other, "field 'mTvLoginOther' and method 'onClick'");
        target.mTvLoginOther = Utils.castView(view, R.id.tv_login_other, "field 'mTvLoginOther'", TextView.class);
        viewTvLoginOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without a type check because the field is a plain View. Any view class carrying
        // this id is accepted.
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'mStatusBar'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObserverNestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.cl_vip_state, "field 'mClVipState' and method 'onClick'");
        target.mClVipState = Utils.castView(view, R.id.cl_vip_state, "field 'mClVipState'", ConstraintLayout.class);
        viewClVipState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mTvVipTime'", TextView.class);
        target.mIvVipMy = Utils.findRequiredViewAsType(source, R.id.iv_vip_my, "field 'mIvVipMy'", ImageView.class);
        // The id is tv_my_package and the check is against TextView, whatever the field's prefix
        // suggests. The fragment must declare mSmiMyPackage as TextView or a supertype for this
        // assignment to compile.
        view = Utils.findRequiredView(source, R.id.tv_my_package, "field 'mSmiMyPackage' and method 'onClick'");
        target.mSmiMyPackage = Utils.castView(view, R.id.tv_my_package, "field 'mSmiMyPackage'", TextView.class);
        viewTvMyPackage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ticketView, "field 'mTickView' and method 'onClick'");
        // The ticket, gift, galley, point and chosen entries all resolve to PackageIconView and
        // each gets its own listener. A layout that swaps any of them for another class fails the
        // castView check when the binding is built.
        target.mTickView = Utils.castView(view, R.id.ticketView, "field 'mTickView'", PackageIconView.class);
        viewTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.giftView, "field 'mGiftView' and method 'onClick'");
        target.mGiftView = Utils.castView(view, R.id.giftView, "field 'mGiftView'", PackageIconView.class);
        viewGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.galleyView, "field 'mGalleyView' and method 'onClick'");
        target.mGalleyView = Utils.castView(view, R.id.galleyView, "field 'mGalleyView'", PackageIconView.class);
        viewGalley = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mJumpBelowPackage = Utils.findRequiredViewAsType(source, R.id.jump_below_package, "field 'mJumpBelowPackage'", MmPicWindow.class);
        // The refresh layout is only stored. Its refresh listener is not set by this binding.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_special_free, "field 'mFlSpecialFree' and method 'onClick'");
        target.mFlSpecialFree = Utils.castView(view, R.id.fl_special_free, "field 'mFlSpecialFree'", FrameLayout.class);
        viewFlSpecialFree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlSpecialFree = Utils.findRequiredViewAsType(source, R.id.ll_special_free, "field 'mLlSpecialFree'", LinearLayout.class);
        // The text view found under R.id.tv_speical_free is stored in mTvCountDown. The id
        // spelling must match the layout exactly, because lookup is by generated resource
        // constant.
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_speical_free, "field 'mTvCountDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pointView, "field 'mPointView' and method 'onClick'");
        target.mPointView = Utils.castView(view, R.id.pointView, "field 'mPointView'", PackageIconView.class);
        viewPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chosenView, "field 'mChosenView' and method 'onClick'");
        target.mChosenView = Utils.castView(view, R.id.chosenView, "field 'mChosenView'", PackageIconView.class);
        viewChosen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvSpecialFreeName = Utils.findRequiredViewAsType(source, R.id.tv_special_free_name, "field 'mTvSpecialFreeName'", TextView.class);
        target.mClLoginedUi = Utils.findRequiredViewAsType(source, R.id.cl_logined_ui, "field 'mClLoginedUi'", ConstraintLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        // Two separate avatar views are required, a static ImageView and an SVGAImageView. Both
        // must exist in the layout even if only one is shown at a time.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.mSivAvatar = Utils.findRequiredViewAsType(source, R.id.siv_avatar, "field 'mSivAvatar'", SVGAImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.mIvVipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'mIvVipLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_level, "field 'mIvLevel' and method 'onClick'");
        target.mIvLevel = Utils.castView(view, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
        viewIvLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_honer, "field 'mIvHoner' and method 'onClick'");
        target.mIvHoner = Utils.castView(view, R.id.iv_honer, "field 'mIvHoner'", ImageView.class);
        viewIvHoner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'mTvUserId' and method 'onClick'");
        target.mTvUserId = Utils.castView(view, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        viewTvUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visit_numb, "field 'mTvVisitNumb' and method 'onClick'");
        target.mTvVisitNumb = Utils.castView(view, R.id.tv_visit_numb, "field 'mTvVisitNumb'", TextView.class);
        viewTvVisitNumb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_visit, "field 'mTvVisit' and method 'onClick'");
        target.mTvVisit = Utils.castView(view, R.id.tv_visit, "field 'mTvVisit'", TextView.class);
        viewTvVisit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvNewVisitNumb = Utils.findRequiredViewAsType(source, R.id.tv_new_visit_numb, "field 'mTvNewVisitNumb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_login_mobile_big, "field 'mIvLoginMobileBig' and method 'onClick'");
        target.mIvLoginMobileBig = Utils.castView(view, R.id.iv_login_mobile_big, "field 'mIvLoginMobileBig'", ImageView.class);
        viewIvLoginMobileBig = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_medal, "field 'mTvMedal' and method 'onClick'");
        target.mTvMedal = Utils.castView(view, R.id.tv_medal, "field 'mTvMedal'", TextView.class);
        viewTvMedal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtvCover = Utils.findRequiredViewAsType(source, R.id.etv_cover, "field 'mEtvCover'", EdgeTransparentView.class);
        // Another untyped binding: any View under view_cover_mask satisfies it, and no click
        // handling is attached.
        target.mViewCoverMask = Utils.findRequiredView(source, R.id.view_cover_mask, "field 'mViewCoverMask'");
        view = Utils.findRequiredView(source, R.id.tv_dress, "field 'mTvDress' and method 'onClick'");
        target.mTvDress = Utils.castView(view, R.id.tv_dress, "field 'mTvDress'", TextView.class);
        viewTvDress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the descriptions mention only "method 'onClick'": these views get a
        // listener but no fragment field. The local view* field is the only reference this class
        // keeps, and it exists solely so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.smi_history, "method 'onClick'");
        viewSmiHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.smi_mine, "method 'onClick'");
        viewSmiMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_recharge, "method 'onClick'");
        viewClRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
        viewTvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collection, "method 'onClick'");
        viewLlCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_id_copy, "method 'onClick'");
        viewTvUserIdCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.smi_privilege, "method 'onClick'");
        viewSmiPrivilege = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last listener view. Views added to the layout later need both a lookup here and a
        // matching detach in unbind, or their listener keeps referencing the fragment.
        view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onClick'");
        viewIvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The CallSuper annotation obliges any overriding subclass binding to call this method.
     * Skipping it would leave the fragment fields set and the listeners attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the null check and all the field clears work on one reference,
        // while this.target is still set until the very end.
        T target = this.target;
        // A second unbind call, or a call after a failed first one that already reached the final
        // line, throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears each view field that the constructor assigned on the fragment, so the fragment no
        // longer holds the destroyed view tree. Fields bound only for a listener, such as the
        // history or recharge entries, never had a fragment field and are not listed.
        target.smiDetectionUpdate = null;
        target.mSvPicState = null;
        target.mSvSecret = null;
        target.mSvCamera = null;
        target.tvSecretTip = null;
        target.smiRecommend = null;
        target.mPicWindow = null;
        target.mClMine = null;
        target.mTvYdCount = null;
        target.mIvMoreCollect = null;
        target.mTvCollectCount = null;
        target.mTvCollectEmpty = null;
        target.mRvCollection = null;
        target.mSmiBind = null;
        target.mTvLoginOther = null;
        target.mStatusBar = null;
        target.mScrollView = null;
        target.mClVipState = null;
        target.mTvVipTime = null;
        target.mIvVipMy = null;
        target.mSmiMyPackage = null;
        target.mTickView = null;
        target.mGiftView = null;
        target.mGalleyView = null;
        target.mJumpBelowPackage = null;
        target.mRefreshLayout = null;
        target.mFlSpecialFree = null;
        target.mLlSpecialFree = null;
        target.mTvCountDown = null;
        target.mPointView = null;
        target.mChosenView = null;
        target.mTvSpecialFreeName = null;
        target.mClLoginedUi = null;
        target.mIvCover = null;
        target.ivAvatar = null;
        target.mSivAvatar = null;
        target.tvName = null;
        target.mIvVipLogo = null;
        target.mIvLevel = null;
        target.mIvHoner = null;
        target.mTvUserId = null;
        target.mTvVisitNumb = null;
        target.mTvVisit = null;
        target.mTvNewVisitNumb = null;
        target.mIvLoginMobileBig = null;
        target.mTvMedal = null;
        target.mEtvCover = null;
        target.mViewCoverMask = null;
        target.mTvDress = null;

        // Each stored view has its listener removed before the reference is dropped. This breaks
        // the view-to-fragment link held through the captured target. The local field is then
        // nulled so this binding object also releases the view.
        viewSmiDetectionUpdate.setOnClickListener(null);
        viewSmiDetectionUpdate = null;
        viewSmiRecommend.setOnClickListener(null);
        viewSmiRecommend = null;
        viewSmiBind.setOnClickListener(null);
        viewSmiBind = null;
        viewTvLoginOther.setOnClickListener(null);
        viewTvLoginOther = null;
        viewClVipState.setOnClickListener(null);
        viewClVipState = null;
        viewTvMyPackage.setOnClickListener(null);
        viewTvMyPackage = null;
        viewTicket.setOnClickListener(null);
        viewTicket = null;
        viewGift.setOnClickListener(null);
        viewGift = null;
        viewGalley.setOnClickListener(null);
        viewGalley = null;
        viewFlSpecialFree.setOnClickListener(null);
        viewFlSpecialFree = null;
        viewPoint.setOnClickListener(null);
        viewPoint = null;
        viewChosen.setOnClickListener(null);
        viewChosen = null;
        viewIvLevel.setOnClickListener(null);
        viewIvLevel = null;
        viewIvHoner.setOnClickListener(null);
        viewIvHoner = null;
        viewTvUserId.setOnClickListener(null);
        viewTvUserId = null;
        viewTvVisitNumb.setOnClickListener(null);
        viewTvVisitNumb = null;
        viewTvVisit.setOnClickListener(null);
        viewTvVisit = null;
        viewIvLoginMobileBig.setOnClickListener(null);
        viewIvLoginMobileBig = null;
        viewTvMedal.setOnClickListener(null);
        viewTvMedal = null;
        viewTvDress.setOnClickListener(null);
        viewTvDress = null;
        viewSmiHistory.setOnClickListener(null);
        viewSmiHistory = null;
        viewSmiMine.setOnClickListener(null);
        viewSmiMine = null;
        viewClRecharge.setOnClickListener(null);
        viewClRecharge = null;
        viewTvRecharge.setOnClickListener(null);
        viewTvRecharge = null;
        viewLlCollection.setOnClickListener(null);
        viewLlCollection = null;
        viewTvUserIdCopy.setOnClickListener(null);
        viewTvUserIdCopy = null;
        viewSmiPrivilege.setOnClickListener(null);
        viewSmiPrivilege = null;
        viewIvEdit.setOnClickListener(null);
        viewIvEdit = null;

        // Cleared last. It is the marker that makes the check at the start of unbind reject any
        // later call.
        this.target = null;
    }
}
