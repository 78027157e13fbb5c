package com.synofen.app.ui.party.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.synofen.app.R;
import com.synofen.app.ui.party.ui.RecentContactsDialogFragment;

import app.util.ScreenUtils;

/**
 * Private-message sheet of the party room (the chat button): the recent contacts of the user,
 * with the anchors on the room's mics above them, in a bottom sheet over the room.
 */
public class VoiceImAndGreetFragment extends DialogFragment {

    public int roomId;

    private int containerId = View.NO_ID;

    public static VoiceImAndGreetFragment newInstance(int roomId) {
        VoiceImAndGreetFragment fragment = new VoiceImAndGreetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomBottomSheetDialogTheme);
        roomId = getArguments() == null ? 0 : getArguments().getInt("room_id", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (containerId == View.NO_ID) {
            containerId = savedInstanceState == null ? View.NO_ID : savedInstanceState.getInt("container_id", View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        root.setId(containerId);
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), RecentContactsDialogFragment.newInstance(roomId), "RecentContactsDialogFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", containerId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = ScreenUtils.dp2px(480.0F);
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.DialogBottomAnim);
        }
    }
}
