/*
 * Shows the account menu. On view creation it loads the account details through AccountInfoHelper,
 * then fills a RecyclerView with menu items. Which items appear depends on the identity provider
 * and the revenue mode. The adapter reports taps back through recyclerViewListClicked, and these
 * are forwarded to the host activity through OnMyAccountFragmentInteractionListener. The host must
 * implement that interface, or onAttach throws. The progress indicator is shown when the view is
 * created and dismissed once the list is built or the load fails.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureRevenue;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.adapters.MyAccountRecyclerViewAdapter;
import com.syrabex.create.mvvm.helpers.AccountInfoHelper;
import com.syrabex.create.mvvm.interfaces.RecyclerViewClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.views.base.BaseActivity;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import laola1.wrc.R;

/**
 * Use the {@link MyAccountFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyAccountFragment extends BaseFragment implements RecyclerViewClickListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Set by newInstance, replaced by the host in onAttach and cleared in onDetach. It is used
     * only to reach the BaseActivity title methods.
     */
    private Context mContext;
    /**
     * Filled on first use by getPage.
     */
    private Page page;
    private View rootView;
    private RecyclerView recyclerView;
    private OnMyAccountFragmentInteractionListener onMyAccountFragmentInteractionListener;
    private Theme pageTheme;
    private ArrayList<MenuItem> menuItemsList;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Both stay null until the account loads. The name also stays null when the first and last
     * names are both null or empty.
     */
    private String name = null, email = null;
    private AccountInfoHelper accountInfoHelper;
    /**
     * Filled on first use by getFeatureRevenue.
     */
    private FeatureRevenue featureRevenue;

    public MyAccountFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are stored. The context is kept in a field of this instance, replaced by the
     * host on attach, and is used only for the page title.
     */
    public static MyAccountFragment newInstance(Context context) {
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.mContext = context;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        // The progress indicator stays up until setRecyclerView or the error callback dismisses
        // it.
        showProgress();
        recyclerView = rootView.findViewById(R.id.my_account_recyclerView);
        // Read before the list is built, because the adapter gets this theme.
        pageTheme = getTheme();
        // Must run before onViewCreated, because getAccountInfo calls the helper that init
        // creates.
        init();
        setPageTitle();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only once the view exists, because its callback fills recyclerView and
        // can show a snackbar on rootView.
        getAccountInfo();
    }

    private Theme getTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getProfileTheme();
    }

    private void setPageTitle() {
        // When the page is not found, the title falls back to the fixed text "Account".
        if (mContext instanceof BaseActivity) {
            if (getPage() != null) {
                ((BaseActivity) mContext).setPageTitleAndAppLogo(getPage().getTitle(), getPage().isShowAppLogo(),
                        getPage().isShowTitle(), getPage().getTitleAlignment());
            } else {
                ((BaseActivity) mContext).setPageTitle("Account");
            }
        }
    }

    private Page getPage() {
        // A lookup that returns null is tried again on the next call.
        if (page == null) {
            page = ThemeEngine.getInstance().getPageFromIdExt("myaccount");
        }
        return page;
    }

    private void getAccountInfo() {
        accountInfoHelper.loadAccountInfo(new AccountInfoHelper.AccountInfoLoadListener() {
            @Override
            public void onMyAccountLoaded(AccountDetailsResponse accountDetails) {
                // A null response builds no list.
                if (accountDetails != null) {
                    // For example, first name "Ana" and a null last name give "Ana " before trim,
                    // and "Ana" after it.
                    if ((accountDetails.getFirstName() != null && !accountDetails.getFirstName().isEmpty()) ||
                            (accountDetails.getLastName() != null && !accountDetails.getLastName().isEmpty()))
                        name = ((accountDetails.getFirstName() != null ? accountDetails.getFirstName() : "") + " "
                                + (accountDetails.getLastName() != null ? accountDetails.getLastName() : "")).trim();
                    email = accountDetails.getUserName();
                    setRecyclerView();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showSnackBar("Something went wrong");
                dismissProgress();
            }
        });
    }

    private void init() {
        accountInfoHelper = new AccountInfoHelper(getContext());
    }

    private void setRecyclerView() {
        // The profile item is always added first. Its title is the name and its slug is the email.
        // Its menu style holds the label that recyclerViewListClicked matches on.
        MenuItem menuItem1 = new MenuItem();
        menuItemsList = new ArrayList<>();

        menuItem1.setTitle(name);
        menuItem1.setSlug(email);
        menuItem1.setMenuStyle(AppMessages.get("label_account_edit_profile"));
        if (getContext() != null) {
            menuItem1.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_account));
        }
        menuItemsList.add(menuItem1);

        // The match ignores case, so "MPX" or "Cognito" also add the password item.
        if ((new PreferencesHelper()).getIdentityProvider().equalsIgnoreCase("mpx") || (new PreferencesHelper()).getIdentityProvider().equalsIgnoreCase("cognito")) {
            MenuItem menuItem2 = new MenuItem();
            menuItem2.setTitle(AppMessages.get("label_account_password"));
            menuItem2.setSlug(AppMessages.get("label_change_password_text"));
            menuItem2.setMenuStyle(AppMessages.get("label_account_change"));
            if (getContext() != null) {
                menuItem2.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_lock));
            }
            menuItemsList.add(menuItem2);
        }
        // contains works on substrings, so any revenue mode that includes "svod" adds the
        // subscription item.
        if (getFeatureRevenue() != null && getFeatureRevenue().getRevenueMode().contains("svod")) {
            if (getContext() != null) {
                MenuItem menuItem3 = new MenuItem();
                menuItem3.setTitle(AppMessages.get("label_account_subscription_page"));
                menuItem3.setSlug(null);
                menuItem3.setMenuStyle(AppMessages.get("label_account_subscription_page_view"));
                menuItem3.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.account_sub_icon));
                menuItemsList.add(menuItem3);
            }
        }

        // With mode "svod" the list gets both the subscription and purchase-history items. With
        // "tvod" it gets only purchase history.
        if (getFeatureRevenue() != null && (getFeatureRevenue().getRevenueMode().contains("tvod") || getFeatureRevenue().getRevenueMode().contains("svod"))) {
            if (getContext() != null) {
                MenuItem menuItem4 = new MenuItem();
                menuItem4.setTitle(AppMessages.get("label_account_purchase_history"));
                menuItem4.setSlug(AppMessages.get("label_purchase_history_text"));
                menuItem4.setMenuStyle(AppMessages.get("label_account_view"));
                menuItem4.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.acccount_history_icon));
                menuItemsList.add(menuItem4);
            }
        }

        recyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new MyAccountRecyclerViewAdapter(menuItemsList, this, pageTheme);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Dismissed once the adapter is attached, which closes the progress shown in onCreateView.
        dismissProgress();
        if (getContext() != null) {
            // A drawable that can't be loaded leaves the default divider of DividerItemDecoration
            // in place.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.my_account_items_divider);
            if (dividerDrawable != null) {
                itemDecoration.setDrawable(dividerDrawable);
            }
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void recyclerViewListClicked(MenuItem currentItem) {
        // The first two checks compare the menu style and the last two compare the title, so each
        // branch matches only the label its own item was built with.
        if (currentItem.getMenuStyle().equalsIgnoreCase(AppMessages.get("label_account_edit_profile"))) {
            onMyAccountFragmentInteractionListener.onEditProfileClick();
        } else if (currentItem.getMenuStyle().equalsIgnoreCase(AppMessages.get("label_account_change"))) {
            onMyAccountFragmentInteractionListener.onChangePasswordClick();
        } else if (currentItem.getTitle().equalsIgnoreCase(AppMessages.get("label_account_purchase_history"))) {
            onMyAccountFragmentInteractionListener.onPaymentHistoryClick();
        } else if (currentItem.getTitle().equalsIgnoreCase(AppMessages.get("label_account_subscription_page"))) {
            onMyAccountFragmentInteractionListener.onSubscriptionClick();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A host that does not implement the interface fails at attach time, so a tap can't hit a
        // null listener while attached.
        if (context instanceof OnMyAccountFragmentInteractionListener) {
            onMyAccountFragmentInteractionListener = (OnMyAccountFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyAccountFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach, so the host is not held after the fragment leaves it.
        onMyAccountFragmentInteractionListener = null;
        mContext = null;
    }

    private void showProgress() {
        // Casts the host to BaseActivity, so a non-null host of another type throws here.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        // Runs the BaseFragment handling first, then closes the activity's progress indicator.
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    private FeatureRevenue getFeatureRevenue() {
        if (featureRevenue == null) {
            // A null result is fetched again on the next call.
            featureRevenue = ContentfulUtil.Companion.getFeatureRevenue();
        }
        return featureRevenue;
    }

    private void showSnackBar(String strMsg) {
        // Any exception from building or showing the snackbar is caught and dropped.
        try {
            Snackbar.make(rootView, strMsg, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnMyAccountFragmentInteractionListener {
        /**
         * Each method matches one menu item kind and is called from recyclerViewListClicked.
         */
        void onEditProfileClick();

        void onChangePasswordClick();

        void onPaymentHistoryClick();

        void onSubscriptionClick();
    }
}
