/*
 * Base RxJava observer that gives each result to the subclass's handleData, then reads the same
 * value as ResponseData to show task, reward and upgrade prompts. Messages for completed newcomer
 * tasks are posted on a Handler, each after a growing delay. The context is held weakly, and
 * onError does nothing once it is gone. Otherwise onError converts the throwable through
 * EventManager.parseError and passes the result to the subclass's handleError.
 */
package com.synofen.app.net.observer;

import android.content.Context;
import android.os.Handler;

import io.reactivex.Observer;

import com.synofen.app.net.BaseResponse;
import com.synofen.app.net.exception.AppError;
import com.synofen.app.net.exception.ErrorException;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import event.EventManager;

import app.log.Logger;
import app.util.MessageUtils;

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Weak so a pending request does not keep an Activity alive; getContext returns null once the
     * context is collected.
     */
    private WeakReference<Context> contextRef;


    private Handler handler;

    public BaseObserver(Context context) {
        this.contextRef = new WeakReference<>(context);
        // The no-argument Handler binds to the Looper of the constructing thread, so the delayed
        // newcomer messages run there; that thread must have a Looper.
        this.handler = new Handler();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {
        try {
            // Runs first; an exception here skips both prompt blocks and goes to the outer catch,
            // which reports it through onError.
            handleData(value);

            try {
                // The value itself must be a ResponseData; for any other type the cast throws, the
                // exception is printed, and no prompt is shown.
                BaseResponse.ResponseData dataTemp = (BaseResponse.ResponseData) value;
                // Only one branch runs, in this order: the upgrade flags win over the task prompt,
                // so a reply with upgradeV198 and taskResult 1 shows no task message.
                if (dataTemp.upgradeV198) {
                    showUpgradeDialog(dataTemp.getUpgradeLevel(), dataTemp.getIconFirst(), false);
                } else if (dataTemp.anchorUpgradeV199) {
                    showUpgradeDialog(dataTemp.getUpgradeLevel(), dataTemp.getIconFirst(), true);
                } else if (dataTemp.taskResult == 1) {
                    if (dataTemp.isAnchorTask) {
                        MessageUtils.showTaskMessage(dataTemp.taskName + "\n" + dataTemp.getModelGrowContent());
                    } else {
                        // Example: jifen 10.0 and grow 5.0 give the second line 积分+10 财富值+5.
                        MessageUtils.showTaskMessage(dataTemp.taskName + "\n" + "积分+" + ((int) dataTemp.jifen) + " 财富值+" + ((int) dataTemp.grow));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                final BaseResponse.ResponseData dataTemp = (BaseResponse.ResponseData) value;
                // Runs independently of the block above, so a newcomer message can appear
                // alongside an upgrade or task prompt.
                if (dataTemp.getNewComerTask() != null && dataTemp.getNewComerTask().size() > 0) {
                    for (int i = 0; i < dataTemp.getNewComerTask().size(); i++) {
                        if (dataTemp.getNewComerTask().get(i).getStatus() == 1) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            if (dataTemp.getNewComerTask().get(i).anchorTask) {
                                showUpgradeDialog(dataTemp.getUpgradeLevel(), dataTemp.getIconFirst(), false);
                            } else {
                                // 完成的新手任务依次间隔1.5秒提示
                                final int taskIndex = i;
                                // The delay uses the list index, not a count of completed entries:
                                // if entries 0 and 2 are complete, their messages appear after
                                // 1500 ms and 4500 ms. The runnable reads the list again when it
                                // fires.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageUtils.showMessage(getContext(), dataTemp.getNewComerTask().get(taskIndex).getTaskName() + "\n" + "积分+" + dataTemp.getNewComerTask().get(taskIndex).getJifen() + " 财富值+" + dataTemp.getNewComerTask().get(taskIndex).getGrow());
                                    }
                                }, (i + 1) * (1500));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Code 4101 with the value's simple class name and the exception text joined by ===,
            // so the handled error names the type that failed.
            onError(new AppError(4101, value.getClass().getSimpleName() + "===" + e.toString()));
            Logger.log("YouMi", "error----------:" + e.toString());
        }
    }

    private void showUpgradeDialog(int level, String icon, boolean isUpgrade) {
    }

    @Override
    public void onError(Throwable e) {
        // Once the context is collected, the error is ignored entirely, including the logging
        // below.
        if (contextRef.get() == null) {
            return;
        }
        try {
            // A failure in parsing or in the subclass handler is logged and swallowed, so the
            // logging after this block still runs.
            ErrorException errorException = EventManager.parseError(e);
            handleError(errorException);
        } catch (Exception ec) {
            Logger.log("YouMi", "baseObserverOnError:" + ec.toString());
        }
        Logger.log("YouMi", "error:" + e.getMessage());
        e.printStackTrace();
        Logger.log("YouMi", "error end");
    }

    public Context getContext() {
        // Null once the context has been collected; callers must check before using it.
        return contextRef == null ? null : contextRef.get();
    }

    public abstract void handleData(T data) throws Exception;

    public abstract void handleError(ErrorException exception);
}
