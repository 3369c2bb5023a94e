/*
 * Binds one carousel entry into a layout that the caller supplies. newInstance stores the item,
 * theme, dimensions and open listener in static fields. onCreateView then looks up the child views
 * of the passed layout, and onViewCreated fills them from those static values, so every instance
 * renders with whatever the most recent newInstance call stored. Clicks act on currentMediaItem,
 * which is set separately through setCurrentMediaItem, and are routed by item type to the listener
 * or to OpenItemHelper.
 */
package com.syrabex.create.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexBackgroundDrawable;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import laola1.wrc.R;

public class CarouselItemFragment extends View implements View.OnClickListener{

    private static final String EXTRA_THEME = "extra_theme";
    private static final String EXTRA_DIMENSIONS = "extra_dimensions";

    /**
     * These fields are static, so all instances share them and each newInstance call overwrites
     * them; onViewCreated and onClick read whatever was stored last.
     */
    private static MediaItem mData;
    private static Theme mTheme;
    private static Dimensions dimensions;
    private static MediaItemListener onItemOpenListener;

    View bottomShadow;
    View topShadow;
    ThemableImageView carouselImageView;
    CustomTextView carouselLabel;
    CardView carouselRootView;
    ThemableImageView categoryLogo;
    ThemableImageView purchaseMode;
    ThemableImageView purchaseMode1;

    /**
     * This is the item onClick acts on. It is independent of mData, which only drives what is
     * displayed, and while it is null every click does nothing.
     */
    private MediaItem currentMediaItem;
    /**
     * When true, onClick opens the match, listing, externalUri, product and channel types as
     * curated components.
     */
    private boolean isCurateData = false;
    /**
     * Elapsed realtime of the last accepted click; it starts at 0, so the first click after
     * creation normally passes the 2000 ms check.
     */
    private long mLastClickTime = 0;
    Context context;
    private View categoryBackground;
    private View titleWrapperPlaceholder;

    public CarouselItemFragment(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Writes the item, theme, dimensions and listener into the static fields, and writes
     * isCurateDataShow into the instance this is called on; the returned object keeps isCurateData
     * false until setIsCurateData is called.
     */
    public CarouselItemFragment newInstance(Context context, MediaItem data, Theme col, Dimensions colDimensions, MediaItemListener onCStandOpenListener, boolean isCurateDataShow) {
        CarouselItemFragment fragment = new CarouselItemFragment(context);
        Bundle args = new Bundle();
        isCurateData = isCurateDataShow;
        onItemOpenListener = onCStandOpenListener;
        mData = data;
        mTheme = col;
        args.putSerializable("carousel_item", mData);
        args.putSerializable(EXTRA_THEME, mTheme);
        args.putSerializable(EXTRA_DIMENSIONS, colDimensions);
        dimensions = colDimensions;
        return fragment;
    }

    /**
     * Must run before onViewCreated and before the shadow setters, because it assigns the child
     * view fields they use; the passed view must contain every id looked up here.
     */
    public View onCreateView(View view) {
        carouselImageView = view.findViewById(R.id.carousel_image);
        carouselLabel = view.findViewById(R.id.carousel_label);
        bottomShadow = view.findViewById(R.id.bottom_shadow);
        topShadow = view.findViewById(R.id.top_shadow);
        categoryBackground = view.findViewById(R.id.categoryBackground);
        carouselRootView = view.findViewById(R.id.carousel_rootview);
        categoryLogo = view.findViewById(R.id.categoryLogo);
        purchaseMode = view.findViewById(R.id.purchaseMode);
        purchaseMode1 = view.findViewById(R.id.purchaseMode2);
        titleWrapperPlaceholder = view.findViewById(R.id.title_wrapper_placeholder);
        view.setOnClickListener(this);
        // Paints the image slot with the theme's disabled colour as a placeholder; the Glide
        // listeners later replace it with the tertiary colour on failure or with transparent on
        // success.
        if (mTheme != null) {
            carouselImageView.setBackgroundColor(ThemeEngine.getColor(mTheme.getBody().getBackground().getDisabledColor().getCode()));
        }
        return onViewCreated(view);
    }

    public View onViewCreated(View view) {
        // The top shadow starts hidden, and only setTopShadowVisibility can show it.
        topShadow.setVisibility(View.GONE);
        // When dimensions is null, the label and bottom shadow keep the visibility set in the
        // layout.
        if (dimensions != null) {
            bottomShadow.setVisibility(dimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
            carouselLabel.setVisibility(dimensions.getShowItemTitle() ? View.VISIBLE : View.GONE);
        }

        if (mData != null) {
            // Hidden first, then shown again by any of the championship logo, type icon or
            // purchase badge branches below.
            categoryBackground.setVisibility(View.GONE);
            carouselLabel.setText(mData.getTitle());
            // Only the first championship logo is loaded. If it fails, the logo hides but the
            // category background stays visible; returning false leaves Glide's own handling of
            // the result in place.
            if (mData.getChampionshipLogo() != null && mData.getChampionshipLogo().size() > 0) {
                categoryLogo.setVisibility(View.VISIBLE);
                categoryBackground.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(mData.getChampionshipLogo().get(0).getUri()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        categoryLogo.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(categoryLogo);

            } else {
                categoryLogo.setVisibility(View.GONE);
            }

            // The type icon loads into the same categoryLogo view, so when both lists are filled,
            // Glide replaces the championship logo request with this one.
            if ((dimensions.getShowItemTypeImage()) && (mData.getAssetTypeIcon() != null) && mData.getAssetTypeIcon().size() > 0) {
                categoryLogo.setVisibility(View.VISIBLE);
                categoryBackground.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(mData.getAssetTypeIcon().get(0).getUri()).into(categoryLogo);
            }

            // Badges appear only when no countdown is shown. For example, free with no login shows
            // the free badge in purchaseMode1, while paid without a subscription or register
            // without a login shows the lock in purchaseMode. Any other combination leaves both
            // badge views as they were, though the category background is still shown.
            if ((mData.getPurchaseMode() != null) && (!mData.showCountDown())) {
                Log.e("purchaseMode", mData.getPurchaseMode());
                categoryBackground.setVisibility(View.VISIBLE);
                if ("free".equals(mData.getPurchaseMode()) && !CreateApp.isLoggedIn()) {
                    purchaseMode.setVisibility(View.GONE);
                    purchaseMode1.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.free_logo).into(purchaseMode1);
                } else if ("paid".equals(mData.getPurchaseMode()) && !CreateApp.isSubscribed()) {
                    purchaseMode1.setVisibility(View.GONE);
                    purchaseMode.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.lock_logo).into(purchaseMode);
                } else if ("register".equals(mData.getPurchaseMode()) && !CreateApp.isLoggedIn()) {
                    purchaseMode1.setVisibility(View.GONE);
                    purchaseMode.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(R.drawable.lock_logo).into(purchaseMode);
                }
            } else{
                purchaseMode1.setVisibility(View.GONE);
                purchaseMode.setVisibility(View.GONE);
            }

        } else {
            // With no item, the bottom shadow is hidden even if dimensions turned it on above.
            bottomShadow.setVisibility(View.GONE);
        }

        if (mTheme != null) {
            carouselLabel.setTextColor(ThemeEngine.getColor(mTheme.getBody().getText().getPrimaryColor().getCode()));
        }

        if (mData != null) {
            // A graphicsId takes priority: images are loaded only when the list is non-empty and
            // graphicsId is null.
            if ((mData.getImages() != null) && (mData.getImages().size() > 0) && (mData.getGraphicsId() == null)) {
                int width = DisplayUtil.getScreenWidth(getContext());
                int height = DisplayUtil.getScreenHeight(getContext());
                if (CreateApp.getsInstance().isTablet()) {
                    // The radius is 112 times the dimension's edge radius; for example, 0.5 gives
                    // 56.
                    carouselRootView.setRadius(112 * dimensions.getItemEdgeRadius());
                }
                // Picks one of the item's images using the screen size; a null result leaves the
                // placeholder colour in place.
                MediaImage mediaImage = ImageUtil.getMediaImage(mData.getImages(), width, height, 1.7f, false);
                if (mediaImage != null) {
                    // Decodes the image at its own width and height and centre-crops it to fill
                    // the view.
                    RequestBuilder<Drawable> builder = Glide.with(getContext())
                            .load(mData != null ? mediaImage.getUri() : null)
                            .transform(new CenterCrop())
                            .override(mediaImage.getWidth(), mediaImage.getHeight());
                    builder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            carouselImageView.clearAnimation();
                            // This failure path reads mTheme, so a theme must be set whenever an
                            // image is requested.
                            carouselImageView.setBackgroundColor(ThemeEngine.getColor(mTheme.getBody().getBackground().getTertiaryColor().getCode()));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            carouselImageView.clearAnimation();
                            // Set to transparent so the disabled placeholder colour no longer
                            // shows behind the loaded image.
                            carouselImageView.setBackgroundColor(Color.TRANSPARENT);
                            return false;
                        }
                    }).into(carouselImageView);
                } else {
                    carouselImageView.clearAnimation();
                }
            } else if ((mData != null) && (mData.getGraphicsId() != null)) {
                if (mData.getGraphicsId() != null) {
                    // The graphics id refers to a content item whose field id names the graphic;
                    // if the item is unknown, the view is left as it is.
                    Item item = CreateApp.getsInstance().getContentfulData().getItem(mData.getGraphicsId());
                    if (item != null) {
                        String graphicId = item.getFields().getId();
                        // Tablets fit the graphic to the view, while phones only shrink it when it
                        // is larger than the view.
                        if (CreateApp.getsInstance().isTablet()) {
                            GraphicsRepo.applyGraphicsImage(carouselImageView, graphicId, ImageView.ScaleType.FIT_CENTER);
                        } else {
                            GraphicsRepo.applyGraphicsImage(carouselImageView, graphicId, ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                }
            }
        }


        // The placeholder bar shows when there is no item, or when the item has neither an id nor
        // a title; the tint reads mTheme without a null check, so a theme is required in that
        // case.
        if ((mData == null) || ((mData != null) && ((mData.getId() == null) && (mData.getTitle() == null)))) {
            titleWrapperPlaceholder.setVisibility(View.VISIBLE);
            titleWrapperPlaceholder.getBackground().setTint(ThemeEngine.getColor(mTheme.getBody().getBackground().getDisabledColor().getCode()));
            titleWrapperPlaceholder.setVisibility(View.VISIBLE);
        } else {
            titleWrapperPlaceholder.setVisibility(View.GONE);
        }
        buttonUpdate(mData);
        return view;
    }

    private void buttonUpdate(MediaItem mData) {
    }

    /**
     * Relies on onCreateView having set bottomShadow; calling it earlier throws a
     * NullPointerException.
     */
    public void setBottomShadowVisibility(Boolean visisibility) {
        bottomShadow.setVisibility(visisibility ? View.VISIBLE : View.GONE);
    }

    public void setCurrentMediaItem(MediaItem currentMediaItem) {
        this.currentMediaItem = currentMediaItem;
    }

    public void setIsCurateData(Boolean currentMediaItem) {
        this.isCurateData = currentMediaItem;
    }

    public void setTopShadowVisibility(Boolean visibility) {
        topShadow.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Expects a SyrabexBackgroundDrawable whose first layer, and that layer's first layer, are
     * LayerDrawables holding a GradientDrawable with id background. Any other shape throws
     * ClassCastException. Both gradient colours are equal, so the fill is solid.
     */
    private void setButtonTheme(CustomTextView button, ButtonStyle buttonStyle) {
        SyrabexBackgroundDrawable backgroundDrawable = (SyrabexBackgroundDrawable) button.getBackground();
        LayerDrawable layerDrawable = (LayerDrawable) backgroundDrawable.getDrawable(0);
        LayerDrawable layerDrawable1 = (LayerDrawable) layerDrawable.getDrawable(0);
        GradientDrawable background = (GradientDrawable) layerDrawable1.findDrawableByLayerId(R.id.background);
        background.setColor(ThemeEngine.getColor(buttonStyle.getNormal().getBackgroundColor().getCode()));
        background.setColors(new int[]{ThemeEngine.getColor(buttonStyle.getNormal().getBackgroundColor().getCode()),
                ThemeEngine.getColor(buttonStyle.getNormal().getBackgroundColor().getCode())});
        background.setCornerRadius(buttonStyle.getEdgeRadiusInDP());
        button.setTextColor(buttonStyle.getNormal().getTextColor());
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until both the static listener and currentMediaItem are set.
        if (onItemOpenListener == null || currentMediaItem == null) {
            return;
        }
        // Ignores clicks within 2000 ms of the last accepted one: a tap 1500 ms later is dropped,
        // while one 2100 ms later goes through and resets the timer.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Type names are compared ignoring case, and every curated branch needs isCurateData;
        // listing passes getParams, while the other curated types pass getData.
        if ("match".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
            onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext());
        } else if ("listing".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
            onItemOpenListener.openCuratedDataComponent(currentMediaItem.getParams(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext());
        } else if ("externalUri".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
            onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext());
        } else if  ("product".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
            onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext());
        } else if  ("channel".equalsIgnoreCase(currentMediaItem.getStringType()) && isCurateData) {
            onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext());
        } else if (currentMediaItem.getId() != null) {
            if (currentMediaItem.getLegacyAsset() != null) {
                if (currentMediaItem.getLegacyAsset().getType().equals("series")) {
                    OpenItemHelper.openAsset(context, currentMediaItem.getLegacyAsset(), true);
                } else {
                    onItemOpenListener.onMediaItemDetailsSelected(currentMediaItem, null);
                }
            }
        } else if (currentMediaItem.getData() != null) {
            onItemOpenListener.openCuratedDataComponent(currentMediaItem.getData(), currentMediaItem.getStringType(), currentMediaItem.getTitle(), getContext());
        }
    }
}
