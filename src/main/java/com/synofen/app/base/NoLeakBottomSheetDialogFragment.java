/*
 * Publishes each lifecycle callback of this bottom sheet fragment as a FragmentEvent on a
 * BehaviorSubject, so Rx streams can be ended by the LifecycleProvider methods. Start-up events
 * (attach, create, view created, start, resume) are sent after the super call, and tear-down
 * events (pause, stop, destroy view, destroy, detach) before it, so bound streams end while the
 * fragment is still in that state.
 */
package com.synofen.app.base;

import io.reactivex.subjects.BehaviorSubject;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import app.core.FragmentBottomSheetDialog;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import io.reactivex.annotations.NonNull;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public class NoLeakBottomSheetDialogFragment extends BottomSheetDialogFragment implements
        LifecycleProvider<FragmentEvent> {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound
     * mid-life still learns the current state.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @NonNull
    @Override
    @CheckResult
    public Observable<FragmentEvent> lifecycle() {
        // hide() wraps the subject so callers of lifecycle() can observe events but cannot push
        // them.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    @CheckResult
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    @CheckResult
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycle chooses the closing event from the latest one seen; for example, a stream
        // bound after START completes on STOP, and one bound after CREATE completes on DESTROY.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a FragmentBottomSheetDialog with the fragment's theme and this fragment, in place
        // of the default BottomSheetDialog.
        return new FragmentBottomSheetDialog(getContext(), getTheme(), this);
    }

    @Override
    public void onDestroy() {
        // Sent before super so streams bound to DESTROY finish before the fragment's own teardown
        // runs.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();

    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
}
