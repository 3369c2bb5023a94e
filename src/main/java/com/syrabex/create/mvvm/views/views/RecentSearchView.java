/*
 * A search-screen panel that lists recent search strings under a label, with a "clear all" action.
 * After inflation, setRecentSearch must be called; it looks up the child views, then applies
 * texts, theme colours, the clear listener and the adapter, in that order. The adapter holds the
 * same list the caller passed in. Clearing empties that list, refreshes the adapter and notifies
 * the callback. Taps on items reach the callback through this view's onItemSelected.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.interfaces.RecentSearchCallback;
import com.syrabex.create.mvvm.interfaces.RecentSearchItemCallback;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.List;

import laola1.wrc.R;

public class RecentSearchView extends FrameLayout implements RecentSearchItemCallback {

    private Context context;
    private CustomTextView recentSearchLabel;
    private CustomTextView clearRecentSearch;
    private RecyclerView recentSearchRv;
    /**
     * This is the caller's list object itself, so clearing here also empties it for the caller and
     * for the adapter.
     */
    private List<String> recentSearches;
    private Theme pageTheme;
    private RecentSearchAdapter recentSearchAdapter;
    private RecentSearchCallback recentSearchCallback;
    private View rootView;


    public RecentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecentSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_recent_search, this);
    }

    public void setRecentSearch(List<String> recentSearchItems, Theme pageTheme, Context context,
                                RecentSearchCallback recentSearchCallback) {
        this.context = context;
        this.recentSearchCallback = recentSearchCallback;
        this.recentSearches = recentSearchItems;
        this.pageTheme = pageTheme;
        // setViews must run first because every later step dereferences the views it finds.
        setViews();
        setText();
        setTheme();
        setListeners();
        setAdapter();

    }

    /**
     * Both labels come from the app's message table by key.
     */
    private void setText() {
        recentSearchLabel.setText(AppMessages.get("search_recent_search"));
        clearRecentSearch.setText(AppMessages.get("search_clear_all"));
    }

    private void setTheme() {
        // With no page theme, the colours from the layout are kept.
        if (this.pageTheme != null) {
            //Theme Setting
            recentSearchLabel.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
            clearRecentSearch.setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()));

        }

    }

    /**
     * getThemedGradient takes the gradient layer from the rounded "clear all" drawable and gives
     * it the primary button's normal fill and a 2 px stroke colour. It needs a non-null pageTheme.
     */
    private GradientDrawable getThemedGradient(Context context){
        Drawable shape = context.getResources().getDrawable(R.drawable.clear_all_rounded_corners);
        LayerDrawable mShapeDrawable = (LayerDrawable) shape;
        GradientDrawable gradientDrawable = (GradientDrawable) mShapeDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        gradientDrawable.setStroke(2,ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getStrokeColor().getCode()));

        return gradientDrawable;
    }

    private void setViews() {

        recentSearchLabel = findViewById(R.id.recent_search_label);
        clearRecentSearch = findViewById(R.id.recent_search_clear);
        recentSearchRv = findViewById(R.id.recent_search_rv);
        rootView = findViewById(R.id.recent_search_root_view);

    }

    private void setListeners() {

        clearRecentSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllRecentSearches();
            }
        });

    }

    private void clearAllRecentSearches() {
        // Clearing mutates the shared list before the adapter is told, so the adapter reports zero
        // items on its refresh.
        recentSearches.clear();
        if (recentSearchAdapter != null) {
            recentSearchAdapter.notifyDataSetChanged();
        }
        if (this.recentSearchCallback != null) {
            recentSearchCallback.onClearRecentSearch();
        }
    }

    private void setAdapter() {
        // For an empty list the label is hidden and no adapter is created, so a later clear has no
        // adapter to notify.
        if (this.recentSearches.size() != 0) {
            recentSearchLabel.setVisibility(VISIBLE);
            recentSearchAdapter = new RecentSearchAdapter(this.recentSearches, this.pageTheme, this.context, this);
            recentSearchRv.setLayoutManager(new LinearLayoutManager(this.context));
            recentSearchRv.setAdapter(recentSearchAdapter);
        } else {
            recentSearchLabel.setVisibility(GONE);
        }
    }

    @Override
    public void onItemSelected(String searchItem) {
        if (this.recentSearchCallback != null) {
            recentSearchCallback.onRecentSearchItemClicked(searchItem);
        }
    }


    /**
     * Binds each string to a row, colouring it from the theme's primary body text colour or white
     * when there is no theme.
     */
    class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchViewHolder> {
        private List<String> searchList;
        private Theme theme;
        private RecentSearchItemCallback callback;
        private Context context;

        public RecentSearchAdapter(List<String> searchList, Theme theme, Context context, RecentSearchItemCallback callback) {
            this.searchList = searchList;
            this.theme = theme;
            this.callback = callback;
            this.context = context;
        }

        @NonNull
        @Override
        public RecentSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View itemView = inflater.inflate(R.layout.item_recent_search, parent, false);
            return new RecentSearchViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecentSearchViewHolder holder, int position) {
            holder.recentItemTitle.setText(searchList.get(position));
            if (this.theme != null) {
                holder.recentItemTitle.setTextColor(ThemeEngine.getColor(this.theme.getBody().getText().getPrimaryColor().getCode()));
            } else {
                // With no theme, this falls back to the enclosing view's white colour resource.
                holder.recentItemTitle.setTextColor(getResources().getColor(R.color.white));
            }

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click looks up the position captured when the row was bound.
                    callback.onItemSelected(searchList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.searchList.size();
        }
    }

    /**
     * Holds the title text view of one recent-search row.
     */
    class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView recentItemTitle;

        public RecentSearchViewHolder(@NonNull View itemView) {
            super(itemView);
            recentItemTitle = itemView.findViewById(R.id.recent_item_title);
        }
    }
}
