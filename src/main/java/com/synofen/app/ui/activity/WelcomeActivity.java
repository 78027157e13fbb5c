/*
 * Shows a first-run guide as a non-looping banner of three images, and records that the splash was
 * shown when the views are set up. GuidePageHolder builds each page: createView inflates the page
 * layout and UpdateUI fills it in. UpdateUI therefore relies on createView having already run on
 * the same holder, since it reads rootView. The last page shows an enter button and a tip, and the
 * button opens MainActivity through readyGoThenKill.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConstants;
import app.util.StatusBarUtils;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;

    /**
     * Drawable ids of the pages, in order; the size of this list decides which position counts as
     * the last page.
     */
    public List<Integer> guideImages;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Makes the status bar fully translucent so the guide image runs underneath it.
        StatusBarUtils.setTranslucent(this, 0.0F);
        // Recorded when the guide is set up, not when the user taps enter.
        AppConstants.setSplashShown();
        initBanner();
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    private void initBanner() {
        guideImages = new ArrayList<>();
        guideImages.add(R.mipmap.guide_page1);
        guideImages.add(R.mipmap.guide_page2);
        guideImages.add(R.mipmap.guide_page3);

        // Both indicator drawable ids are 0, and each page's own iv_position image shows progress.
        // setCanLoop(false) stops swiping at the first and last pages.
        convenientBanner.setPageIndicator(new int[]{0, 0})
                .setPages(new CBViewHolderCreator<GuidePageHolder>() {
                    @Override
                    public GuidePageHolder createHolder() {
                        return new GuidePageHolder();
                    }
                }, guideImages)
                .setCanLoop(false);

    }

    /**
     * One holder per page; its view fields are looked up again on every UpdateUI.
     */
    public class GuidePageHolder implements Holder<Integer> {

        public View rootView;
        public ImageView guideImage, enterImage, positionImage;
        public TextView tipText;

        @Override
        public View createView(Context context, int position, Integer data) {
            // Inflated without a parent view, so the banner provides the page's layout params when
            // it adds the page.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_guide_page, null, false);
            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            guideImage = rootView.findViewById(R.id.iv_guide_page);
            enterImage = rootView.findViewById(R.id.iv_enter);
            tipText = rootView.findViewById(R.id.tv_tip);
            positionImage = rootView.findViewById(R.id.iv_position);

            guideImage.setImageResource(data);
            // With three images, only position 2 shows the enter button and the tip.
            if (position == (guideImages.size() - 1)){
                enterImage.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
            } else {
                enterImage.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
            }

            // Positions 0, 1 and 2 map to position1, position2 and position3; any higher position
            // hides the image.
            if (position == 0){
                positionImage.setImageResource(R.mipmap.position1);
                positionImage.setVisibility(View.VISIBLE);
            } else if (position == 1){
                positionImage.setImageResource(R.mipmap.position2);
                positionImage.setVisibility(View.VISIBLE);
            } else if (position == 2){
                positionImage.setImageResource(R.mipmap.position3);
                positionImage.setVisibility(View.VISIBLE);
            } else {
                positionImage.setVisibility(View.GONE);
            }

            // The listener is set on every page, but the button is visible, and so tappable, only
            // on the last one.
            enterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGoThenKill(MainActivity.class);
                }
            });

        }

    }

}
