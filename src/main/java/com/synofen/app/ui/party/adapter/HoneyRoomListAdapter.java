/*
 * Binds sweet-box rooms into item_honey_room_list rows. Each row shows a gradient-tinted box
 * number and a cover built from the AppPrefs background prefix plus the item's cover path. The
 * avatars, status text and heart icon depend on getState(): 1 is waiting, 2 is in use with a chat
 * timer, and any other value is idle.
 */
package com.synofen.app.ui.party.adapter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListSweetBoxResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.TimeFormatter;

public class HoneyRoomListAdapter extends BaseQuickAdapter<ListSweetBoxResponse.SweetBoxBean, BaseViewHolder> {

    public HoneyRoomListAdapter() {
        super(R.layout.item_honey_room_list);
    }

    @Override
    public void convert(BaseViewHolder helper, ListSweetBoxResponse.SweetBoxBean item) {
        TextView noTv = helper.getView(R.id.no_tv);
        // The box id gets a literal "0" in front, so id 3 shows as "03" and id 12 as "012".
        noTv.setText("0" + item.getBoxId());
        applyGradient(noTv);

        ImageLoader2.with(mContext)
                .load(AppPrefs.getYmUrlPrefixBg() + item.getCover())
                .placeholder(R.mipmap.honey_room_list_bg)
                .into((ImageView) helper.getView(R.id.cover_iv));
        // Every state branch sets both avatars, the status text and the heart visibility, so a
        // recycled row never shows values left over from another state.
        if (item.getState() == 1) {
            ImageLoader2.with(mContext)
                    .load(item.getUseModelAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.model_avatar_iv));
            helper.setImageResource(R.id.user_avatar_iv, R.mipmap.honey_person);
            helper.setText(R.id.status_tv, "等待中");
            helper.setVisible(R.id.heart_iv, false);
        } else if (item.getState() == 2) {
            ImageLoader2.with(mContext)
                    .load(item.getUseModelAvatar())
                    .circleCrop()
                    .into((ImageView) helper.getView(R.id.model_avatar_iv));
            helper.setImageResource(R.id.user_avatar_iv, R.mipmap.honey_person);
            // Only state 2 shows the chat time, which TimeFormatter.formatMinutesSeconds builds
            // from getChatTime(). It is also the only state that shows the heart icon.
            helper.setText(R.id.status_tv, "使用中 " + TimeFormatter.formatMinutesSeconds(item.getChatTime()));
            helper.setVisible(R.id.heart_iv, true);
        } else {
            helper.setImageResource(R.id.model_avatar_iv, R.mipmap.honey_avatar_default);
            helper.setImageResource(R.id.user_avatar_iv, R.mipmap.honey_avatar_default);
            helper.setText(R.id.status_tv, "空闲中");
            helper.setVisible(R.id.heart_iv, false);
        }
    }


    /**
     * Tints the text with a vertical gradient that runs from partly opaque white at the top to
     * fully transparent at the bottom. The view is measured first so the gradient spans its
     * measured height. The shader is set on the view's own Paint, so it applies to the text that
     * view draws.
     */
    private void applyGradient(final TextView textView) {
        textView.measure(0, 0); //强制测量
        int height = textView.getMeasuredHeight();
        //绘制颜色渐变线性着色器
        Shader lg = new LinearGradient(0, 0, 0, height, new int[]{Color.parseColor("#99FFFFFF"), Color.parseColor("#00FFFFFF")}, null, Shader.TileMode.CLAMP);
        Paint paint = textView.getPaint();
        //给画笔加上渐变线性着色器
        paint.setShader(lg);
    }
}
