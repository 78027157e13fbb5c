/*
 * Shows the comment list for one article. initVariables reads articleId and type from the
 * launching intent, and initViews then adds either a CommentFragment (type 0) or a
 * VideoCommentFragment (type 1) into fm_comment. The report button opens a popup that, when
 * tapped, closes and shows a thank-you toast, and activity results are passed on to the UMShareAPI
 * share library.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseLoginActivity;
import com.synofen.app.ui.fragment.CommentFragment;
import com.synofen.app.ui.fragment.VideoCommentFragment;
import com.umeng.socialize.UMShareAPI;

import app.util.DensityUtils;
import app.util.ToastUtils;

import com.jaeger.library.StatusBarUtil;

public class CommentActivity extends BaseLoginActivity {

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_report)
    public TextView tv_report;
    @BindView(R.id.fm_comment)
    public FrameLayout fm_comment;

    /**
     * May be null if the intent lacks the extra; it is passed unchanged to the fragment factories.
     */
    public String articleId;
    /**
     * Defaults to 0 when the extra is absent, which selects the plain comment fragment.
     */
    public int type;
    public PopupWindow reportPopup;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_comment;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        articleId = getIntent().getStringExtra("articleId");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initViews() {
        // The white status bar with dark icons is applied only on API 23 and above, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tv_title.setText("评论");
        // When the system recreates the activity, the fragment manager restores the earlier
        // fragment into fm_comment, so adding another would stack two lists. Any type other than 0
        // or 1 adds nothing.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.fm_comment) != null;
        if (type == 0 && !restored) {
            addCommentFragment();
        } else if (type == 1 && !restored) {
            addVideoCommentFragment();
        }

    }

    private void addVideoCommentFragment() {
        VideoCommentFragment videoCommentFragment = VideoCommentFragment.newInstance(articleId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fm_comment, videoCommentFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.iv_back, R.id.tv_report})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_report:
                showReportPopup(view);
                break;


        }
    }
    public boolean toggled = false;
    private void toggleFlag() {
        if (!toggled) {
            toggled = true;

        } else {
            toggled = false;
        }
    }

    /**
     * 举报popup
     */
    private void showReportPopup(View view) {

        View report_view = getLayoutInflater().inflate(R.layout.layout_pop_report, null);
        // The listener sits on the whole popup content, so a tap anywhere in it counts as a
        // report. It dismisses the window through getReportPopup, which reads the reportPopup
        // field at tap time.
        report_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReportPopup(CommentActivity.this).dismiss();
                ToastUtils.showTopToast(CommentActivity.this,"举报成功,感谢您的反馈");
            }
        });
        // A new window replaces reportPopup on every tap of the report button.
        reportPopup = new PopupWindow();
        reportPopup.setContentView(report_view);
        reportPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        reportPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        reportPopup.setTouchable(true);
        reportPopup.setBackgroundDrawable(new BitmapDrawable());
        reportPopup.setOutsideTouchable(true);
        // Anchored to the window's top-right corner, 10dp in from the right edge and 60dp down
        // from the top, converted to pixels for the current density.
        reportPopup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, DensityUtils.dp2px(this, 10.0F), DensityUtils.dp2px(this, 60.0F));
    }

    /**
     * Returns the given activity's current popup, which is null before the first showReportPopup
     * call.
     */
    public static PopupWindow getReportPopup(CommentActivity context) {
        return context.reportPopup;
    }

    private void addCommentFragment() {
        Fragment mComment = CommentFragment.newInstance(articleId);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fm_comment, mComment);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling, so UMShareAPI receives the results of flows it
        // started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
