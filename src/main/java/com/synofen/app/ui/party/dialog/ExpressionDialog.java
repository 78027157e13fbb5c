/*
 * Shows a bottom sheet of expressions, ten per page, and sends the one the user picks to the
 * server together with the dialog's mikeId and inviteId. onCreate reads the list and ids from the
 * arguments, and onCreateView inflates a 200dp view and binds it. onViewCreated builds one
 * ExpressionFragment per page plus dot indicators, and onStart sets the sheet's peek height once
 * the sheet is laid out. A pick flows from a page fragment's select listener to sendExpression,
 * whose request is bound to the dialog's lifecycle.
 */
package com.synofen.app.ui.party.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synofen.app.R;
import com.synofen.app.base.NoLeakBottomSheetDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListExpressionResponse;
import com.synofen.app.ui.party.ui.ExpressionFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.pager.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;

import app.net2.ApiClients;
import api2.ApiService;

import com.synofen.app.base.net.BaseResponse;

import app.popup.NoOpPageChangeListener;

public class ExpressionDialog extends NoLeakBottomSheetDialogFragment {

    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.indicator_ll)
    public LinearLayout indicatorLl;

    /**
     * Sent with every expression request. It defaults to 0 when the argument is absent, as
     * inviteId does.
     */
    public int mikeId;

    public Unbinder unbinder;

    /**
     * One fragment per page, in page order; its size also sets the number of indicator dots.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<ListExpressionResponse.ExpressionBean> expressionList;
    public int inviteId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-frame bottom-sheet style applies before onCreateDialog builds
        // the dialog.
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme);
        mikeId = getArguments().getInt("mikeId", 0);
        expressionList = getArguments().getParcelableArrayList("expression_list");
        inviteId = getArguments().getInt("invite_id",0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The keyboard must not resize or pan the sheet, and the bottom animation plays on show
        // and hide.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_expression, container, false);
        // Fixed 200dp height, matching the peek height set in onStart, so the collapsed sheet
        // shows the whole view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(200));
        view.setLayoutParams(layoutParams);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        View view = getView();
        if (view != null) {
            // Posted so the view has a parent carrying CoordinatorLayout params before the
            // behavior is looked up.
            view.post(() -> {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                if (behavior != null) {
                    // 默认是关闭状态时的高度
                    behavior.setPeekHeight(DisplayUtils.dp2px(200));
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPager();
    }

    private void initViewPager() {
        // Ceiling division by ten: 23 expressions give 2 + 1 = 3 pages, 20 give 2, and an empty
        // list gives no pages.
        int page = expressionList.size() / 10 + (expressionList.size() % 10 > 0 ? 1 : 0);
        for (int i = 0; i < page; i++) {
            // Each fragment gets the whole list plus its page index.
            ExpressionFragment expressionFragment = ExpressionFragment.newInstance(expressionList, i);
            // The value the page reports is sent as the expression id.
            expressionFragment.setSelectListener(position -> {
                sendExpression(position);
            });
            fragments.add(expressionFragment);
        }
        // Dots are built before the adapter is set, with dot 0 highlighted to match the pager's
        // first page.
        updateIndicator();
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new NoOpPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Highlights only the dot at the selected index and dims the others.
                for (int i = 0; i < fragments.size(); i++) {
                    if (i == position) {
                        indicatorLl.getChildAt(i).setBackgroundResource(R.drawable.oval_white_4dp);
                    } else {
                        indicatorLl.getChildAt(i).setBackgroundResource(R.drawable.oval_4dffffff_4dp);
                    }
                }
            }
        });
    }

    private void updateIndicator() {
        // One page, or none, needs no indicator, so the row is hidden and no dots are added.
        if (fragments.size() > 1) {
            indicatorLl.setVisibility(View.VISIBLE);
        } else {
            indicatorLl.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            View view = new View(getContext());
            if (i == 0) {
                view.setBackgroundResource(R.drawable.oval_white_4dp);
            } else {
                view.setBackgroundResource(R.drawable.oval_4dffffff_4dp);
            }
            // Dots are 4dp wide and spaced 6dp apart; the first has no left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtils.dp2px(4), DisplayUtils.dp2px(4));
            if (i == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = DisplayUtils.dp2px(6);
            }
            indicatorLl.addView(view, params);
        }
    }

    private void sendExpression(int expressionId) {
        // Posts expressionId, mikeId and inviteId. The chain is disposed on FragmentEvent.DESTROY,
        // and a successful response needs no handling.
        ApiClients.createYmApiService(ApiService.class)
                .sendExpression(expressionId, mikeId,inviteId)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse response) throws Exception {

                    }
                });
    }

}
