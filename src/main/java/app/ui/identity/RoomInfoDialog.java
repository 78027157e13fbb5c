/*
 * Builds a full-width bottom sheet for a party room showing its cover, title, an ID, the fan
 * count, and tappable admin and host lists that open a member's homepage. Follow and report taps
 * are only reported to the listener, and the follow button's text is the follow state. The host
 * must call onFollowed or onUnfollowed once the action succeeds to flip the button and adjust the
 * shown fan count by one.
 */
package app.ui.identity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.RoomAdminInfoResponse;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.party.adapter.VoiceAdminAdapter;
import com.synofen.app.ui.party.adapter.VoiceHostAdapter;

import app.core.ImageLoader2;
import app.util.NumberFormatUtils;

public class RoomInfoDialog extends Dialog {
    /**
     * The click handler compares the button text with FOLLOW_TEXT, so changing either label
     * changes which action a tap sends.
     */
    public static final String FOLLOW_TEXT = "关注派对";
    public static final String FOLLOWED_TEXT = "已关注";
    public TextView followButton;
    public TextView fansCountView;
    public Context context;
    /**
     * A local copy of the fan count that onFollowed and onUnfollowed adjust by one and re-display;
     * it is not read from the server again.
     */
    public int fansCount;
    public AdminActionListener listener;

    public interface AdminActionListener {
        void onFollowAction(int action, int mid);
        void onReport(int mid);
    }

    public RoomInfoDialog(@NonNull Context context, RoomAdminInfoResponse data, int isFollow, int userId) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_voice_room_info, null);
        // Width is set to MATCH_PARENT because the window below is sized to the full display
        // width.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(inflate);

        RoundedImageView avatarImage = inflate.findViewById(R.id.avatar_riv);
        ImageLoader2.getRequestManager(context).load(data.getRoomCover()).placeholder(R.color.color_f5f5f5).into(avatarImage);

        TextView nameText = inflate.findViewById(R.id.name_tv);
        nameText.setText(data.getRoomTitle());

        TextView idText = inflate.findViewById(R.id.id_tv);
        // The ID shown is the userId argument, the same value passed to onFollowAction and
        // onReport.
        idText.setText("ID:" + userId);

        fansCountView = inflate.findViewById(R.id.fans_num_tv);
        fansCount = data.getRoomFensNum();
        fansCountView.setText("粉丝 " + NumberFormatUtils.formatWanDecimal((double) fansCount));

        RecyclerView adminRecycler = inflate.findViewById(R.id.admin_rv);
        adminRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VoiceAdminAdapter adminAdapter = new VoiceAdminAdapter(data.getAdminList());
        adminRecycler.setAdapter(adminAdapter);
        adminAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The row is looked up by position in the adapter's data, so the tapped member's
                // mid opens the homepage.
                RoomAdminInfoResponse.AdminBean item = adminAdapter.getData().get(i);
                openHomepage(item.getMid());
            }
        });

        RecyclerView hostRecycler = inflate.findViewById(R.id.host_rv);
        TextView hostText = inflate.findViewById(R.id.host_tv);
        // An empty host list hides both the title and the list; the admin list is always shown.
        if (data.getHostList().size() == 0) {
            hostText.setVisibility(View.GONE);
            hostRecycler.setVisibility(View.GONE);
        } else {
            hostRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            VoiceHostAdapter hostAdapter = new VoiceHostAdapter(data.getHostList());
            hostRecycler.setAdapter(hostAdapter);
            hostAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    RoomAdminInfoResponse.HostBean item = hostAdapter.getData().get(i);
                    openHomepage(item.getMid());
                }
            });
        }

        followButton = inflate.findViewById(R.id.follow_tv);
        // Only 1 counts as followed; any other value shows the follow style.
        if (isFollow == 1) {
            followButton.setText(FOLLOWED_TEXT);
            followButton.setTextColor(context.getResources().getColor(R.color.color_b2b2b2));
            followButton.setBackgroundResource(R.drawable.rectangle_f5f5f4_20);
        } else {
            followButton.setText(FOLLOW_TEXT);
            followButton.setTextColor(context.getResources().getColor(R.color.white));
            followButton.setBackgroundResource(R.drawable.rectangle_ff2d91_ff3e35_22);
        }
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends 1 when the button shows FOLLOW_TEXT and 2 otherwise; the button itself
                    // does not change until the host calls onFollowed or onUnfollowed.
                    if (followButton.getText().equals(FOLLOW_TEXT)) {
                        listener.onFollowAction(1, userId);
                    } else {
                        listener.onFollowAction(2, userId);
                    }
                }
            }
        });

        TextView reportText = inflate.findViewById(R.id.report_tv);
        reportText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReport(userId);
                }
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full display width with bottom gravity makes the dialog sit as a sheet along the
        // screen's bottom edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setWindowAnimations(R.style.DialogBottomAnim);
        setCanceledOnTouchOutside(true);
    }

    public void openHomepage(int mid) {
        // Ids of zero or below open nothing; valid ones start ModelHomepageActivity with the id
        // under the extra "mid".
        if (mid > 0) {
            Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
            intent.putExtra("mid", mid);
            getContext().startActivity(intent);
        }
    }

    /**
     * Example: a count of 99 becomes 100 and is re-formatted; calling this twice counts twice,
     * since nothing checks the current state.
     */
    public void onFollowed() {
        if (followButton != null) {
            followButton.setText(FOLLOWED_TEXT);
            followButton.setTextColor(context.getResources().getColor(R.color.color_b2b2b2));
            followButton.setBackgroundResource(R.drawable.rectangle_f5f5f4_20);
            fansCount = fansCount + 1;
            fansCountView.setText("粉丝 " + NumberFormatUtils.formatWanDecimal((double) fansCount));
        }
    }

    public void setListener(AdminActionListener listener) {
        this.listener = listener;
    }

    /**
     * Mirrors onFollowed: a count of 100 becomes 99, and nothing stops the count from going below
     * zero.
     */
    public void onUnfollowed() {
        if (followButton != null) {
            followButton.setText(FOLLOW_TEXT);
            followButton.setTextColor(context.getResources().getColor(R.color.white));
            followButton.setBackgroundResource(R.drawable.rectangle_ff2d91_ff3e35_22);
            fansCount = fansCount - 1;
            fansCountView.setText("粉丝 " + NumberFormatUtils.formatWanDecimal((double) fansCount));
        }
    }
}
