/*
 * Shows the web page named by the launching intent's url extra inside an AgentWeb view added to
 * the container layout, and copies the page title into the toolbar. initViews loads url and the
 * exit paths read type, so both depend on initVariables having set them first. Activity pause,
 * resume and destroy, file-chooser results and key events are all passed on to the AgentWeb
 * instance. Leaving the page, through the toolbar's confirm dialog or the back key, either just
 * finishes when type is 1 or goes to MainActivity through readyGoThenKill for any other type.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import app.log.Logger;

public class WebViewActivity extends BaseActivity {

    /**
     * URL of the page to open; it is null if the extra is absent, and is passed to go unchanged.
     */
    public String url;
    /**
     * Chooses the exit path: 1 just finishes, and any other value goes to MainActivity through
     * readyGoThenKill; it defaults to 2 when the extra is missing.
     */
    public int type;

    /**
     * Created in initViews; the lifecycle, key and result callbacks dereference it, so they assume
     * initViews has already run.
     */
    public AgentWeb agentWeb;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    public TextView mTitleTextView;
    @BindView(R.id.container)
    public LinearLayout mLinearLayout;

    /**
     * Most recent exit dialog; each tap on the navigation arrow builds a new one and replaces this
     * reference.
     */
    public AlertDialog exitDialog;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        this.url = getIntent().getStringExtra("url");
        this.type = getIntent().getIntExtra("type", 2);
    }

    @Override
    public void initViews() {
        // The action bar's own title is left empty, so only mTitleTextView, which titleCallback
        // fills, shows the page title.
        mToolbar.setTitleTextColor(0xFFFFFFFF);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The navigation arrow asks for confirmation instead of leaving at once.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        // Measures how long the AgentWeb setup and the go call take, for the debug log.
        long startTime = System.currentTimeMillis();
        // The web view fills the container, the title callback feeds the toolbar, and the strict
        // security type is passed to AgentWeb.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback(titleCallback)
                .setSecutityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(url);
        long ustTime = System.currentTimeMillis() - startTime;
        Logger.debug("Info", "init used time:"+ ustTime);
    }

    /**
     * 实现类似返回键功能
     */
    private void showExitDialog() {
        // Builds a fresh dialog from dialog_cache on each call. Cancel only dismisses it, and
        // confirm leaves using the same type rule as the back key.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_cache, null);
        TextView textView =  view.findViewById(R.id.tv_content);
        Button cancelTxt =  view.findViewById(R.id.btn_cancel);
        Button confirmTxt =  view.findViewById(R.id.btn_confirm);

        textView.setText("您确定要关闭该页面吗?");
        cancelTxt.setText("容我想想");
        confirmTxt.setText("残忍离开");

        builder.setView(view);
        exitDialog = builder.create();
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog != null) exitDialog.dismiss();
            }
        });
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitDialog != null) exitDialog.dismiss();
                if (type == 1) {
                    finish();
                    // Passing zero for both animations switches screens without a transition.
                    overridePendingTransition(0, 0);
                } else {
                    readyGoThenKill(MainActivity.class);
                    overridePendingTransition(0, 0);
                }
            }
        });
        exitDialog.show();
    }

    /**
     * Skips the update if the title view field is null, for example after the bindings have been
     * cleared.
     */
    public ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mTitleTextView != null){
                mTitleTextView.setText(title);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("Info", "result:"+requestCode+" result:"+resultCode);
        // 上传文件回调处理
        agentWeb.uploadFileResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Web content is paused before the activity's own pause.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The AgentWeb view is destroyed after the activity's own teardown has run.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb consumes the key, nothing else happens; only an unconsumed back key leaves
        // the screen.
        if (agentWeb.handleKeyEvent(keyCode,event)){
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1) {
                finish();
                overridePendingTransition(0, 0);
            } else {
                readyGoThenKill(MainActivity.class);
                overridePendingTransition(0, 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
