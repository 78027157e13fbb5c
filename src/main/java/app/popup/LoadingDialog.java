/*
 * Keeps one loading dialog per Context in a static map, created on first request and reused
 * afterwards. show installs a back-key filter and sets the shared backEnabled flag, while
 * showExisting only displays. dismissAll and dismissFor cancel dialogs, drop their map entries and
 * reset the flag. Because the flag is static, every cached dialog reads the same value.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.synofen.app.R;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 通用等待提示框
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);

        // 点击对话框以外的区域是否消失
        this.setCanceledOnTouchOutside(false);
        // 获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lloading, null);

        // 将加载布局放入等待提示框
        this.setContentView(view);

    }
    /**
     * Entries are added by getInstance and stay until dismissAll or dismissFor removes them.
     */
    public static HashMap<Context,LoadingDialog> instances = new HashMap<Context, LoadingDialog>();
    /**
     * True makes every installed key listener consume back-key presses; false lets them through.
     */
    public static boolean backEnabled = false;

    /**显示LoadingDialog
     * @param context 生命周期
     * @param enable 是否屏蔽手机back键
     */
    public static void show(final Context context, boolean enable) {
        if(context==null){return;}
        final Dialog dialog = getInstance(context);
        if (dialog != null && !dialog.isShowing()) {
            // The listener reads the flag when a key arrives, so a later show, dismissAll or
            // dismissFor changes what an already-showing dialog does with back.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int andId, KeyEvent keyEvent) {
                    //屏蔽手机返回键
                    if (andId == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && isBackEnabled()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Reached only when the dialog is not yet showing, so calling show again on a visible
            // dialog leaves the flag as it was.
            LoadingDialog.backEnabled = enable;
            dialog.show();
        }
    }
    public boolean hasBackEnabled(){return backEnabled;}
    public void setBackEnabled(boolean enable){backEnabled=enable;}

    public static boolean isBackEnabled() {
        return backEnabled;
    }

    /**显示LoadingDialog
     * @param context 生命周期
     */
    public static void showExisting(final Context context) {
        // Unlike show, this neither installs the key listener nor changes backEnabled; a dialog
        // first created here has no back-key filter until show is called for it.
        if(context==null){return;}
        Dialog dialog = getInstance(context);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**获取实例
     * @param context 生命周期
     * @return instance_实例
     * */
    public static synchronized LoadingDialog getInstance(Context context){
        // The same Context gets the same dialog until its entry is removed; a missing one is built
        // with the loading style and layout.
        LoadingDialog instance = instances.get(context);
        if (instance==null) {
            instance = new LoadingDialog(context);
            instances.put(context, instance);
        }
        return instance;
    }

    public static void dismissAll(){
        // cancel can throw IllegalArgumentException once the window is detached. It is swallowed
        // per dialog, so the remaining entries are still cancelled and removed.
        try {
            backEnabled = false;
            Iterator<Context> keys = instances.keySet().iterator();
            while (keys.hasNext()) {
                LoadingDialog instance = getInstance(keys.next());
                try {
                    instance.cancel();
                }catch (IllegalArgumentException e){

                }
                // Removing through the iterator keeps the loop valid; removing from the map
                // directly would throw ConcurrentModificationException.
                keys.remove();
            }
            instances.clear();
        }catch (IllegalArgumentException e){

        }
    }
    public static void dismissFor(Context context){
        try {
            backEnabled = false;
            // With no cached dialog, getInstance creates one first, which is then cancelled and
            // removed. If cancel throws, the entry stays because the removal comes after it.
            LoadingDialog instance = getInstance(context);
            instance.cancel();
            instances.remove(context);
        }catch (IllegalArgumentException e){

        }
    }

}
