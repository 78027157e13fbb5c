/*
 * Shows a dialog telling the user they have hit the collection limit, with content chosen by the
 * stored VIP level, and routes its upgrade button to either the login screen or the VIP web page.
 * onViewReady looks up the views, wires the close and upgrade buttons, logs a statistic record,
 * then switches on AppPrefs.getMmVipLevel() to set visibility and fill in colored hint text.
 * onViewReady and openVipPage both read the same VIP level, so levels 1 and 3 get the
 * annual-membership wording in the dialog and an extra vipType parameter on the page URL.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;

import app.ads.StatisticLogger;
import app.util.ScreenUtils;
import user.session.AppPrefs;

/**
 * 收藏次数达到上限弹窗
 */
public class CollectLimitHintDialog extends BaseDialog {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_collect_limited;
    }

    @Override
    public int getWidth() {
        // Width is the screen width minus 72dp for both sides together; for example, on a
        // 1080px-wide screen where 72dp converts to 216px, the dialog is 864px wide.
        return ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(72f);
    }

    @Override
    public void onViewReady(View view) {
        TextView tvClose = view.findViewById(R.id.tvClose);
        TextView tvClose1 = view.findViewById(R.id.tvClose1);
        TextView tvGoVip = view.findViewById(R.id.tvGoVip);

        TextView tvHint2 = view.findViewById(R.id.tvHint2);
        TextView tvHint3 = view.findViewById(R.id.tvHint3);
        TextView tvHintMonth = view.findViewById(R.id.tvHintMonth);
        TextView tvHintQuarter = view.findViewById(R.id.tvHintQuarter);
        TextView tvHintYear = view.findViewById(R.id.tvHintYear);

        LinearLayout llHint = view.findViewById(R.id.llHint);


        // Both close views only dismiss; which of them is visible depends on the VIP-level branch
        // below.
        tvClose.setOnClickListener(v -> dismissIfShowing());
        tvClose1.setOnClickListener(v -> dismissIfShowing());
        // Opens the VIP page (or login) first, then dismisses, so the dialog closes on every tap
        // even when openVipPage launches nothing.
        tvGoVip.setOnClickListener(v -> {
            openVipPage();
            dismissIfShowing();
        });

        StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), CollectLimitHintDialog.class.getSimpleName(), "49", "");
        // 根据会员等级显示不同的提示
        switch (AppPrefs.getMmVipLevel()) {
            // Level 0 hides tvClose, which leaves tvClose1 as the close control, and lists the
            // month, quarter and year limits from the init response. Levels with no case keep the
            // layout's default visibility and text.
            case 0:
                tvClose.setVisibility(View.GONE);
                llHint.setVisibility(View.VISIBLE);
                tvHintMonth.setVisibility(View.VISIBLE);
                tvHintQuarter.setVisibility(View.VISIBLE);
                tvHintYear.setVisibility(View.VISIBLE);
                InitResponse initResponse = MApplication.getInstance().getInitResponse();
                String strMonth = "月会员共可收藏 " + initResponse.getMonth() + "张";
                String strQuarter = "季会员共可收藏 " + initResponse.getQuarter() + "张";
                String strYear = "年会员共可收藏 " + initResponse.getYear() + "张";
                SpannableStringBuilder spMonth = new SpannableStringBuilder(strMonth);
                SpannableStringBuilder spQuarter = new SpannableStringBuilder(strQuarter);
                SpannableStringBuilder spYear = new SpannableStringBuilder(strYear);
                ForegroundColorSpan spMonthS = new ForegroundColorSpan(Color.parseColor("#ff971900"));
                // Index 7 is the space after the seven-character prefix, so the color covers the
                // space, the count and the final character; e.g. a month count of 100 gives a
                // 12-character string, and the span runs from 7 to 12. The same start offset works
                // for all three strings because their prefixes have equal length.
                spMonth.setSpan(spMonthS, 7, strMonth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spQuarter.setSpan(spMonthS, 7, strQuarter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spYear.setSpan(spMonthS, 7, strYear.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHintMonth.setText(spMonth);
                tvHintQuarter.setText(spQuarter);
                tvHintYear.setText(spYear);

                String strThreeMonth = "更有去广告,精品图集,通话95折等众多权益";
                SpannableString ss = new SpannableString(strThreeMonth);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff971900"));
                // Offsets are fixed character indices into this exact string: 2 to 11 colors the
                // run from the third character through the second comma, and 13 to 16 colors
                // "95折". Editing the text means recounting them.
                ss.setSpan(span, 2, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan span_ = new ForegroundColorSpan(Color.parseColor("#ff971900"));
                ss.setSpan(span_, 13, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHint3.setText(ss);
                break;
            // Levels 1 and 3 share the annual-membership pitch, and openVipPage adds vipType=12 to
            // the URL for the same two levels.
            case 1:
            case 3:
                llHint.setVisibility(View.VISIBLE);

                tvHint2.setText("成为尊贵年会员可以收藏更多");
                String strThreeMonth_ = "更有幻灯片看图，下载更多私照，批量下载私照，通话95折等众多权益";
                SpannableString ss_ = new SpannableString(strThreeMonth_);
                ForegroundColorSpan span__ = new ForegroundColorSpan(Color.parseColor("#ff971900"));
                // Here 2 to 15 colors from the third character through the second full-width
                // comma, and 24 to 27 colors "95折". The indices must be recounted if the text
                // changes.
                ss_.setSpan(span__, 2, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan span_2 = new ForegroundColorSpan(Color.parseColor("#ff971900"));
                ss_.setSpan(span_2, 24, 27, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvHint3.setText(ss_);

                tvGoVip.setText("成为尊贵年会员");
                tvGoVip.setTextSize(14);
                break;
            // Level 12 hides the hint block and shows tvClose.
            case 12:
                llHint.setVisibility(View.GONE);
                tvClose.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Without login it only opens LoginActivity. With login it needs the init response and its web
     * URL list, and does nothing when either is null.
     */
    private void openVipPage(){
        if (!AppPrefs.isUserLoggedIn()) {
            //进行注册/登录
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
            if (ymInitResponse != null && ymInitResponse.getWebUrlList() != null) {
                String url = ymInitResponse.getWebUrlList().getOpenVip();
                // The origin parameter is joined with "&" when the URL already has a query and
                // with "?" otherwise; e.g. ".../vip" becomes ".../vip?originType=2" and
                // ".../vip?a=1" becomes ".../vip?a=1&originType=2".
                if (url.contains("?")) {
                    url += "&originType=2";
                } else {
                    url += "?originType=2";
                }
                // Always joined with "&" because a query was started just above.
                if (AppPrefs.getMmVipLevel() == 1 || AppPrefs.getMmVipLevel() == 3) {
                    url += "&vipType=12";
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), CommonH5Activity.class);
                intent.putExtra("intent_url", url);
                intent.putExtra("close_tag", true);
                intent.putExtra("NEED_IMMERSIVE", true);//沉浸式
                intent.putExtra("intent_vip_tag", true);
                getContext().startActivity(intent);
            }

        }
    }
}
