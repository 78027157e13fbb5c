package app.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.widget.widget.DropView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.util.DensityUtils;
import user.session.AppPrefs;

/**
 * Drop-gift layer of the party room: every gift message (sub-types 104, 116 and 114) lets a
 * DropView with the gift's picture and count fall once through the drop container, which is then
 * emptied again. Messages arriving before bindContainer, or with effects switched off, drop nothing.
 */
public class ChatMessageHandler {

    public static final long DROP_DURATION_MS = 2500L;

    public final WeakReference<Activity> activityRef;
    public FrameLayout container;
    public final List<ObjectAnimator> runningDrops = new ArrayList<>();
    public final Random random = new Random();

    public ChatMessageHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void bindContainer(FrameLayout container) {
        this.container = container;
    }

    public void onChatMessage(ChatRoomMessage message) {
        Activity activity = activityRef.get();
        if (container == null || activity == null || activity.isFinishing() || message == null
                || !(message.getAttachment() instanceof VoiceLiveChatRoomAttachment)) {
            return;
        }
        VoiceLiveChatRoomAttachment attachment = (VoiceLiveChatRoomAttachment) message.getAttachment();
        if (attachment.getSubType() != 104 && attachment.getSubType() != 116 && attachment.getSubType() != 114) {
            return;
        }
        if (TextUtils.isEmpty(attachment.getGiftIcon()) || !AppPrefs.isVoiceGiftAnimateSwitch()) {
            return;
        }
        final FrameLayout parent = container;
        final DropView dropView = new DropView(activity);
        dropView.setGiftPic(AppPrefs.getYmUrlPrefixPic() + attachment.getGiftIcon());
        dropView.setGiftNum(attachment.getGiftNum());
        int size = DensityUtils.dp2px(60.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A random column inside the container, so several drops do not cover each other.
        params.leftMargin = random.nextInt(Math.max(1, parent.getWidth() - size));
        parent.addView(dropView, params);
        final ObjectAnimator drop = ObjectAnimator.ofFloat(dropView, "translationY", -size,
                Math.max(parent.getHeight(), size));
        drop.setDuration(DROP_DURATION_MS);
        drop.setInterpolator(new LinearInterpolator());
        drop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningDrops.remove(drop);
                dropView.reset();
                parent.removeView(dropView);
            }
        });
        runningDrops.add(drop);
        drop.start();
    }

    public void release() {
        List<ObjectAnimator> drops = new ArrayList<>(runningDrops);
        runningDrops.clear();
        for (ObjectAnimator drop : drops) {
            drop.cancel();
        }
        if (container != null) {
            container.removeAllViews();
        }
        container = null;
    }
}
