/*
 * Shows a dynamics message as a horizontal strip of pictures and routes taps either to the model's
 * homepage or to a photo album screen. bindContentView parses the attachment's JSON string into
 * DynamicsBean objects with Gson, feeds them to a NimDynamicPicAdapter and attaches a click
 * listener that reads the attachment's mid, uid, nickname, avatar and video-chat flag. The tapped
 * list reaches the album through the static GiftCache.dynamicsList rather than the Intent.
 */
package com.synofen.app.nim.business.session.viewholder;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;
import com.synofen.app.nim.business.session.definemsg.DynamicAttachment;
import com.synofen.app.nim.common.adapter.NimDynamicPicAdapter;
import com.synofen.app.nim.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.activity.ModelPhotoAlbumActivity;

import app.config.GiftCache;

import java.util.List;

public class MsgViewHolderDynamic extends MsgViewHolderBase {
    public RecyclerView mRvDynamic;

    public MsgViewHolderDynamic(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_dynamic;
    }

    @Override
    public void inflateContentView() {
        mRvDynamic = (RecyclerView) findViewById(R.id.rv_dynamic);
    }

    @Override
    public void bindContentView() {
        final DynamicAttachment dynamicAttachment = (DynamicAttachment) message.getAttachment();
        // Dropping the old adapter first means every early return below leaves an empty list
        // instead of pictures from a previous bind.
        mRvDynamic.setAdapter(null);
        // Null or empty JSON returns before any layout manager or new adapter is set.
        if (TextUtils.isEmpty(dynamicAttachment.getDynamics())) {
            return;
        }

        List<ModelIndexDynamicsResponse.DynamicsBean> dynamics = null;
        // Malformed JSON is only printed; dynamics stays null and the next check returns.
        try {
            dynamics = new Gson().fromJson(dynamicAttachment.getDynamics(), new TypeToken<List<ModelIndexDynamicsResponse.DynamicsBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A valid but empty array such as [] parses to an empty list and also returns.
        if (dynamics == null || dynamics.isEmpty()) {
            return;
        }
        // The anonymous listener needs a final reference, and dynamics is reassigned above, so it
        // cannot be captured directly.
        final List<ModelIndexDynamicsResponse.DynamicsBean> finalDynamics = dynamics;
        int size = dynamics.size();
        mRvDynamic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        final NimDynamicPicAdapter picAdapter = new NimDynamicPicAdapter(dynamics, size);
        mRvDynamic.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The fourth cell opens the homepage when more than four items exist
                if (i == 3 && picAdapter.getTotalNum() > 4) {
                    Intent intent = new Intent(context, ModelHomepageActivity.class);
                    intent.putExtra("mid", dynamicAttachment.getMid());
                    context.startActivity(intent);
                } else {
                    // The static field is written on each tap, just before startActivity, so it
                    // holds the list of the last tapped message.
                    GiftCache.dynamicsList = finalDynamics;
                    Intent intent = new Intent(context, ModelPhotoAlbumActivity.class);
                    intent.putExtra("scene", 3);
                    intent.putExtra("intent_pos", i);
                    intent.putExtra("mid", dynamicAttachment.getMid());
                    intent.putExtra("uid", dynamicAttachment.getUid());
                    intent.putExtra("model_name", dynamicAttachment.getNickname());
                    intent.putExtra("intent_avatar", dynamicAttachment.getAvatar());
                    intent.putExtra("page", 1);
                    intent.putExtra("can_chat_video", dynamicAttachment.isCanVideoChat());
                    context.startActivity(intent);
                }
            }
        });
    }

}
