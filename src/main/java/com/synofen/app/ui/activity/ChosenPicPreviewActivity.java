/*
 * Shows a chosen item's pictures in a swipeable pager and can buy that item. initVariables reads a
 * JSON-encoded ChosenBean and a start page from the intent. initViews uses them to build the
 * pager, and finishes the screen if no bean could be parsed. buyChosen sends a purchase request
 * for the bean. On success it marks the result as OK, records the purchase locally, stores the
 * returned balance and tells the pager adapter to refresh. On failure it may open another screen,
 * depending on the error code.
 */
package com.synofen.app.ui.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.network.ServiceFactory;
import app.pager.ChosenPicPagerAdapter;
import app.util.DeviceUtils;
import app.util.StatusBarUtils;

import api.JifenApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.bean.response.BuyChosenResponse;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import user.session.AppPrefs;

public class ChosenPicPreviewActivity extends BaseActivity {
  @BindView(R.id.rl_top) public RelativeLayout mRlTop;
  @BindView(R.id.vp_pic) public ViewPager mVpPic;

  /**
   * Stays null when the extra is absent or not valid JSON; every later use checks for this.
   */
  public ChosenListResponse.ChosenBean chosenBean;
  public int currentPosition;

  public ChosenPicPagerAdapter pagerAdapter;

  @Override
  public void initVariables() {
    String chosenBeanJson = getIntent().getStringExtra("intent_serialize_data");
    // A syntax error is only printed, which leaves chosenBean null so that initViews closes the
    // screen.
    try {
      chosenBean = new Gson().fromJson(chosenBeanJson, ChosenListResponse.ChosenBean.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    // Defaults to the first page when no position was passed.
    currentPosition = getIntent().getIntExtra("intent_pos", 0);
    StatusBarUtils.setStatusBarAlpha(this, 0.0F);
  }

  @Override
  public int getContentViewLayoutID() {
    return R.layout.activity_chosen_pic_preview;
  }

  @Override
  public boolean shouldBindEvent() {
    return false;
  }

  @Override
  public void initViews() {
    // Returning right after finish keeps the code below from building a pager with no data.
    if (chosenBean == null) {
      finish();
      return;
    }
    // The cast needs the top bar's parent to supply margin layout parameters; any other kind
    // throws here.
    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mRlTop.getLayoutParams();
    p.topMargin = DeviceUtils.getStatusBarHeight();
    mRlTop.setLayoutParams(p);

    pagerAdapter = new ChosenPicPagerAdapter(getSupportFragmentManager(), chosenBean);
    mVpPic.setAdapter(pagerAdapter);
    // ViewPager clamps an out-of-range position to the first or last page.
    mVpPic.setCurrentItem(currentPosition);
  }

  @OnClick(R.id.iv_back) public void onViewClicked(View view) {
    if (view.getId() == R.id.iv_back) finish();
  }

  public void buyChosen() {
    if(chosenBean ==null){
      return;
    }

    // Copied into final locals so the observer below can read them after the request completes.
    final int contentId=chosenBean.getContentId();
    final int payType=chosenBean.getPayType();
    ServiceFactory.createService(JifenApi.class)
        .buyContent(contentId,
            payType,chosenBean.getPayAmount())
        .compose(new RemoteTransformer<BuyChosenResponse>(getContext()))
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new ToastObserver<BuyChosenResponse>(getContext()) {
          @Override
          public void onNext(BuyChosenResponse buyChosenResponse) {
            ChosenPicPreviewActivity.this.setResult(Activity.RESULT_OK);

            PurchasedStateHelper.getInstance().addPurchased(3, contentId);
            // A pay type of 1 updates the stored youdou balance; any other pay type updates the
            // point balance.
            if (payType==1){
              AppPrefs.setYoudouCount(buyChosenResponse.getYdBalance());
            }else{
              AppPrefs.setPointCount(buyChosenResponse.getJifenBalance());
            }
            // The adapter is flagged and notified so the pager can redraw its pages with the
            // purchased state.
            if (ChosenPicPreviewActivity.getPagerAdapter(ChosenPicPreviewActivity.this) != null) {
              ChosenPicPreviewActivity.getPagerAdapter(ChosenPicPreviewActivity.this).setNeedRefresh(true);
              ChosenPicPreviewActivity.getPagerAdapter(ChosenPicPreviewActivity.this).notifyDataSetChanged();
            }

          }

          @Override
          public void onError(ErrorException ee) {
            // The base error handling runs first; only codes 1053 and 202 lead on to another
            // screen.
            super.onError(ee);
            if (ee.code==1053){
              MyPackageActivity.start(getContext(),3,true);
            }else if (ee.code==202){
              RechargeDialogActivity.launch(getContext(), 0, 0, "余额不足", "");
            }
          }
        });
  }

  public static ChosenPicPagerAdapter getPagerAdapter(ChosenPicPreviewActivity activity) {
    return activity.pagerAdapter;
  }

  public void close() {
    finish();
  }
}
