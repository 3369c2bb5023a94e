/*
 * Backs a search-suggestion list of Asset rows, keeping the full list from setData and, once the
 * filter has published, a title-matched subset that getCount, getItem and getView read instead.
 * The filter compares titles with the typed text case-insensitively and hands its result back to
 * the adapter, which then asks the list to redraw. Each row shows the title and a description line
 * chosen from the project type and the asset's search mode, type and first genre, coloured from
 * the theme given at construction. Tapping a row passes that asset to the callback from the
 * constructor.
 */
package com.syrabex.create.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class SearchSuggestionsAdapter extends BaseAdapter implements Filterable {

    private List<Asset> originalData;
    private List<Asset> filteredData;
    private LayoutInflater inflater;
    /**
     * Starts false, so the full list is shown; the first published filter result sets it true and
     * nothing here sets it back, so rows then come from filteredData.
     */
    private boolean isFiltered = false;
    private OnSuggestionClicked onSuggestionClicked;

    private final Theme componentTheme;
    // constructor
    public SearchSuggestionsAdapter(Theme componentTheme, Context context, OnSuggestionClicked onSuggestionClicked) {
        inflater = LayoutInflater.from(context);
        originalData = new ArrayList<>();
        filteredData = new ArrayList<>();
        this.onSuggestionClicked = onSuggestionClicked;
        this.componentTheme = componentTheme;
    }

    public void setData(List<Asset> data) {
        // Copies the list, so later changes to the caller's list do not reach the adapter;
        // filteredData stays as it was until the filter runs again.
        originalData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        originalData = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return isFiltered ? filteredData.size() : originalData.size();
    }

    @Override
    public Asset getItem(int position) {
        return isFiltered ? filteredData.get(position) : originalData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
         LinearLayout layout = (LinearLayout) view;
         if (layout == null) {
             // The layout is picked only when a row is inflated, so a recycled row keeps the
             // layout it was created with.
             if ("Sports".equalsIgnoreCase(CreateApp.getsInstance()
                     .getContentfulData().getProjectType()))
                layout = (LinearLayout) inflater.inflate(R.layout.item_search_suggestion_sports, parent, false);
            else layout = (LinearLayout) inflater.inflate(R.layout.item_search_suggestion_entertainment, parent, false);
        }
        final TextView txtDesc = (TextView) layout.findViewById(R.id.item_suggestion);
        final TextView txtTitle = (TextView) layout.findViewById(R.id.item_suggestion_title);
        txtTitle.setText(getItem(position).getTitle());
        // Rows are recycled, so the description from an earlier item is cleared and shown again
        // before this item fills it; the last branch hides it when there is nothing to fill.
        txtDesc.setVisibility(View.VISIBLE);
        txtDesc.setText("");
        // Sports projects show the subtitle when there is one; otherwise a "title" search mode
        // builds type and first genre, e.g. type episode and genre drama give "episode • drama"
        // after label lookup; any other non-null mode shows its label, and no mode hides the line.
        if (CreateApp.getsInstance().getContentfulData().getProjectType() != null
                && "Sports".equalsIgnoreCase(CreateApp.getsInstance()
                .getContentfulData().getProjectType())&&getItem(position).getSubTitle()!=null){
            txtDesc.setText(getItem(position).getSubTitle());
        }
        else if ("title".equalsIgnoreCase(getItem(position).getSearchMode())) {
            if(getItem(position).getType() != null) {
                txtDesc.setText(setType(getItem(position).getType()));
            }
            if (getItem(position).getGenres() != null && getItem(position).getGenres().size() > 0) {
                // The bullet is added only when a type was written first, so a genre alone has no
                // leading separator; the genre also goes through setType and its label_type_ keys.
                txtDesc.append(((getItem(position).getType() != null) ? " • " : "") + setType((String) getItem(position).getGenres().get(0)));
            }
        } else if (getItem(position).getSearchMode() != null) {
            txtDesc.setText(setMode(getItem(position).getSearchMode()));
        }
        else txtDesc.setVisibility(View.GONE);
        //Setting theme data
        txtTitle.setTextColor(ThemeEngine.getColor(componentTheme.getBody().getText().getPrimaryColor().getCode()));
        txtDesc.setTextColor(ThemeEngine.getColor(componentTheme.getBody().getText().getSecondaryColor().getCode()));

        // A fresh listener on every bind makes a recycled row report the asset at its current
        // position, not the one it first showed.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSuggestionClicked.onSuggestionItemClicked(getItem(position));
            }
        });
        return layout;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            // Android runs performFiltering off the main thread and publishResults on it, so only
            // publishResults touches the adapter's fields.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<Asset> filteredList = new ArrayList<>();
                results.values = filteredList;
                // Keeps an asset when its lowercased title contains the lowercased query anywhere,
                // e.g. "rally" keeps "WRC Rally Finland"; an empty query keeps every asset.
                for (Asset asset : originalData)
                    if (asset.getTitle().toLowerCase().contains(charSequence.toString().toLowerCase()))
                        filteredList.add(asset);

                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredData = (List<Asset>) filterResults.values;
                isFiltered = true;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up label_type_ plus the value; when the lookup returns its own key, ignoring case, no
     * label is taken to exist and the raw value comes back, e.g. "movie" stays "movie". A null
     * value returns the lookup for the bare prefix.
     */
    public String setType(String value) {
        if (value != null) {
            if (AppMessages.get("label_type_" + value).equalsIgnoreCase("label_type_" + value))
                return value;
            else
                return AppMessages.get("label_type_" + value);
        }
        return AppMessages.get("label_type_");
    }

    /**
     * Same lookup rule as setType, under the label_search_ prefix.
     */
    public String setMode(String value) {
        if (value != null) {
            if (AppMessages.get("label_search_" + value).equalsIgnoreCase("label_search_" + value))
                return value;
            else
                return AppMessages.get("label_search_" + value);
        }
        return AppMessages.get("label_search_");
    }

    public interface OnSuggestionClicked {
        void onSuggestionItemClicked(Asset asset);
    }
}
