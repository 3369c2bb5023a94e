/*
 * Supplies language names to a spinner as padded text rows, marking the row at selectedIndex with
 * black text and the dropdown style's selected background, the rest with white text and the normal
 * background. Each getView call finds the theme from the app-settings page, falling back to the
 * default static page theme.
 */
package com.syrabex.create.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> languages;
    /**
     * Defaults to 0, so the first row is drawn as selected until setSelectedIndex is called;
     * setting it does not redraw the list by itself.
     */
    private int selectedIndex;
    private Theme theme;
    private Page page;

    public SpinnerAdapter(Context context, ArrayList<String> languages) {
        this.context = context;
        this.languages = languages;

    }

    @Override
    public int getCount() {
        return languages == null ? 0 : languages.size();
    }

    @Override
    public String getItem(int i) {
        return languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new CustomTextView(context);
        }
        page = ThemeEngine.getInstance().getPageFromIdExt("appsetting");
        if (page != null) theme = page.getTheme();
        // theme is kept between calls, so when the page lookup later returns null the theme found
        // earlier is reused rather than the default.
        if (theme == null) theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        ((CustomTextView) view).setText(getItem(position));
        ((CustomTextView) view).setTextColor((position == selectedIndex) ? Color.BLACK : Color.WHITE);
        // 12 dp on the sides and 8 dp top and bottom, converted to pixels for the current display
        // on each bind.
        int padding12 = (int) DisplayUtil.dpToPx(context, 12);
        int padding8 = (int) DisplayUtil.dpToPx(context, 8);
        view.setBackgroundColor(ThemeEngine.getColor((position == selectedIndex ? theme.getCompositeStyle().getDropdownStyle().getSelected() : theme.getCompositeStyle().getDropdownStyle().getNormal()).getBackgroundColor().getCode()));
        view.setPadding(padding12, padding8, padding12, padding8);
        return view;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
