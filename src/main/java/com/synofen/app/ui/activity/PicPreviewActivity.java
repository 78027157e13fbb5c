package com.synofen.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.core.ImageLoader2;

/**
 * Full-screen preview of a list of pictures (a product's pictures), opened at one of them. Swipe
 * between them; a tap closes the preview.
 */
public class PicPreviewActivity extends BaseActivity {

    public static final String EXTRA_PICS = "pics";
    public static final String EXTRA_POSITION = "position";

    public ViewPager vpPreview;
    public TextView tvIndex;
    public List<String> pics;
    public int position;

    public static void startPreview(Activity activity, ArrayList<String> pics, int position) {
        Intent intent = new Intent(activity, PicPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PICS, pics);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_pic_preview;
    }

    @Override
    public void initVariables() {
        pics = getIntent().getStringArrayListExtra(EXTRA_PICS);
        if (pics == null) {
            pics = new ArrayList<>();
        }
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);
    }

    @Override
    public void initViews() {
        vpPreview = findViewById(R.id.vp_preview);
        tvIndex = findViewById(R.id.tv_index);
        vpPreview.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(PicPreviewActivity.this);
                ImageLoader2.getRequestManager(PicPreviewActivity.this).load(pics.get(position)).into(photoView);
                photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        vpPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vpPreview.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        tvIndex.setText((position + 1) + "/" + pics.size());
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }
}
