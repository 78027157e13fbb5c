package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synofen.app.R;

/**
 * One page of the lucky-gift tab of the gift board: the page of MsgDialogGiftsFragment on the
 * lucky-gift layout.
 */
public class MsgDialogLuckyGiftsFragment extends MsgDialogGiftsFragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nim_fragment_lucky_gifts, null);
        recyclerView = (RecyclerView) v.findViewById(R.id.nim_rv_gift);
        return v;
    }
}
