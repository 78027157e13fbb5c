/*
 * Shows a popup with an article's overall star rating plus a second bar where the user gives their
 * own rating; moving that bar sends the score to the server through MainApi.evaluateContent.
 * Callers build it with an article type, call bind with the user's rating, the overall rating and
 * the article id, then call showAtView. The user's rating reaches the input bar only when the
 * pop-in animation ends. dismiss plays a pop-out animation, clears that bar, and only then closes
 * the window. A StarSubmitListener hears when a submission starts and when it succeeds.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.ArticleStarResponse;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import api.MainApi;
import app.network.ServiceFactory;
import app.util.ToastUtils;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class ArticleStarPopup extends PopupWindow {

    /**
     * Inflated layout root; both the pop-in and pop-out animations run on this view rather than on
     * the window.
     */
    public View contentView;
    public BaseRatingBar starBar;
    public TextView scoreText;
    public ScaleRatingBar myStarBar;
    public LinearLayout starLayout;
    public Context context;
    /**
     * The user's own rating, applied to myStarBar after the pop-in; set to the submitted score
     * after a successful request.
     */
    public int myRating;
    public int articleId;

    /**
     * Context handed to the request transformer and toast observer; unlike the reassigned context
     * field it is fixed at construction.
     */
    public final Context baseContext;
    public int articleType;

    public ArticleStarPopup(Context context, int articleType) {
        super(context);
        this.baseContext = context;
        this.articleType = articleType;
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.popup_article_star, null);
        setContentView(contentView);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background together with outside-touchable and focusable lets touches outside
        // the window, and the back key, dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        starLayout = contentView.findViewById(R.id.ll_star);
        myStarBar = contentView.findViewById(R.id.star_my_bar);
        starBar = contentView.findViewById(R.id.star_bar);
        scoreText = contentView.findViewById(R.id.tv_star);
        // Ratings set from code, such as the value applied after the pop-in or the zero reset in
        // dismiss, report fromUser false, so only a user gesture to a positive value submits; the
        // float is truncated, so 3.5 is sent as 3.
        myStarBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                //用户发生点击滑动后提交评分
                if (fromUser && rating > 0) {
                    submitRating((int) rating);
                }

            }
        });
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    /**
     * 设置星星区域背景
     * @param backgroundRes
     */
    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        starLayout.setBackgroundResource(backgroundRes);
    }

    public void setListener(StarSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores myRating, which the input bar shows after the pop-in. The overall bar and label
     * update at once, so a rating of 4 shows "4星".
     */
    public void bind(int myRating, int rating, int articleId) {
        this.myRating = myRating;
        this.articleId = articleId;
        starBar.setRating(rating);
        scoreText.setText(rating + "星");
    }

    /**
     * measure(0, 0) uses unspecified specs to get the content's natural size before it is
     * attached. Example: an anchor at x=100 and 200 wide with a 300-wide popup gives x = 100 + 100
     * - 150 = 50, so the popup is centred on the anchor; y is the anchor's top plus half the popup
     * height minus the anchor height.
     */
    public void showAtView(View anchorView) {
        contentView.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        anchorView.getLocationOnScreen(location);
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0]
                + anchorView.getWidth() / 2 - width / 2, location[1] + height / 2 - anchorView.getHeight());

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.star_pop_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myStarBar.setRating(myRating);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);
    }

    /**
     * The real close is deferred to the end of the pop-out animation; resetting the input bar to 0
     * there reports fromUser false, so it does not submit.
     */
    @Override
    public void dismiss() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.star_pop_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myStarBar.setRating(0);
                contentView.setVisibility(View.GONE);
                ArticleStarPopup.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);
    }


    public interface StarSubmitListener {

        void onSubmitStart();

        void onSubmitSuccess(int articleId, ArticleStarResponse response);

    }

    public StarSubmitListener listener;

    /**
     * articleId is copied when the request starts, so a bind during the request cannot change the
     * id passed to onSubmitSuccess. onSubmitStart fires before the request is sent; errors are
     * handled by ToastObserver, and onNext runs only on success.
     */
    private void submitRating(final int score) {
        final int articleId = this.articleId;
        if (listener != null) {
            listener.onSubmitStart();
        }
        ServiceFactory.createService(MainApi.class)
                .evaluateContent(articleType, articleId, score + "")
                .compose(new RemoteTransformer(baseContext))
                .subscribe(new ToastObserver<ArticleStarResponse>(baseContext) {
                    @Override
                    public void onNext(@NonNull ArticleStarResponse response) {
                        ToastUtils.showTopToast("评价成功");
                        // Inside this check the submitted score becomes myRating, and the overall
                        // bar and label are replaced by the server's getContentStar value.
                        if (listener != null) {
                            myRating = score;
                            listener.onSubmitSuccess(articleId, response);
                            starBar.setRating(response.getContentStar());
                            scoreText.setText(response.getContentStar() + "星");
                        }
                    }
                });
    }

}
