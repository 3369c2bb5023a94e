/*
 * Shows a pop-up that lists a series' seasons in a RecyclerView and reports the season the user
 * picks. onCreate builds the layout, caches its views, sets the series title, wires the close
 * button and applies theme colors. setSeasonsList attaches the adapter and needs those cached
 * views, so it works only after the dialog has been created. Colors come from the catalog's meta
 * theme when one exists, and otherwise from the default page theme. Adapter clicks come back
 * through onSeasonsSelected and are forwarded to the SeasonSelectedListener passed to the
 * constructor.
 */
package com.syrabex.create.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.models.FeatureCatalog;
import com.syrabex.create.mvvm.adapters.SeasonsAdapter;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.ArrayList;

import laola1.wrc.R;

public class SeasonsListDialog extends Dialog implements SeasonsAdapter.SeasonsSelectedListener {

    private SeasonsAdapter seasonsAdapter;
    private ArrayList<Season> seasons;
    private FeatureCatalog featureCatalog;
    private Theme theme;
    private LayerDrawable layerDrawable;
    private final SeasonSelectedListener seasonSelectedListener;
    private ThemableImageView popupClose;
    private RecyclerView popupRv;
    private CustomTextView popupTitle;
    private View rootView;
    private String seriestitle;
    private Context context;

    public SeasonsListDialog(Context context, String seriestitle, SeasonSelectedListener seasonSelectedListener) {
        super(context, R.style.popUpTheme);
        this.context = context;
        this.seasonSelectedListener = seasonSelectedListener;
        this.seriestitle = seriestitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_seasons_list);
        // The catalog is loaded first because setTheme reads it through getTheme, and the views
        // are looked up before the steps that use them.
        init();
        setViews();
        setLabels();
        setListeners();
        setTheme();
    }

    private void setLabels() {
        popupTitle.setText(seriestitle);
    }

    private void init() {
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
    }

    private void setViews() {
        popupTitle = findViewById(R.id.popup_title);
        popupClose = findViewById(R.id.popup_close);
        popupRv = findViewById(R.id.popup_seasons_rv);
        rootView = findViewById(R.id.seasons_popup);
    }

    private void setListeners() {
        if (popupClose != null) {
            popupClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    private void setTheme() {
        // The close icon takes the header accent color, while the title text takes the header
        // text's primary color.
        tintIcon(popupClose, getTheme().getHeader().getAccent().getSecondaryColor().getCode());
        if (popupTitle != null) {
            popupTitle.setTextColor(ThemeEngine.getColor(getTheme().getHeader().getText().getPrimaryColor().getCode()));
        }
        if (rootView != null) {
            rootView.setBackground(getThemedGradient());
        }
    }

    /**
     * Once a meta theme is found it is cached; the default page fallback is not cached, so it is
     * fetched again on each call.
     */
    private Theme getTheme() {
        if (theme != null) {
            return theme;
        } else if (featureCatalog != null && featureCatalog.getMetaTheme() != null) {
            theme = featureCatalog.getMetaTheme();
            return theme;
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
    }

    private GradientDrawable getThemedGradient() {
        // mutate gives this dialog its own drawable state, so recoloring leaves other users of the
        // shared rounded_corners resource unchanged; only the inner gradient layer is returned and
        // set as the background.
        layerDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.rounded_corners).mutate();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getSecondaryColor().getCode()));
        return gradientDrawable;
    }

    private void tintIcon(View imageView, String tintColor) {
        // Views that aren't ImageViews, and null colors, are left untinted.
        if (imageView instanceof ImageView && tintColor != null) {
            ((ThemableImageView) imageView).setTint(ThemeEngine.getColor(tintColor));
        }
    }

    public void setSeasonsList(ArrayList<Season> seasons) {
        this.seasons = seasons;
        setAdapter();
    }

    private void setAdapter() {
        // The adapter is built on the first call only; later calls reattach that same adapter with
        // a fresh layout manager.
        if (seasonsAdapter == null) {
            seasonsAdapter = new SeasonsAdapter(seasons, getTheme(), this, context);
        }
        popupRv.setLayoutManager(new LinearLayoutManager(context));
        popupRv.setAdapter(seasonsAdapter);
    }

    public void setSelectedSeason(String season_number) {
        // Before setSeasonsList has run there is no adapter, so the call is ignored.
        if (seasonsAdapter != null)
            seasonsAdapter.setCurrentSeason(season_number);
    }

    @Override
    public void onSeasonsSelected(Season season) {
        // Null seasons from the adapter are dropped rather than forwarded.
        if (seasonSelectedListener != null && season != null) {
            seasonSelectedListener.onSeasonSelected(season);
        }
    }

    public interface SeasonSelectedListener {
        void onSeasonSelected(Season season);
    }
}
