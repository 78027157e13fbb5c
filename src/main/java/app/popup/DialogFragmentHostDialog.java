/*
 * A Dialog that, when dismissed, also dismisses the DialogFragment passed in, which it holds only
 * weakly. Its cancel, dismiss and show listener and message setters have empty bodies, so calls to
 * them are ignored.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.support.v4.app.DialogFragment;

import java.lang.ref.WeakReference;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class DialogFragmentHostDialog extends Dialog {
    public WeakReference<DialogFragment> fragmentRef;
    public DialogFragmentHostDialog(@NonNull Context context, int theme, DialogFragment dialogFragment) {
        super(context, theme);
        fragmentRef =new WeakReference<>(dialogFragment);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Skipped once the fragment is collected; allowing state loss avoids an exception if the
        // host's state is already saved.
        if (fragmentRef!=null&&fragmentRef.get()!=null){
            fragmentRef.get().dismissAllowingStateLoss();
        }
    }

    @Override
    public void setCancelMessage(@Nullable Message msg) {
    }

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
    }


    @Override
    public void setDismissMessage(@Nullable Message msg) {
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
    }
    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
    }
}
