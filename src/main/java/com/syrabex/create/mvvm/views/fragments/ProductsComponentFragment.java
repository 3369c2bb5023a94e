/*
 * Shows a titled list of products inside a page, and hides itself when there are no products to
 * show. The products come from the saved state or the fragment arguments. The layout flags, the
 * theme and the "view all" target come from a product listing component that is read once from the
 * feature catalog and then cached. newInstance must run first, because it fills the static context
 * and listener that the adapter and the click handler read. onCreateView binds the views, applies
 * the theme colors, picks a layout manager and attaches the adapter, and updateProductDataset can
 * later replace the list on that view.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.adapters.ProductsAdapter;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DimensionUtil;
import com.syrabex.create.mvvm.util.WrappableGridLayoutManager;
import com.syrabex.create.mvvm.views.models.products.ProductsComponent;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ExpandableRecyclerView;
import com.syrabex.create.utils.L;

import laola1.wrc.R;

public class ProductsComponentFragment extends BaseFragment {
    public static final String ARG_PRODUCT = "product_list_key";
    private static boolean isPurchaseItem = false;
    /**
     * These static fields are shared by all instances, and each newInstance call overwrites them,
     * so every live fragment uses the listener passed most recently.
     */
    private static Context mContext;
    private static MediaItemListener mListener;
    private static String mComponentTitle;
    private View rootView;
    private RecyclerView.LayoutManager layoutManager;
    private CustomTextView title, moreContainer;
    private ExpandableRecyclerView recyclerView;
    private ProductsAdapter productsAdapter;
    private ProductsComponent productsComponent;
    private PageComponent productListingComponent;
    private Theme componentTheme;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (productsComponent != null) {
            outState.putParcelable(ARG_PRODUCT, productsComponent);
        }
    }

    public static ProductsComponentFragment newInstance(Context context, ProductsComponent productsComponent, MediaItemListener mediaItemListener) {
        ProductsComponentFragment productsComponentFragment = new ProductsComponentFragment();
        // The context parameter is not used; the application context is stored instead.
        mContext = CreateApp.getsInstance().getApplicationContext();
        mListener = mediaItemListener;
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PRODUCT, productsComponent);
        productsComponentFragment.setArguments(bundle);
        return productsComponentFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments; if neither holds a component, the field
        // stays null and onCreateView hides the root view.
        if (savedInstanceState != null && savedInstanceState.getParcelable(ARG_PRODUCT) != null) {
            productsComponent = savedInstanceState.getParcelable(ARG_PRODUCT);
        } else if (getArguments() != null) {
            productsComponent = getArguments().getParcelable(ARG_PRODUCT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_component, container, false);
        setViews();

        // All four checks must pass, so a missing or empty product list hides the whole view. If
        // the listing component has no dimensions, the view stays visible with only its inflated
        // defaults and no adapter.
        if (getProductComponent() != null && productsComponent != null && productsComponent.getProductList() != null && !productsComponent.getProductList().isEmpty()) {
            if (getProductComponent().getDimensions() != null) {
                title.setText(productsComponent.getComponentTitle());
                if (getComponentTheme() != null) {
                    // The body background colors the root view, the header text color goes to the
                    // title, and the header accent color goes to the view-all label.
                    rootView.setBackgroundColor(ThemeEngine.getColor(getComponentTheme().getBody().getBackground().getPrimaryColor().getCode()));
                    title.setTextColor(ThemeEngine.getColor(getComponentTheme().getHeader().getText().getPrimaryColor().getCode()));
                    moreContainer.setTextColor(ThemeEngine.getColor(getComponentTheme().getHeader().getAccent().getPrimaryColor().getCode()));
                }
                moreContainer.setText(AppMessages.get("label_component_view_all"));
                setVisibility(title, getProductComponent().getDimensions().getShowComponentTitle());
                setVisibility(moreContainer, getProductComponent().getDimensions().getShowViewAll());
                setupRecyclerView(getProductComponent().getDimensions());
                L.e(" context path  onCreateView " + mContext);

                setAdapter(productsComponent);
                setListeners();
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
        return rootView;
    }

    private void setListeners() {
        moreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same cached PageComponent object is changed in place: max items is set to 0,
                // item titles and view-all are hidden, and the layout is forced to GRID before it
                // is passed to the listener. Any later read of it in this fragment sees these
                // values.
                if (getProductComponent() != null) {
                    PageComponent viewAllComponent = getProductComponent();
                    viewAllComponent.setMaxItems(0);
                    if (viewAllComponent.getDimensions() != null) {
                        viewAllComponent.getDimensions().setShowItemTitle(false);
                        viewAllComponent.getDimensions().setShowViewAll(false);
                        viewAllComponent.getDimensions().setLayoutType(Dimensions.LayoutType.GRID);
                    }
                    mListener.onLoadComponent(viewAllComponent);
                }
            }
        });
    }

    private void setAdapter(ProductsComponent productsComponent) {
        L.e(" context path setAdapter " + mContext);
        // The adapter gets the listing component's own theme, which may be null, not the default
        // fallback that getComponentTheme uses.
        productsAdapter = new ProductsAdapter(mContext, productsComponent.getProductList(), productsComponent.isPurchasedList(), mListener, getProductComponent().getTheme());
        recyclerView.setAdapter(productsAdapter);
    }

    private void setViews() {
        title = (CustomTextView) rootView.findViewById(R.id.title);
        moreContainer = (CustomTextView) rootView.findViewById(R.id.more_container);
        recyclerView = (ExpandableRecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    public void updateProductDataset(ProductsComponent productsComponent) {
        // Requires rootView from onCreateView; it is called on a fragment whose view has not been
        // created yet, rootView is null here.
        setViews();
        if (productsComponent.getProductList() != null && productsComponent.getProductList().size() != 0) {
            rootView.setVisibility(View.VISIBLE);
            // A new adapter replaces the old one instead of updating the existing adapter's data.
            productsAdapter = new ProductsAdapter(mContext, productsComponent.getProductList(), productsComponent.isPurchasedList(), mListener, getProductComponent().getTheme());
            recyclerView.setAdapter(productsAdapter);
            productsAdapter.notifyDataSetChanged();
        } else {
            rootView.setVisibility(View.GONE);
        }
    }


    private void setupRecyclerView(Dimensions mDimensions) {
        // GRID takes its span count from the dimensions and the screen size. Any other layout on a
        // tablet gets a fixed 2-column grid. On a phone, VERTICAL_LIST scrolls vertically and
        // every other type scrolls horizontally; for example, a HORIZONTAL_LIST on a phone becomes
        // a horizontal LinearLayoutManager.
        if (mDimensions.getLayoutType() == Dimensions.LayoutType.GRID) {
            layoutManager = new WrappableGridLayoutManager(getActivity(), DimensionUtil.getFullScreenSpanCountForSize(mDimensions, getContext()));
        } else if (CreateApp.getsInstance().isTablet()) {
            layoutManager = new WrappableGridLayoutManager(getActivity(), 2);
        } else {
            layoutManager = new LinearLayoutManager(getActivity(),
                    (mDimensions.getLayoutType() == Dimensions.LayoutType.VERTICAL_LIST) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        }
        // The list is expanded and nested scrolling is turned off, and its height is set to
        // MATCH_PARENT.
        recyclerView.setExpanded(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void setVisibility(View view, boolean visibility) {
        if (view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private Theme getComponentTheme() {
        // The theme is resolved once and cached. It uses the listing component's theme, falls back
        // to the engine default, and is not recomputed afterward.
        if (componentTheme == null) {
            if (getProductComponent() != null && getProductComponent().getTheme() != null) {
                componentTheme = getProductComponent().getTheme();
            } else {
                componentTheme = ThemeEngine.getInstance().getDefaultComponentTheme();
            }
        }
        return componentTheme;
    }

    private PageComponent getProductComponent() {
        // The catalog value is cached once it is non-null; while the catalog returns null, each
        // call asks it again and returns null.
        if (productListingComponent == null && ContentfulUtil.Companion.getFeatureCatalog().getProductListingComponent() != null) {
            productListingComponent = ContentfulUtil.Companion.getFeatureCatalog().getProductListingComponent();
        }
        return productListingComponent;
    }
}
