/*
 * Shows a manual image in a dialog with a close button. When a URL is given, the remote image is
 * loaded at full size, and the card and image view are sized to its pixel dimensions. A failed
 * load closes the dialog, and with no URL a bundled image is shown instead.
 */
package com.synofen.app.ui.party.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;
import com.synofen.app.nim.common.ui.widget.RadiusCardView;

import app.core.ImageLoader2;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class NormalPlayManualDialog extends Dialog {

    /**
     * Read only once by setupView during construction, so setting it afterwards changes nothing.
     */
    public String manualUrl;
    /**
     * This constructor leaves manualUrl null, so setupView always falls back to the bundled image.
     */
    public NormalPlayManualDialog(@NonNull Context context) {
        super(context, R.style.Fragment_dialog_style);
        setupView();
    }

    private void setupView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_normal_play_manual, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);

        final ImageView ivImage = view.findViewById(R.id.iv);
        final RadiusCardView cardView = view.findViewById(R.id.card_view);
        if(!TextUtils.isEmpty(manualUrl)){
            ImageLoader2.getRequestManager(getContext())
                    .asBitmap()
                    .load(manualUrl)
                    .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // If the image cannot load, the dialog closes rather than showing an
                            // empty card.
                            dismiss();
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                      @Nullable Transition<? super Bitmap> transition) {

                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            ViewGroup.LayoutParams imageParams = ivImage.getLayoutParams();
                            ViewGroup.LayoutParams cardParams = cardView.getLayoutParams();
                            // Sizes are raw pixels with no screen fitting. For example, a 750×1200
                            // bitmap makes the card 750 px wide and the image view 1200 px tall.
                            cardParams.width = width;
                            cardView.setLayoutParams(cardParams);
                            imageParams.height = height;
                            ivImage.setLayoutParams(imageParams);
                            ivImage.setImageBitmap(resource);
                        }
                    });
        }else{
            ivImage.setImageResource(R.mipmap.normal_manual);
        }


        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public NormalPlayManualDialog(@NonNull Context context, String url) {
        super(context, R.style.Fragment_dialog_style);
        // The URL must be assigned before setupView, because setupView decides between remote and
        // bundled image from it.
        manualUrl = url;
        setupView();
    }
}
