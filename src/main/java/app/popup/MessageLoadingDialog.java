/*
 * Caches one text-bearing loading dialog per Context in a static map, with a message line and a
 * dimmed background. showMessage writes the text into the cached dialog and shows it, falling back
 * to a fixed loading text when the message is null or empty. dismissAll and dismissFor cancel
 * dialogs and drop their entries.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.synofen.app.R;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 带文字等待提示框
 */

public class MessageLoadingDialog extends Dialog {
    public TextView messageView;
    public static HashMap<Context,MessageLoadingDialog> instances = new HashMap<Context, MessageLoadingDialog>();

    public MessageLoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);

        //获取layoutPram对象
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.15 dims the screen behind the dialog only lightly; the dim takes effect because
        // FLAG_DIM_BEHIND is added next.
        lp.dimAmount = 0.15f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 点击对话框以外的区域是否消失
        this.setCanceledOnTouchOutside(false);
        // 获取布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.mloading_dialog, null);
        messageView = (TextView)view.findViewById(R.id.dialog_content_tv);
        // 将加载布局放入等待提示框
        this.setContentView(view);

    }

    public static void showMessage(Context context, String message){
        // showLoading passes a non-empty default, so this fallback cannot recurse.
        if(message == null || message.equals("")) {showLoading(context); return;}
        MessageLoadingDialog loading = getInstance(context);
        loading.getMessageView().setText(message);
        // Calling show on an already-visible dialog only leaves the new text in place.
        loading.show();
    }

    public static synchronized MessageLoadingDialog getInstance(Context context){
        MessageLoadingDialog instance = instances.get(context);
        if (instance==null) {
            instance = new MessageLoadingDialog(context);
            instances.put(context, instance);
        }
        return instance;
    }

    public static void showLoading(Context context){
        showMessage(context, "正在加载");
    }

    public static void dismissAll(){
        try {
            Iterator<Context> keys = instances.keySet().iterator();
            while (keys.hasNext()) {
                MessageLoadingDialog instance = getInstance(keys.next());
                try {
                    instance.cancel();
                } catch (IllegalArgumentException e) {

                }
                // Iterator removal keeps the loop valid while the map shrinks.
                keys.remove();
            }
            instances.clear();
        }catch (IllegalArgumentException e){

        }
    }
    public static void dismissFor(Context context){
        try {
            // With no cached dialog one is created, cancelled and removed; if cancel throws, the
            // entry is kept.
            MessageLoadingDialog instance = getInstance(context);
            instance.cancel();
            instances.remove(context);
        }catch (IllegalArgumentException e){

        }
    }


    public TextView getMessageView() {
        return messageView;
    }

    public void setMessageView(TextView messageView) {
        this.messageView = messageView;
    }

    /**
     * This constructor inflates nothing, so messageView stays null unless setMessageView supplies
     * one; getInstance never uses it.
     */
    public MessageLoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
