/*
 * Binds square host cards with a cover, level icon, online status, price or free tag, up to three
 * type labels, a star level and an inline preview player. An idle host with the back-video switch
 * on gets a looping video preview. A type 7 card with a background audio path plays that audio
 * while the player stays invisible. All other cards hide the player. Each player is built with
 * PLAY_TAG and its row position, and taps on the video-chat button are reported as child clicks.
 */
package com.synofen.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.widget.gsyvideo.YmGroundVideoPlayer;
import com.synofen.app.widget.widget.StarLinearLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import app.core.ImageLoader2;

import java.util.Arrays;
import java.util.List;

import transform.ImageTransformFactory;

import user.session.AppPrefs;

import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class FreeListBigAdapter extends BaseQuickAdapter<LiveGroundResponse.ModelListBean, BaseViewHolder> {

    /**
     * Tag given to every player built here; together with the row position it identifies the card
     * that is playing.
     */
    public final static  String PLAY_TAG="LiveGroundAdapter";
    /**
     * Read once in the constructor from the init response. If that response is null the flag stays
     * false and type labels are always hidden.
     */
    public boolean tagSwitchEnabled=false;

    public FreeListBigAdapter() {
        super(R.layout.item_live_ground);
        if (MApplication.getInstance().getYmInitResponse() != null) {
            tagSwitchEnabled = MApplication.getInstance().getYmInitResponse().getSqureTagSwitch() == 1;
        }
    }

    @Override
    public void convert(final BaseViewHolder helper, LiveGroundResponse.ModelListBean item) {
        View item_rl = helper.getView(R.id.item_rl);
        ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) item_rl.getLayoutParams();
        // Width and height both come from getItemSize, so the card is square.
        layoutParams.width = ScreenUtils.getItemSize(mContext);
        layoutParams.height = ScreenUtils.getItemSize(mContext);
        // Only the last row gets a 15dp bottom margin. With 10 items that is position 9, and every
        // other row is reset to 0 for recycling.
        if(helper.getAdapterPosition()==(getData().size()-1)){
            layoutParams.bottomMargin= ScreenUtils.dp2px(15f);
        }else{
            layoutParams.bottomMargin= ScreenUtils.dp2px(0f);
        }

        item_rl.setLayoutParams(layoutParams);
        ImageView iv_cover = (ImageView) helper.getView(R.id.iv_cover);
        ImageLoader2.getRequestManager(mContext)
                .load(item.getBackDrop())
                .placeholder(R.color.color_f0f0f0)
                .optionalTransform(ImageTransformFactory.getDefaultTransform())
                .into(iv_cover);

        ImageLoader2.getRequestManager(mContext)
                .load(item.getAnchorlevelIcon())
                .into((ImageView) helper.getView(R.id.iv_level));

        View view_status = helper.getView(R.id.view_status);
        TextView tv_status = helper.getView(R.id.tv_status);
        // Status 1 shows the idle look (green dot), 2 and 4 show offline (grey), 3 and 5 show
        // chatting (pink), and any other value hides the status. An idle type 7 card with a
        // partyRoom above 0 also hides it.
        switch (item.getOnlineStatus()) {
            case 1:
                if (item.getType() == 7 && item.getPartyRoom() > 0) {
                    helper.setVisible(R.id.ll_status, false);
                } else {
                    helper.setVisible(R.id.ll_status, true);
                    view_status.setBackgroundResource(R.drawable.shape_oval_2be865);
                    tv_status.setText("空闲");
                }
                break;
            case 2:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_b3b3b3);
                tv_status.setText("离线");
                break;
            case 3:
            case 5:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_ff4bc1);
                tv_status.setText("在聊");
                break;
            case 4:
                helper.setVisible(R.id.ll_status, true);
                view_status.setBackgroundResource(R.drawable.shape_oval_b3b3b3);
                tv_status.setText("离线");
                break;
            default:
                helper.setVisible(R.id.ll_status, false);
                break;
        }
        // A free card shows the free tag and hides the price. A non-free type 7 card hides both,
        // and other cards show the chat price.
        if (item.isMm131FreeVideoChat()) {
            helper.getView(R.id.tv_free).setVisibility(View.VISIBLE);
            helper.setVisible(R.id.price_ll, false);
        } else {
            helper.getView(R.id.tv_free).setVisibility(View.GONE);
            if (item.getType() == 7) {
                helper.setVisible(R.id.price_ll, false);
            } else {
                helper.setVisible(R.id.price_ll, true);
                // Concatenating with "" turns the price into a String, so the CharSequence setText
                // overload is used.
                helper.setText(R.id.tv_chat_price, "" + item.getChatPrice());
            }
        }
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_signature, item.getLiveSignature());
        if (tagSwitchEnabled) {
            helper.setVisible(R.id.rv_type,true);
            // Labels are split on "/" and trimmed to the first three, so "a/b/c/d" shows a, b and
            // c. A new TypeLabelAdapter is attached on every bind.
            if (!NumberFormatUtils.isEmpty((CharSequence) item.getTypeLabel())) {
                RecyclerView rv_type = helper.getView(R.id.rv_type);
                List<String> labels = Arrays.asList(item.getTypeLabel().split("/"));
                if (labels != null && labels.size() > 3) {
                    labels = labels.subList(0, 3);
                }
                TypeLabelAdapter typeLabelAdapter = new TypeLabelAdapter(labels);
                rv_type.setAdapter(typeLabelAdapter);
            } else {
                helper.setVisible(R.id.rv_type,false);
            }
        } else {
            helper.setVisible(R.id.rv_type,false);
        }
        final StarLinearLayout starLinearLayout=helper.getView(R.id.ll_star_level);
        starLinearLayout.setStarViewCount(item.getStarLevel());

        final YmGroundVideoPlayer videoPlayer = helper.getView(R.id.videoplayer);
        // The player receives the switch, audio, status and type before any option builder
        // configures it.
        videoPlayer.setBackVideoSwitch(item.getBackVideoSwitch());
        videoPlayer.setBackAudio(item.getBackAudio());
        videoPlayer.setOnlineStatus(item.getOnlineStatus());
        videoPlayer.setType(item.getType());

        // The video preview needs both the back-video switch equal to 1 and online status 1
        // (idle); otherwise the type 7 audio path or the hidden player applies.
        if(item.getBackVideoSwitch() == 1 && item.getOnlineStatus() == 1){
            // GSYVideoType.setShowType is static, so this value applies to every player, not only
            // this card.
            GSYVideoType.setShowType(4);

            GSYVideoManager.instance().setLogLevel(View.GONE);

            // Builds a lazily set-up, looping player that caches while playing and cannot be
            // touched or locked full screen.
            new GSYVideoOptionBuilder()
                    .setIsTouchWiget(false)
                    .setUrl(item.getBackVideo())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setPlayTag(PLAY_TAG)
                    .setIsTouchWiget(false)
                    .setLooping(true)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setNeedLockFull(false)
                    .setThumbPlay(false)
                    .setVideoAllCallBack(new GSYSampleCallBack(){
            @Override
            public void onPlayError(String msg, Object... objects) {
                super.onPlayError(msg, objects);
                // On error the player is hidden so the cover image stays visible; it becomes
                // visible again only once onPrepared fires.
                videoPlayer.setVisibility(View.INVISIBLE);
                Log.e("LiveGroundFragment","onPlayError objects-->"+objects);
            }

            @Override
            public void onPrepared(String msg, Object... objects) {
                super.onPrepared(msg, objects);
                videoPlayer.setVisibility(View.VISIBLE);
            }
        })
            .build(videoPlayer);
            // When playback completes the player is hidden again, showing the cover.
            videoPlayer.setOnVideoCompletionListener(new YmGroundVideoPlayer.CompletionListener(){
                @Override
                public void onCompleted() {
                    videoPlayer.setVisibility(View.INVISIBLE);
                    Log.e("LiveGroundFragment","onVideoCompletion");
                }
            });
        }else if (item.getType() == 7 && !TextUtils.isEmpty(item.getBackAudio())){
            // The audio URL is the stored background prefix plus backAudio. The player stays
            // invisible even after it is prepared, so the card shows only its cover while the
            // sound plays.
            GSYVideoManager.instance().setLogLevel(View.GONE);

            new GSYVideoOptionBuilder()
                    .setIsTouchWiget(false)
                    .setUrl(AppPrefs.getYmUrlPrefixBg()+item.getBackAudio())
                    .setSetUpLazy(true)
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setPlayTag(PLAY_TAG)
                    .setIsTouchWiget(false)
                    .setLooping(true)
                    .setPlayPosition(helper.getAdapterPosition())
                    .setNeedLockFull(false)
                    .setThumbPlay(false)
                    .setVideoAllCallBack(new GSYSampleCallBack(){
                        @Override
                        public void onPlayError(String msg, Object... objects) {
                            super.onPlayError(msg, objects);
                            videoPlayer.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onPrepared(String msg, Object... objects) {
                            super.onPrepared(msg, objects);
                            videoPlayer.setVisibility(View.INVISIBLE);
                        }
                    })
                    .build(videoPlayer);
            videoPlayer.setOnVideoCompletionListener(new YmGroundVideoPlayer.CompletionListener(){
                @Override
                public void onCompleted() {
                    videoPlayer.setVisibility(View.INVISIBLE);
                }
            });
        }else{
            // Cards with neither a video preview nor type 7 audio keep the player hidden.
            videoPlayer.setVisibility(View.INVISIBLE);
        }
        // Taps on the video-chat button reach the host through the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_chat_video);

    }


}
