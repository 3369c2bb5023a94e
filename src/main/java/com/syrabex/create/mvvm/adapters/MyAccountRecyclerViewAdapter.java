/*
 * Binds a list of MenuItem entries into rows inflated from my_account_recyclerview_item_layout.
 * Each row shows an icon, an optional title, an optional description taken from the item's slug,
 * and an underlined action text; a click on that action text hands the item to the supplied
 * listener. When a theme is given, the text colors and the icon tint come from the theme's body
 * text and accent colors. Without a theme, the colors from the layout stay in place.
 */
package com.syrabex.create.mvvm.adapters;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.interfaces.RecyclerViewClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.ArrayList;

import laola1.wrc.R;

public class MyAccountRecyclerViewAdapter extends RecyclerView.Adapter<MyAccountRecyclerViewAdapter.MyAccountViewHolder> {
    /**
     * Holds the caller's list itself, as assigned in the constructor, so changes the caller makes
     * to it reach the rows only after the adapter is notified.
     */
    private ArrayList<MenuItem> dataList;
    private RecyclerViewClickListener itemClickListener;
    /**
     * May be null; each coloring step below checks it before reading the theme.
     */
    private Theme pageTheme;

    public MyAccountRecyclerViewAdapter(ArrayList<MenuItem> dataList, RecyclerViewClickListener itemClickListener, Theme pageTheme) {
        this.dataList = dataList;
        this.itemClickListener = itemClickListener;
        this.pageTheme = pageTheme;
    }

    @NonNull
    @Override
    public MyAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_account_recyclerview_item_layout, parent, false);
        return new MyAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAccountViewHolder holder, int position) {
        MenuItem item = dataList.get(position);
        // A null or empty title hides the view with GONE so no blank gap is left. Both branches
        // set visibility because a recycled holder may still carry the state of an earlier row.
        if (item.getTitle() != null && !item.getTitle().isEmpty()) {
            holder.titleText.setText(item.getTitle());
            if (pageTheme != null) {
                holder.titleText.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
            }
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        // The description line shows the item's slug and follows the same show-or-hide rule as the
        // title.
        if (item.getSlug() != null && !item.getSlug().isEmpty()) {
            holder.descriptionText.setText(item.getSlug());
            if (pageTheme != null) {
                holder.descriptionText.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
            }
            holder.descriptionText.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionText.setVisibility(View.GONE);
        }
        // The menu style string becomes the action label, and the span covers its whole length so
        // the entire label is underlined.
        SpannableString content = new SpannableString(item.getMenuStyle());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        holder.actionText.setText(content);
        if (pageTheme != null) {
            holder.actionText.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getTertiaryColor().getCode()));
        }
        // The lambda captures the bound item rather than the position, so a click reports the item
        // that was bound to this holder.
        holder.actionText.setOnClickListener(v -> itemClickListener.recyclerViewListClicked(item));
        holder.iconView.setImageDrawable(item.getIcon());
        if (pageTheme != null) {
            holder.iconView.setTint(ThemeEngine.getColor(pageTheme.getBody().getAccent().getPrimaryColor().getCode()));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MyAccountViewHolder extends RecyclerView.ViewHolder {

        ThemableImageView iconView;
        CustomTextView titleText;
        CustomTextView descriptionText;
        CustomTextView actionText;

        MyAccountViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.myAccount_icon);
            titleText = itemView.findViewById(R.id.title_textView);
            descriptionText = itemView.findViewById(R.id.description_textView);
            // This id comes from com.braze.R rather than the app's R. The inflated layout must
            // contain a view with it, or binding fails on a null actionText.
            actionText = itemView.findViewById(com.braze.R.id.action_text);
        }
    }

}
