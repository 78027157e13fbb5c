package com.synofen.app.base;

import ag.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.View;

import app.core.FragmentBottomSheetDialog;

import b.e0_2;
import b.j_2;

import bf.e_2;

import ce.b_2;
import ce.c_2;
import ce.d_2;

import com.trello.rxlifecycle2.android.FragmentEvent;

import xe.w_2;

/**
 * Bottom sheet fragment that reports its own lifecycle as FragmentEvent values, so streams can be
 * bound to it through lifecycle(), bindUntilEvent and bindToLifecycle.
 */
public class NoLeakBottomSheetDialogFragment extends BottomSheetDialogFragment implements
        b_2<FragmentEvent> {
    /**
     * Every lifecycle callback below pushes its event here, and all three binding methods read
     * from this one field.
     */
    public final a<FragmentEvent> lifecycleSubject = a.Z();

    @e_2
    @Override
    @j_2
    public w_2<FragmentEvent> lifecycle() {
        return lifecycleSubject.q();
    }

    @e_2
    @Override
    @j_2
    public <T> c_2<T> bindUntilEvent(@e_2 FragmentEvent event) {
        return d_2.a(lifecycleSubject, event);
    }

    @e_2
    @Override
    @j_2
    public <T> c_2<T> bindToLifecycle() {
        return de.c_2.b(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        // Start-up events are sent after super returns, so observers only see a step that has
        // already finished.
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@e0_2 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FragmentBottomSheetDialog(getContext(), getTheme(), this);
    }

    @Override
    public void onDestroy() {
        // Teardown events are sent before super, so bound streams end while the fragment is still
        // in the state they expect.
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
    public void onViewCreated(View view, @e0_2 Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }
}
