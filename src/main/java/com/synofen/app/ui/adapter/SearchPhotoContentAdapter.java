/*
 * Adapter for photo content search results that always reports zero items, so RecyclerView never
 * asks it to create or bind a row.
 */
package com.synofen.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.synofen.app.R;

public class SearchPhotoContentAdapter extends RecyclerView.Adapter {

    /**
     * The context is kept only for layout inflation.
     */
    public Context context;

    public SearchPhotoContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_search_content_photo, null);

        return null;
    }

    @Override
    public int getItemCount() {
        // A count of zero means onCreateViewHolder and onBindViewHolder are not called for this
        // adapter.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

}
