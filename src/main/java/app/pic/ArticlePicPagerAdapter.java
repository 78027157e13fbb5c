/*
 * Pages through one article's pictures inside a list row, building each page from a view the
 * fragment hands out and giving it back to the fragment when the pager drops it. bindData must run
 * before the pager asks for pages, because instantiateItem reads the picList, articles and
 * articlePosition that bindData sets. Every page but the last loads its picture straight into the
 * cover view. The last page loads a small image, blurs it, and keeps the load target in
 * blurTargets so destroyItem can cancel it. Tapping a page stores the non-ad articles in a shared
 * cache and opens the detail screen, while unlock events from each page's lock view are passed on
 * to lockListener.
 */
package app.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.activity.SearchPictureFragment;
import com.synofen.app.widget.WorkLockedView;

import app.config.GiftCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import app.util.DensityUtils;
import app.core.ImageLoader2;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import app.ads.helper.ReportRequests;

import com.bumptech.glide.request.transition.Transition;

import app.popup.OverlapPageTransformer;


import user.session.AppPrefs;

public class ArticlePicPagerAdapter extends PagerAdapter implements WorkLockedView.NotifyListener {

    /**
     * The whole article list of the row; only the entry at articlePosition feeds the page texts,
     * while the click handler walks all of it.
     */
    public List<ArticleBean> articles;

    /**
     * Pictures shown as pages; while it is null getCount is zero, so the pager shows nothing until
     * bindData runs.
     */
    public List<PicBean> picList;

    public Context context;

    public SearchPictureFragment fragment;

    public WorkLockedView.NotifyListener lockListener;

    /**
     * Index into articles of the article whose pictures this pager shows, set by bindData.
     */
    public int articlePosition;

    public int picCount;

    /**
     * Pending blur loads of the last page keyed by page root view, added in instantiateItem and
     * removed in destroyItem so the load for a dropped view can be cleared.
     */
    private final Map<View, Target<Drawable>> blurTargets = new HashMap<>();

    public ArticlePicPagerAdapter(Context context, SearchPictureFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        if (picList == null) {
            return 0;
        }
        return picList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The modulo keeps the index inside picList, so with four pictures a position of 5 maps to
        // 1; an empty list gives a count of zero, so no page is requested.
        final int pos = position % picList.size();
        PicBean picBean = picList.get(pos);
        ArticleBean articleBean = articles.get(articlePosition);
        // The page view is reused through fragment.recycleView in destroyItem, so it may still
        // carry an earlier page's state; that is why each visibility below is set on both
        // branches.
        View root = fragment.obtainItemView();
        root.setOnClickListener(v -> {
            // Ad entries open nothing when tapped.
            if (articleBean.isAd()) {
                return;
            }
            try {
                // The detail list leaves ads out, so the article's index drops by the number of
                // ads before it: with an ad at 0 and articlePosition 2, detailPosition becomes 1.
                List<ArticleBean> mDatas = new ArrayList<>();
                int detailPosition = 0;
                for (int i = 0; i < articles.size(); i++) {
                    if (!articles.get(i).isAd()) {
                        if (i == articlePosition) {
                            detailPosition = mDatas.size();
                        }
                        mDatas.add(articles.get(i));
                    }
                }
                // Page 2 opens the detail at inner index 1, and every other page opens it at 0.
                int innerPosition = pos == 2 ? 1 : 0;
                // The filtered list is passed through the static GiftCache field, so it has to be
                // set before launch for the detail screen to find it.
                GiftCache.articleList = mDatas;
                PicDetailActivity.launch(context, 1, 6, detailPosition, innerPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        ImageView iv_preview = root.findViewById(R.id.iv_cover);
        WorkLockedView workLockedView = root.findViewById(R.id.lock_view);
        workLockedView.setNotifyListener(this);
        View tv_logo_vip = root.findViewById(R.id.tv_logo_vip);
        View iv_logo_points = root.findViewById(R.id.iv_logo_points);
        TextView tv_guide = root.findViewById(R.id.tv_guide);
        TextView tv_click = root.findViewById(R.id.tv_look_number);
        TextView tv_pic_num = root.findViewById(R.id.tv_num);
        // getCount equals picList.size, so this test picks only the final picture to carry the
        // guide text.
        tv_guide.setVisibility(pos == getCount() - 1 ? View.VISIBLE : View.GONE);
        if (pos == getCount() - 1) {
            tv_guide.setText("还剩" + articleBean.getPic_num() + "张\n点击浏览全部");
        }
        tv_click.setText(articleBean.getClick_num() + "人看过");
        tv_pic_num.setText(articleBean.getPic_num() + "P");
        if (articleBean.getHasProduct() == 1) {
            root.findViewById(R.id.iv_cart).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.iv_cart).setVisibility(View.GONE);
        }

        boolean mmVip = AppPrefs.isMmVipState();
        if (!mmVip) {
            boolean showVip = picBean.showVip();
        }
        // The lock view gets the picture's apid and point cost, and reports unlocks back through
        // onUnlocked below.
        workLockedView.configureBasic(picBean.getApid(), false, false, picBean.getNeedJifen());
        tv_logo_vip.setVisibility(picBean.isVip() ? View.VISIBLE : View.GONE);
        // The points badge shows only for non-VIP pictures whose jifen state is 1, so it never
        // shows together with the VIP badge.
        iv_logo_points.setVisibility(!picBean.isVip() && picBean.getJifenState() == 1 ? View.VISIBLE : View.GONE);
        String loadPath;
        // Page 0 loads the small picture URL, and every other page loads the full one.
        if (pos == 0) {
            loadPath = picBean.getSmall_Pic_url();
        } else {
            loadPath = picBean.getPic_url();
        }
        final String imageUrl = loadPath;
        if (pos == getCount() - 1) {
            // The last page shows a blurred preview behind the "view all" guide.
            iv_preview.setImageResource(R.mipmap.photo_default);
            ImageView cover = iv_preview;
            // The blur source is requested at 132 by 74 dp, smaller than the 149 by 214 dp used
            // for normal pages.
            Target<Drawable> blurTarget = ImageLoader2.getRequestManager(context)
                .load(imageUrl)
                .override(
                    DensityUtils.dp2px(context, 132),
                    DensityUtils.dp2px(context, 74)
                )
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Only a BitmapDrawable yields a bitmap to blur; any other drawable is
                        // shown unblurred.
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                // Blurry blurs with radius 6 after downsampling by 10, runs
                                // asynchronously and then sets the result on the cover.
                                Blurry.with(context).async().radius(6).sampling(10).from(bitmap).into(cover);
                            }
                        } else {
                            cover.setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load is reported with the picture's apid and URL, and the cover
                        // keeps the default image.
                        ReportRequests.sendReport(context, ReportRequests.typeOne, picBean.getApid(), imageUrl);
                    }
                });
            blurTargets.put(root, blurTarget);
        } else {
            ImageLoader2.getRequestManager(context)
                .load(imageUrl)
                .placeholder(R.mipmap.photo_default)
                .override(
                    DensityUtils.dp2px(context, 149),
                    DensityUtils.dp2px(context, 214)
                )
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ReportRequests.sendReport(context, ReportRequests.typeOne, picBean.getApid(), imageUrl);
                        // Returning false leaves Glide to call the target's own failure handling
                        // as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the drawable on the ImageView target
                        // itself.
                        return false;
                    }
                })
                .into(iv_preview);
        }
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Clearing the blur load stops a late result from drawing onto a view that has already
        // been handed back for reuse.
        Target<Drawable> blurTarget = blurTargets.remove(view);
        if (blurTarget != null) {
            ImageLoader2.getRequestManager(context).clear(blurTarget);
        }
        ImageView iv = view.findViewById(R.id.iv_cover);
        if (iv != null) {
            // Resource 0 clears the image so that a reused view starts without a stale picture.
            iv.setImageResource(0);
        }
        fragment.recycleView(view);
    }

    public void setLockListener(WorkLockedView.NotifyListener lockListener) {
        this.lockListener = lockListener;
    }

    /**
     * Needs to run before setAdapter, since the pager may create pages as soon as it has the
     * adapter; an out-of-range articlePosition throws at the get, after picList and
     * articlePosition are already stored.
     */
    public void bindData(ViewPager viewPager, List<PicBean> picBeanList, int offscreenPageLimit, List<ArticleBean> articles, int articlePosition) {
        this.picList = picBeanList;
        this.articlePosition = articlePosition;
        int pic_num = articles.get(articlePosition).getPic_num();
        picCount = pic_num;
        this.articles = articles;
        if (picBeanList != null && picBeanList.size() > 0) {
            // The offscreen limit and page transformer are set only for a non-empty list, and the
            // transformer receives the same limit.
            viewPager.setOffscreenPageLimit(offscreenPageLimit);
            viewPager.setPageTransformer(true, new OverlapPageTransformer(offscreenPageLimit, -1, -1));
        }
    }

    @Override
    public void onUnlocked(int apid) {
        // Unlocks are dropped when no listener has been set.
        if (lockListener != null) {
            lockListener.onUnlocked(apid);
        }
    }

}
