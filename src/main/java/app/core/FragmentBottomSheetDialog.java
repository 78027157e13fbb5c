/*
 * A bottom sheet dialog tied to a DialogFragment through a weak reference. It ignores every show,
 * cancel and dismiss listener or message set on it, and dismissing it also dismisses the fragment
 * while that fragment is still reachable.
 */
package app.core;

import android.content.Context;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.DialogFragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class FragmentBottomSheetDialog extends BottomSheetDialog {
    public WeakReference<DialogFragment> fragmentRef;

    public FragmentBottomSheetDialog(@NonNull Context context, int theme,DialogFragment fragment) {
        super(context, theme);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Empty body, so any listener passed in is dropped and never fires.
     */
    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {}

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {}

    @Override
    public void setCancelMessage(@Nullable Message msg){}

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {}

    @Override
    public void setDismissMessage(@Nullable Message msg){}

    @Override
    public void dismiss() {
        super.dismiss();
        // The fragment may already be garbage collected, so it is checked before use.
        // dismissAllowingStateLoss still works after the activity has saved its state.
        if (fragmentRef!=null&&fragmentRef.get()!=null)
            fragmentRef.get().dismissAllowingStateLoss();
    }
}
