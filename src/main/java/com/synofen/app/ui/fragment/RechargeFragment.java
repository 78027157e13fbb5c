/*
 * Shows one page of recharge options, four per page in a two-column grid, sliced from the static
 * list RechargeDialog.rechargeList. The page index from the arguments picks the slice. A tap marks
 * the item selected, has the parent RechargeDialog clear the old selection, stores the item's
 * index within the whole list in the static selectedIndex and refreshes the pay button. The
 * fragment must be a child of RechargeDialog, because it casts getParentFragment to that type.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.ui.adapter.PayListAdapter;
import com.synofen.app.widget.RechargeDialog;

public class RechargeFragment extends BaseFragment {

    @BindView(R.id.rv)
    public RecyclerView rechargeRv;

    public PayListAdapter adapter;
    /**
     * A zero-based page index; page p covers list indexes 4p to 4p+3.
     */
    public int page;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_recharge;
    }

    @Override
    public void onInitFastData() {
        page = getArguments().getInt("page", 0);
        // The grid is built only when the shared list has items; otherwise the view stays empty,
        // and onInitLazyData never builds it.
        if (RechargeDialog.rechargeList != null && RechargeDialog.rechargeList.size() > 0 ) {
            setupList();
        }
    }

    @Override
    public void onInitLazyData() {

    }

    private void setupList() {
        // The end of the slice is clamped to the list size. With 10 items, page 1 ends at 8
        // (indexes 4..7), and page 2 ends at 10 instead of 12, so it holds two items.
        int end = (page + 1) * 4 < RechargeDialog.rechargeList.size() ? (page + 1) * 4 : RechargeDialog.rechargeList.size();
        // subList is a view of the shared list, so setSelected on an item here changes the item in
        // RechargeDialog.rechargeList itself.
        adapter = new PayListAdapter(RechargeDialog.rechargeList.subList(page * 4, end));
        rechargeRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rechargeRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap is turned into an index in the whole list; tapping the item that is
                // already selected does nothing.
                if (page * 4 + position == RechargeDialog.selectedIndex) {
                    return;
                }
                // The old index is still in selectedIndex when the parent's deselectCurrent runs,
                // so the index is updated only afterwards.
                RechargeFragment.this.adapter.getData().get(position).setSelected(true);
                RechargeFragment.this.adapter.notifyItemChanged(position);
                ((RechargeDialog)getParentFragment()).deselectCurrent();
                RechargeDialog.selectedIndex = position + page * 4;
                ((RechargeDialog)getParentFragment()).updatePayButton();
            }
        });
    }

    public static RechargeFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        RechargeFragment chatFragment = new RechargeFragment();
        chatFragment.setArguments(args);
        return chatFragment;
    }
}
