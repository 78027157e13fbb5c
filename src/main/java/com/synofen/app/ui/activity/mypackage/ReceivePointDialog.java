/*
 * A dialog that shows the points from its arguments as "+N", plays a sound and starts three view
 * animations. After 2300 ms it clears those animations and dismisses itself. onViewReady must find
 * all four views before playPointAnimation runs, because the animation code uses them directly.
 */
package com.synofen.app.ui.activity.mypackage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;

import app.util.MusicPlayer2;

public class ReceivePointDialog extends BaseDialog {

    public ImageView imageView;
    public TextView textView;
    public LinearLayout linearLayout;
    public FrameLayout frameLayout;

    private void playPointAnimation() {

        // false and the raw resource are passed as given, and the player starts as soon as it is
        // created.
        MusicPlayer2 musicPlayer = new MusicPlayer2(false, R.raw.pointmusic);
        musicPlayer.start();

        Animation pointAnim1 = AnimationUtils.loadAnimation(getContext(), R.anim.point_anim_1);
        imageView.setAnimation(pointAnim1);

        Animation pointAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.point_anim_2);
        frameLayout.setAnimation(pointAnim2);

        // Loads point_anim_2 a second time instead of reusing pointAnim2, so the two views each
        // get their own Animation object.
        Animation pointAnim3 = AnimationUtils.loadAnimation(getContext(), R.anim.point_anim_2);
        linearLayout.setAnimation(pointAnim3);

        Handler handler = new Handler();
        // Clears all three animations before dismissing, so none is still attached to its view
        // when the dialog closes.
        handler.postDelayed(() -> {
            imageView.setAnimation(null);
            frameLayout.setAnimation(null);
            linearLayout.setAnimation(null);
            dismissIfShowing();
        }, 2300);
    }

    public static ReceivePointDialog newInstance(int points) {

        Bundle args = new Bundle();
        args.putInt("point", points);
        ReceivePointDialog fragment = new ReceivePointDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_receive_point;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public void onViewReady(View rootView) {
        frameLayout = rootView.findViewById(R.id.view1);
        linearLayout = rootView.findViewById(R.id.view2);
        imageView = rootView.findViewById(R.id.imageView);
        textView = rootView.findViewById(R.id.textView);
        // Falls back to 100 when the "point" argument is missing. For example, newInstance(20)
        // shows "+20".
        textView.setText("+" + getArguments().getInt("point", 100));
        playPointAnimation();
    }
}
