/*
 * Shows a seven-day sign-in dialog built from an ActivityBean passed in the fragment arguments.
 * newInstance stores the bean under "data". onViewReady finds the views and calls initData, which
 * reads the bean back, picks a background by the number of signed days, fills one text per day
 * with that day's prizes, and tints the days already signed. Tapping the button image opens the
 * configured URL in CommonH5Activity, notifies clickListener and dismisses the dialog; tapping the
 * root layout only dismisses it.
 */
package com.synofen.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.bean.ymresponse.ActivityBean;
import com.synofen.app.ui.activity.CommonH5Activity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.ImageLoader2;
import app.util.ScreenUtils;

/**
 * 签到
 */
public class SignInDialog extends BaseDialog {
  public ConstraintLayout rootLayout;
  public ActivityBean bean;

  // 签到图片展示 列表
  public List<Integer> signIconIds = Arrays.asList(
      R.drawable.ic_sign_1,
      R.drawable.ic_sign_2,
      R.drawable.ic_sign_3,
      R.drawable.ic_sign_4,
      R.drawable.ic_sign_5,
      R.drawable.ic_sign_6,
      R.drawable.ic_sign_7
  );

  public View bgView;
  public ImageView signImage;
  public TextView tvDay1;
  public TextView tvDay2;
  public TextView tvDay3;
  public TextView tvDay4;
  public TextView tvDay5;
  public TextView tvDay6;
  public TextView tvDay7;
  public TextView tvDay7Big;

  // 签到内容合并 ， 如果有null，要判断 字符串
  public HashMap<Integer, String> prizeTextMap = new HashMap<>();


  /**
   * The bean goes into the arguments under the same "data" key that initData reads back.
   */
  public static SignInDialog newInstance(ActivityBean bean) {
    Bundle args = new Bundle();
    args.putSerializable("data", bean);
    SignInDialog fragment = new SignInDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.dialog_sign_iin;
  }

  @Override
  public void onViewReady(View rootView) {

    bgView = rootView.findViewById(R.id.view_bg);
    signImage = rootView.findViewById(R.id.tv_sign);
    tvDay1 = rootView.findViewById(R.id.tv_day_1);
    tvDay2 = rootView.findViewById(R.id.tv_day_2);
    tvDay3 = rootView.findViewById(R.id.tv_day_3);
    tvDay4 = rootView.findViewById(R.id.tv_day_4);
    tvDay5 = rootView.findViewById(R.id.tv_day_5);
    tvDay6 = rootView.findViewById(R.id.tv_day_6);
    tvDay7 = rootView.findViewById(R.id.tv_day_7);
    rootLayout = rootView.findViewById(R.id.root);
    tvDay7Big = rootView.findViewById(R.id.tv_day_7_big);

    rootLayout.setOnClickListener(v -> {
      dismissIfShowing();
    });

    // initData writes into every view found above, so it has to run after all the findViewById
    // calls.
    initData();
  }

  @Override
  public int getWidth() {
    return ScreenUtils.dp2px(355);
  }

  @Override
  public int getHeight() {
    return ScreenUtils.dp2px(470);
  }

  private void initData() {
    // Assumes the arguments set by newInstance; without them getArguments returns null and this
    // line throws.
    bean = (ActivityBean) getArguments().getSerializable("data");
    List<TextView> tvList = Arrays.asList(tvDay1, tvDay2, tvDay3, tvDay4, tvDay5, tvDay6, tvDay7);

    ImageLoader2.getRequestManager(getContext()).load(bean.getConfig().getButtonPic()).into(signImage);
    // signIconIds is indexed one-based by signed days, so 3 signed days picks ic_sign_3 at index
    // 2. getSignDays must be between 1 and 7 or get throws.
    bgView.setBackgroundResource(signIconIds.get(bean.getSignDays() - 1));

    for (int i = 0; i < bean.getPrizeList().size(); i++) {
      ActivityBean.PrizeListBean item = bean.getPrizeList().get(i);
      // A day-7 prize flagged as big skips the map and goes into the separate tvDay7Big view,
      // which is made visible only in that case.
      if (item.getSort() == 7 && (item.getBigPrize())) {
        tvDay7Big.setVisibility(View.VISIBLE);
        tvDay7Big.setText(item.getTitle() + "*" + item.getNum());
      } else {
        String originStr = prizeTextMap.get(item.getSort() - 1);
        // Prizes for the same day are appended, each ending in a newline. A missing entry counts
        // as empty. For example, two sort-2 prizes "A" with num 1 and "B" with num 3 leave key 1
        // holding "A*1\nB*3\n".
        prizeTextMap.put(item.getSort() - 1, ((TextUtils.isEmpty(originStr) ? "" : prizeTextMap.get(item.getSort() - 1)) + item.getTitle() + "*" + item.getNum() + "\n"));
      }
    }

    for (int i = 0; i < tvList.size(); i++) {
      String text = prizeTextMap.get(i);
      // Strips the final newline so the last prize line is not followed by a blank line. A day
      // with no prize keeps a null text.
      if (text != null && text.endsWith("\n")) {
        text = text.substring(0, text.length() - 1);
      }
      tvList.get(i).setText(text);
      // Indices below the signed-day count are tinted; with 3 signed days, days 1 to 3 turn the
      // highlight color.
      if (i < bean.getSignDays()) {
        tvList.get(i).setTextColor(Color.parseColor("#FFFF4311"));
      }
    }


    // The page is started first, then the listener is told, and only then is the dialog dismissed.
    signImage.setOnClickListener(v -> {
      openH5(bean.getConfig().getUrl());
      if (clickListener != null) {
        clickListener.onClick();
      }
      dismissIfShowing();
    });

  }

  /**
   * 打开H5
   *
   * @param url 网址
   */
  private void openH5(String url) {
    // Does nothing when there are no arguments or no attached activity. Otherwise the URL and two
    // display flags go to CommonH5Activity as intent extras.
    if (getArguments() == null) {
      return;
    }
    Activity activity = getActivity();
    if (activity != null) {
      Intent intent = new Intent();
      intent.setClass(getActivity(), CommonH5Activity.class);
      intent.putExtra("intent_url", url);
      intent.putExtra("close_tag", true);
      intent.putExtra("NEED_IMMERSIVE", true);
      startActivity(intent);
    }
  }
}
