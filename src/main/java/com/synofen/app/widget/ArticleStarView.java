/*
 * Shows a tappable star rating label under an article, loads that article's rating per position,
 * caches it, and opens a rating popup on tap. initStar must run first: it builds the popup, stores
 * the listener and position, then calls loadStar. loadStar uses the cache or asks the server; the
 * reply fills the cache and updates the label only if its position is still the current one. A
 * successful submit in the popup updates the cached entry and the label, then closes the popup.
 * The detached flag, set when the view leaves its window, stops late replies and delayed guide
 * tips from touching the view.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.ArticleStarResponse;

import app.network.ServiceFactory;

import api.MainApi;

import app.util.SpUtils;

import app.popup.ArticleStarPopup;

import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;

/**
 * 文章底部评分
 */
public class ArticleStarView extends FrameLayout {

    public boolean detached = false;
    public TextView starText;
    /**
     * Keyed by position; entries are changed in place when a rating is submitted, so later cache
     * hits show the new values.
     */
    public final SparseArray<ArticleStarResponse> responseCache = new SparseArray<>();
    public ArticleStarPopup starPopup;
    public OnStarClickListener clickListener;
    /**
     * Position from the latest initStar call; replies for other positions are cached but not
     * shown.
     */
    public int currentPosition;
    /**
     * When true, loadStar skips the automatic guide tip; showGuideTip can still be called
     * directly.
     */
    public boolean immediatelyShowGuide = false;
    /**
     * Read only inside initStar, so setStarBackgroundResource takes effect only if it is called
     * before initStar.
     */
    public int starBackgroundRes = R.drawable.bg_article_star;

    public ArticleStarView(Context context) {
        this(context, null);
    }

    public ArticleStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_article_star_view, this);
        starText = findViewById(R.id.tv_star);
        // Before initStar both the listener and the popup are null, so a tap does nothing.
        starText.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onStarClick();
            }
            if (starPopup != null) {
                starPopup.showAtView(starText);
            }
        });
    }

    public void initStar(int articleType, int position, OnStarClickListener listener) {
        starPopup = new ArticleStarPopup(getContext(), articleType);
        clickListener = listener;
        starPopup.setBackgroundRes(starBackgroundRes);
        currentPosition = position;
        starPopup.setListener(new ArticleStarPopup.StarSubmitListener() {
            @Override
            public void onSubmitStart() {
            }

            @Override
            public void onSubmitSuccess(int position, ArticleStarResponse responseStar) {
                // Only a position already in the cache is updated; if its first load has not
                // returned yet, the submit result is not shown on the label.
                ArticleStarResponse cache = responseCache.get(position);
                if (cache != null) {
                    cache.setUserStar(responseStar.getUserStar());
                    cache.setContentStar(responseStar.getContentStar());
                    starText.setText(responseStar.getContentStar() + "星");
                    // Short delay so the new value is visible before the popup closes.
                    postDelayed(() -> starPopup.dismiss(), 200);
                }
            }
        });
        // Runs after the submit listener is set, so the popup can be bound as soon as data
        // arrives.
        loadStar(articleType, position);
    }

    private void loadStar(int articleType, int position) {
        // A cache hit skips the request and binds straight away.
        ArticleStarResponse data = responseCache.get(position);
        if (data != null) {
            updateStar(data, position);
            return;
        }
        ServiceFactory.createService(MainApi.class)
                .getContentStar(articleType, position + "")
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<ArticleStarResponse>(getContext()) {
                    @Override
                    public void onNext(@NonNull ArticleStarResponse entity) {
                        // Replies that arrive after the view left its window are dropped,
                        // including the cache write.
                        if (detached) {
                            return;
                        }
                        responseCache.put(position, entity);
                        // Example: initStar for position 3, then for 4 before 3's reply arrives;
                        // 3's data is cached but the label keeps showing 4's.
                        if (position == currentPosition) {
                            updateStar(entity, position);
                        }
                        if (entity.isStarSwitchOn() && !immediatelyShowGuide) {
                            showGuideTip();
                        }
                    }
                });
    }

    private void updateStar(ArticleStarResponse star, int position) {
        // With the switch off the label is hidden and the popup is not bound.
        if (star.isStarSwitchOn()) {
            starText.setVisibility(VISIBLE);
        } else {
            starText.setVisibility(GONE);
            return;
        }
        starPopup.bind(star.getUserStar(), star.getContentStar(), position);
        // Label is the content star value followed by 星.
        starText.setText(star.getContentStar() + "星");
    }

    public void showGuideTip() {
        if (starText.getVisibility() == GONE) {
            return;
        }
        // Defaults to true and is set to false when the tip window is dismissed, so the tip keeps
        // appearing until the user dismisses it once.
        boolean showStarGuide = SpUtils.getDefault().getBoolean("show_article_star_guide", true);
        if (showStarGuide) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the view may have been detached during the 200 ms
                    // delay.
                    if (detached) {
                        return;
                    }
                    StarPopupTipWindow window = new StarPopupTipWindow(getContext());
                    window.showTip(starText);
                    window.setOnDismissListener(() -> SpUtils.getDefault().putBoolean("show_article_star_guide", false));
                }
            }, 200);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    /**
     * 设置立即显示评分提示框
     *
     * @param showGuide 是否显示
     */
    public void setImmediatelyShowGuide(boolean showGuide) {
        this.immediatelyShowGuide = showGuide;
    }

    public void dismissPopup() {
        if (starPopup != null) {
            starPopup.dismiss();
        }
    }

    /**
     * 设置背景
     *
     * @param starBackgroundRes drawable
     */
    public void setStarBackgroundResource(@DrawableRes int starBackgroundRes) {
        this.starBackgroundRes = starBackgroundRes;
    }

    public interface OnStarClickListener {
        void onStarClick();
    }

}
