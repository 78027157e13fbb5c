/*
 * Shows a full-screen guide overlay whose hint image sits at a top and left margin given by the
 * caller, and closes on any tap on the overlay root. The static show method builds and shows the
 * dialog, then returns it so the caller can dismiss it later.
 */
package app.ui.identity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.synofen.app.R;

/**
 * @Class: GuideAllPrivilegeCardDialog
 * @Description: 引导点击特权卡弹窗
 */
public class GuideAllPrivilegeCardDialog extends Dialog {
    public final View rootView;
    
    public GuideAllPrivilegeCardDialog(@NonNull Context context, int topMargin, int leftMargin) {
        super(context, R.style.Fragment_dialog_style);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_guide_all_privilege_card, null);
        ViewGroup.LayoutParams params
                = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);

        // A tap anywhere on root_rl closes the guide, in addition to the outside-touch cancel set
        // below.
        rootView.findViewById(R.id.root_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View view = rootView.findViewById(R.id.iv_guide);
        // The cast needs iv_guide's parent to supply margin-capable layout params; otherwise it
        // throws ClassCastException. Both margins are in pixels, measured from the parent's edges.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        view.setLayoutParams(layoutParams);

        setContentView(rootView);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns the shown instance. For example, show(ctx, 300, 40) places the image 300 px down and
     * 40 px in.
     */
    public static GuideAllPrivilegeCardDialog show(Context context, int topMargin, int leftMargin) {
        GuideAllPrivilegeCardDialog guideAllPrivilegeCardDialog = new GuideAllPrivilegeCardDialog(context, topMargin, leftMargin);
        guideAllPrivilegeCardDialog.show();
        return guideAllPrivilegeCardDialog;
    }
}
