/*
 * Response observer that fills the gift panel's user header once target user info arrives.
 * onCatchNext stores the data on the fragment, refreshes club and guard info, and copies the
 * nickname and mid into the model. It then sets the name, the city and fans line, the avatar, the
 * honor icon, the avatar frame animation and the level icon. Finally it attaches new click
 * listeners for avatar, message, @ and follow; these hold this observer and reach the fragment
 * through it, so they read the fragment's state at tap time.
 */
package com.synofen.app.ui.party.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.bean.ymresponse.TargetUserInfo;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.DensityUtils;
import app.util.NumberFormatUtils;
import app.util.SvgaPlayHelper;

public class UserInfoObserver2 extends YmToastObserver<TargetUserInfo> {


    /**
     * Every step below reads and writes the panel through this fragment, and the click listeners
     * reach it through this field as well.
     */
    public final VoiceGiftsDialogFragment fragment;

    public UserInfoObserver2(VoiceGiftsDialogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    // Give the click listeners access to the observer's context
    public static Context getIntentContext(UserInfoObserver2 observer) {
        return observer.getContext();
    }

    public static Context getFollowContext(UserInfoObserver2 observer) {
        return observer.getContext();
    }

    @Override
    public void onCatchNext(TargetUserInfo data) throws Exception {
        if (data == null) {
            return;
        }
        // Skips the update when the host activity is gone or finishing, or when the fragment is
        // being removed, so no views of a closing panel are touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.isRemoving()) {
            return;
        }
        // Must come before the follow check below, which reads this stored target user back.
        VoiceGiftsDialogFragment.setTargetUser(fragment, data);
        VoiceGiftsDialogFragment.refreshClubInfoFor(fragment);
        VoiceGiftsDialogFragment.refreshGuardInfoFor(fragment);
        VoiceGiftsDialogFragment.getModel(fragment).setUserName(data.getNickName());
        VoiceGiftsDialogFragment.getModel(fragment).setMid(data.getMid());

        fragment.tvName.setText(data.getNickName());
        if (TextUtils.isEmpty(data.getCity())) {
            fragment.ivLocation.setVisibility(View.GONE);
            // The fans count appears only when AppPrefs.hasModelId() is true. With an empty city
            // and no model id the line is empty; with city "A" and no model id it shows just "A".
            fragment.tvCityFans.setText(AppPrefs.hasModelId()?NumberFormatUtils.formatWanOrDefault((double) data.getFensNum(), "0") + "粉丝":"");
        } else {
            fragment.tvCityFans.setText(data.getCity() + (AppPrefs.hasModelId() ? " · " + NumberFormatUtils.formatWanOrDefault((double) data.getFensNum(), "0") + "粉丝" : ""));
        }

        ImageLoader2.with(fragment.rivAvatar).load( data.getAvatar()).into(fragment.rivAvatar);

        if (!TextUtils.isEmpty(data.getHonorTitle())) {
            fragment.ivHonor.setVisibility(View.VISIBLE);
            // Honor and level icons arrive as paths and get their URL prefix from AppPrefs; an
            // empty path hides the view instead.
            ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixBg() + data.getHonorTitle()).into(fragment.ivHonor);
        } else {
            fragment.ivHonor.setVisibility(View.GONE);
        }
        SvgaPlayHelper.downloadAndPlay((BaseActivity) fragment.getActivity(), AppPrefs.getUrlPrefixGiftAnimate() + data.getAvatarCircle(), fragment.svgaAvatar);

        if (!TextUtils.isEmpty(data.getLevelIcon())) {
            ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixPic() + data.getLevelIcon()).into(fragment.ivLevel);
            fragment.ivLevel.setVisibility(View.VISIBLE);
        } else {
            fragment.ivLevel.setVisibility(View.GONE);
        }
        VoiceGiftsDialogFragment.setMid(fragment, data.getMid());
        // A mid of 0 hides the fans row and shrinks the root view, the user area and the info
        // block to 487, 193 and 146 dp.
        if (VoiceGiftsDialogFragment.getMid(fragment) == 0) {
            fragment.rlFans.setVisibility(View.GONE);
            VoiceGiftsDialogFragment.getRootView(fragment).getLayoutParams().height = DensityUtils.dp2px(487.0F);
            fragment.flUser.getLayoutParams().height = DensityUtils.dp2px(193.0F);
            fragment.rlInfo.getLayoutParams().height = DensityUtils.dp2px(146.0F);
        }

        fragment.rivAvatar.setOnClickListener(new AvatarClickListener(this));

        // A chat right of 1 shows the message button text in white, and any other value uses the
        // other color; the listener is attached either way.
        if (data.getHasChatRight() == 1) {
            fragment.tvIm.setTextColor(getContext().getResources().getColor(R.color.color_white));
        } else {
            fragment.tvIm.setTextColor(getContext().getResources().getColor(R.color.color_626471));
        }
        fragment.tvIm.setOnClickListener(new ImClickListener(this));
        fragment.tvAt.setOnClickListener(new AtClickListener(this, data));

        // Follow states 1 and 2 both count as followed for the button text.
        if (VoiceGiftsDialogFragment.getTargetUser(fragment).getFollowState() == 1 || VoiceGiftsDialogFragment.getTargetUser(fragment).getFollowState() == 2) {
            VoiceGiftsDialogFragment.refreshFollowTextFor(fragment, true);
        } else {
            VoiceGiftsDialogFragment.refreshFollowTextFor(fragment, false);
        }
        fragment.tvFollow.setOnClickListener(new FollowClickListener(this));
    }
}
