/*
 * Builds the combined search results list, with one row per non-empty section of a SearchAllBean,
 * in the order users, pictures, videos. Callers set the bean and keyword and then notify;
 * getItemCount counts the non-empty sections, and onBindViewHolder maps each position back to its
 * section. Each row hosts a nested RecyclerView whose child adapter and layout manager are created
 * afresh on every bind. Taps on a row's header containers report that section's Type to the
 * optional OnTypeClickListener.
 */
package com.synofen.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.response.SearchAllBean;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;

import java.util.List;

import app.util.GridSpacingDecoration;

public class SearchAllAdapter extends RecyclerView.Adapter<SearchAllAdapter.SearchAllHolder> {
    /**
     * Null until setSearchBean is called; while null, the list reports no rows and binding does
     * nothing.
     */
    public SearchAllBean searchBean;
    public Context context;
    public String keyword;
    /**
     * A single shared decoration instance, so bindModels can remove it before adding it and a
     * rebound row never stacks duplicate spacing.
     */
    private final GridSpacingDecoration userSpacing = new GridSpacingDecoration();

    public SearchAllAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the bean; the caller has to notify the adapter for the rows to change.
     */
    public void setSearchBean(SearchAllBean snsCategoryBean) {
        this.searchBean = snsCategoryBean;
    }

    @Override
    public int getItemCount() {
        // Counts the sections with a positive total, giving 0 to 3 rows.
        if (searchBean == null)
            return 0;
        int size = 0;
        if (searchBean.getModelTotal() > 0) {
            size++;
        }
        if (searchBean.getArticleTotal() > 0) {
            size++;
        }
        if (searchBean.getVideoTotal() > 0) {
            size++;
        }
        return size;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    @Override
    public SearchAllHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.item_search_all, viewGroup, false);
        return new SearchAllHolder(view);
    }

    // Sections come in the order users, pictures, videos; empty ones are skipped
    @Override
    public void onBindViewHolder(SearchAllHolder hold, int position) {
        if (searchBean == null)
            return;
        // With model total 0, article total 5 and video total 2 there are two rows: position 0
        // falls to bindArticles and position 1 to bindVideos. Position 2 exists only when all
        // three totals are positive, so it binds videos.
        switch (position) {
            case 0:
                if (searchBean.getModelTotal() > 0) {
                    bindModels(searchBean.getModelList(), hold);
                } else if (searchBean.getArticleTotal() > 0) {
                    bindArticles(searchBean.getArticleList(), hold);
                } else {
                    bindVideos(searchBean.getVideoList(), hold);
                }
                break;
            case 1:
                // With models present, position 0 is users, so position 1 is articles if there are
                // any, otherwise videos. Without models, position 0 was articles and position 1
                // must be videos.
                if (searchBean.getModelTotal() != 0) {
                    if (searchBean.getArticleTotal() > 0) {
                        bindArticles(searchBean.getArticleList(), hold);
                    } else {
                        bindVideos(searchBean.getVideoList(), hold);
                    }
                } else {
                    bindVideos(searchBean.getVideoList(), hold);
                }
                break;
            case 2:
                bindVideos(searchBean.getVideoList(), hold);
                break;
        }
    }

    /**
     * Holds the row's title, the count label, the two tappable header containers and the nested
     * list.
     */
    public static class SearchAllHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView moreContainer;
        public FrameLayout moreContainer2;
        public RecyclerView recyclerView;
        public FrameLayout allContainer;

        public SearchAllHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            moreContainer = view.findViewById(R.id.tv_all);
            allContainer = view.findViewById(R.id.fl_all);
            moreContainer2 = view.findViewById(R.id.fl_more);
            recyclerView = view.findViewById(R.id.recyclerView);
        }

        /**
         * Static accessors that just return the holder's fields.
         */
        public static FrameLayout getMoreContainer(SearchAllHolder nameView) {
            return nameView.moreContainer2;
        }

        public static TextView getNameView(SearchAllHolder nameView) {
            return nameView.nameView;
        }

        public static TextView getAllView(SearchAllHolder moreContainer) {
            return moreContainer.moreContainer;
        }

        public static RecyclerView getRecyclerView(SearchAllHolder recyclerView) {
            return recyclerView.recyclerView;
        }

        public static FrameLayout getAllContainer(SearchAllHolder recyclerView) {
            return recyclerView.allContainer;
        }
    }

    private void bindModels(List<LiveGroundResponse.ModelListBean> modelList, SearchAllHolder hold) {
        // The user section hides the count container, so only the all container reacts to taps
        // here.
        SearchAllHolder.getMoreContainer(hold).setVisibility(View.GONE);
        SearchAllHolder.getNameView(hold).setText("用户\"" + keyword + "\"");

        SearchAllHolder.getRecyclerView(hold).setLayoutManager(new GridLayoutManager(context, 3));

        // Removing first keeps exactly one spacing decoration when this holder is bound again.
        SearchAllHolder.getRecyclerView(hold).removeItemDecoration(userSpacing);
        SearchAllHolder.getRecyclerView(hold).addItemDecoration(userSpacing);
        // A new child adapter is made on every bind, and it shows at most three models.
        SearchAllHolder.getRecyclerView(hold).setAdapter(new SearchAllUserAdapter(modelList));

        // The listener is read when the row is tapped, not when it is bound, so setListener may be
        // called after binding.
        SearchAllHolder.getAllContainer(hold).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTypeClick(Type.TYPE_MODEL);
            }
        });
        SearchAllHolder.getMoreContainer(hold).setOnClickListener(view -> {
            if (listener != null) {
                listener.onTypeClick(Type.TYPE_MODEL);
            }
        });
    }


    private void bindArticles(List<ArticleBean> modelList, SearchAllHolder hold) {
        // Visibility is reset here because the holder may previously have shown the user section,
        // which hides this container.
        SearchAllHolder.getMoreContainer(hold).setVisibility(View.VISIBLE);
        SearchAllHolder.getNameView(hold).setText("私照\"" + keyword + "\"");
        // The label uses the full article total, while the nested list shows at most three
        // articles.
        SearchAllHolder.getAllView(hold).setText("查看全部" + searchBean.getArticleTotal() + "套视私照 ");
        SearchAllHolder.getRecyclerView(hold).setLayoutManager(new LinearLayoutManager(context));
        SearchAllHolder.getRecyclerView(hold).setAdapter(new SearchAllPicAdapter(modelList));
        SearchAllHolder.getAllContainer(hold).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTypeClick(Type.TYPE_PIC);
            }
        });
        SearchAllHolder.getMoreContainer(hold).setOnClickListener(view -> {
            if (listener != null) {
                listener.onTypeClick(Type.TYPE_PIC);
            }
        });
    }

    private void bindVideos(List<VideoBean> videoList, SearchAllHolder hold) {
        SearchAllHolder.getMoreContainer(hold).setVisibility(View.VISIBLE);
        SearchAllHolder.getNameView(hold).setText("视频\"" + keyword + "\"");
        SearchAllHolder.getAllView(hold).setText("查看全部" + searchBean.getVideoTotal() + "套视私照 ");
        SearchAllHolder.getRecyclerView(hold).setLayoutManager(new LinearLayoutManager(context));
        // The nested list is linear and gets a new adapter on each bind.
        SearchAllHolder.getRecyclerView(hold).setAdapter(new SearchAllVideoAdapter(videoList));
        SearchAllHolder.getAllContainer(hold).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTypeClick(Type.TYPE_VIDEO);
            }
        });
        SearchAllHolder.getMoreContainer(hold).setOnClickListener(view -> {
            if (listener != null) {
                listener.onTypeClick(Type.TYPE_VIDEO);
            }
        });
    }

    /**
     * Optional; when null, header taps do nothing.
     */
    public OnTypeClickListener listener;

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnTypeClickListener {
        void onTypeClick(Type type);
    }

    /**
     * Identifies which section's header was tapped.
     */
    public enum Type {
        TYPE_MODEL, TYPE_PIC, TYPE_VIDEO
    }
}
