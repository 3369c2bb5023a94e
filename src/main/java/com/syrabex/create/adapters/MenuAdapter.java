/*
 * Supplies the rows of the navigation menu list and switches between two item sets depending on
 * login state. setData keeps the full list for logged-in users and a filtered copy, holding only
 * items that need no login, for logged-out users. setLoggedIn picks which list getCount and
 * getItem read. getView recycles rows through a ViewHolder and applies themed colors, with the row
 * at menuIndex drawn as selected. It shows initials for the account row and collapses
 * bottom-navigation items. Every notifyDataSetChanged re-reads the language code first, so titles
 * follow the current language on the next redraw.
 */
package com.syrabex.create.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.SyrabexFont;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.util.ContentfulStaticUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.presenters.MainPresenter;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class MenuAdapter extends BaseAdapter {
    private List<MenuItem> loggedInItems;
    private List<MenuItem> loggedOutItems;
    private LayoutInflater mInflater;
    private MainPresenter mPresenter;
    private String mLanguage;
    private boolean isLoggedIn = false;
    private int menuIndex = 0;
    private ButtonStyle menuStyle;
    private Theme menuTheme;
    private Context context;

    public MenuAdapter(final Context context, final MainPresenter mainPresenter, final boolean isLoggedinStatus) {
        mInflater = LayoutInflater.from(context);
        // Menu properties come from ContentfulStaticUtil when it has them, otherwise from the
        // app's Contentful data.
        MenuProperties mMenuProperties = ContentfulStaticUtil.getMenuProperties() != null ? ContentfulStaticUtil.getMenuProperties() : CreateApp.getsInstance().getContentfulData().getMenuProperties();
        if (mMenuProperties != null) {
            // getMenuTheme repeats the properties lookup and falls back to the default page theme,
            // so menuStyle and menuTheme stay null only when no menu properties exist at all.
            menuStyle = getMenuTheme().getCompositeStyle().getPrimaryButton();
            menuTheme = getMenuTheme();
        }

        mLanguage = LanguageHelper.getLanguageCode();
        mPresenter = mainPresenter;
        loggedInItems = new ArrayList<>();
        loggedOutItems = new ArrayList<>();
        this.context = context;
        // Also triggers notifyDataSetChanged, which loads the language code a second time.
        setLoggedIn(isLoggedinStatus);
    }

    /**
     * Null empties both lists. Otherwise the input is copied and filtered in order. For example,
     * items A (login required), B and C give A, B, C when logged in and B, C when logged out.
     */
    public void setData(List<MenuItem> menuItems) {
        if (menuItems == null) {
            loggedInItems.clear();
            loggedOutItems.clear();
            notifyDataSetChanged();
        } else {
            loggedInItems = new ArrayList<>(menuItems);
            List<MenuItem> loggedOutMenus = new ArrayList<>();
            for (MenuItem item : loggedInItems) {
                if (!item.isLoginRequired()) {
                    loggedOutMenus.add(item);
                }
            }
            loggedOutItems = loggedOutMenus;
            notifyDataSetChanged();
        }
    }

    /**
     * No refresh is triggered; the highlight moves on the next redraw. The index refers to a
     * position in whichever list is active.
     */
    public void setSelectedIndex(int index) {
        menuIndex = index;
    }

    @Override
    public int getCount() {
        return isLoggedIn ? loggedInItems.size() : loggedOutItems.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return isLoggedIn ? loggedInItems.get(position) : loggedOutItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.navigation_menu_row, parent, false);
            vh = ViewHolder.create(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MenuItem item = getItem(position);
        // The slug check ignores case; getAvatarFromName is evaluated twice, reading the stored
        // account details each time.
        if ("myaccount".equalsIgnoreCase(item.getSlug())) {
            if (getAvatarFromName() != null) {
                vh.profile.setVisibility(View.VISIBLE);
                vh.profileText.setText(getAvatarFromName());
            } else {
                vh.profile.setVisibility(View.GONE);
            }
        } else {
            vh.profile.setVisibility(View.GONE);
        }
        // Both branches set the same typeface; only the selected and activated states and the
        // themed colors differ.
        if (menuIndex == position) {
            vh.menuTitleText.setTypeface(mPresenter.getMontserratThin());
            vh.container.setSelected(true);
            vh.container.setActivated(true);
            // Colors are changed only when the style defines a selected state; otherwise the
            // recycled row keeps its previous colors.
            if (menuStyle != null && menuStyle.getSelected() != null) {
                vh.container.setBackgroundColor(ThemeEngine.getColor(menuStyle.getSelected().getBackgroundColor().getCode()));
                vh.menuTitleText.setTextColor(menuStyle.getSelected().getTextColor());
            }
        } else {
            vh.menuTitleText.setTypeface(mPresenter.getMontserratThin());
            vh.container.setActivated(false);
            vh.container.setSelected(false);
            if (menuStyle != null && menuStyle.getNormal() != null) {
                vh.container.setBackgroundColor(ThemeEngine.getColor(menuStyle.getNormal().getBackgroundColor().getCode()));
                vh.menuTitleText.setTextColor(menuStyle.getNormal().getTextColor());
            }
        }
        vh.menuTitleText.setTextAppearance(R.style.menuItemTextSize);
        // A non-empty style other than "primary" (any case) is drawn as a link. Its color from the
        // secondary button overrides the selection color set above.
        if (!StringUtil.isEmpty(item.getMenuStyle()) && !item.getMenuStyle().equalsIgnoreCase("primary")) {
            if (menuTheme != null) {
                vh.menuTitleText.setTextColor(ThemeEngine.getColor(menuTheme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
            }
            vh.menuTitleText.setTextAppearance(R.style.menuItemLinkTextSize);
        }
        vh.menuTitleText.setFont(SyrabexFont.GENERIC_FONT_MEDIUM);
        vh.menuTitleText.setText(item.getLocalizedTitle(mLanguage));
        setSectionLinesIfNeeded(vh, item.hasSeparator());

        ViewGroup.LayoutParams param = convertView.getLayoutParams();
        if (param == null) {
            param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Bottom-navigation items stay in the list, so positions still match menuIndex, but their
        // row gets height 1 and is hidden.
        convertView.setMinimumHeight(1);
        if (item.isBottomNavItem()) {
            param.height = 1;
            vh.rootView.setVisibility(View.GONE);
        } else {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            vh.rootView.setVisibility(View.VISIBLE);
        }

        convertView.setLayoutParams(param);
        // rootView is the same view as convertView, so the layout params set above apply to the
        // returned row.
        return vh.rootView;
    }

    /**
     * Builds initials from the stored account details. For example, first name "Sam" and last name
     * "Lee" give "SL", a blank first name with "Lee" gives "L", and no usable names give null,
     * which hides the profile badge.
     */
    private String getAvatarFromName() {
        String firstName;
        String lastName;
        String userAvatarName = "";
        AccountDetailsResponse mAccountDetailsResponse = new PreferencesHelper().getAccountDetailsResponse();
        if (mAccountDetailsResponse != null) {
            firstName = mAccountDetailsResponse.getFirstName();
            lastName = mAccountDetailsResponse.getLastName();
            // trim() only guards the blank check; charAt(0) reads the untrimmed string, so a
            // leading space would become the initial.
            if (null != firstName && !firstName.trim().isEmpty()) {
                userAvatarName = String.valueOf(firstName.charAt(0));
            }
            if (null != lastName && !lastName.trim().isEmpty()) {
                userAvatarName = userAvatarName + lastName.charAt(0);
            }
        }
        if (userAvatarName.isEmpty()) {
            userAvatarName = null;
        }
        return userAvatarName;
    }


    private static float convertSpToPixels(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * The top line is shown only for items flagged with a separator; rows are recycled, so it must
     * be hidden explicitly otherwise.
     */
    private void setSectionLinesIfNeeded(ViewHolder vh, boolean showSeparator) {
        if (showSeparator) {
            vh.topLine.setVisibility(View.VISIBLE);
        } else {
            vh.topLine.setVisibility(View.GONE);
        }
    }

    public void setLoggedIn(boolean isLoggedin) {
        isLoggedIn = isLoggedin;
        notifyDataSetChanged();
    }

    /**
     * Refreshing the language here means any data or login change also picks up a new language.
     */
    @Override
    public void notifyDataSetChanged() {
        mLanguage = LanguageHelper.getLanguageCode();
        super.notifyDataSetChanged();
    }

    /**
     * Caches the row's child views in the row tag so recycled rows skip repeated findViewById
     * lookups.
     */
    private static class ViewHolder {
        final View rootView;
        final CustomTextView menuTitleText;
        final View topLine;
        final View container;
        final View profile;
        final CustomTextView profileText;

        private ViewHolder(final View rootView, View profile, CustomTextView profileText, final TextView textView, final View topLine, final View container) {
            this.rootView = rootView;
            this.menuTitleText = (CustomTextView) textView;
            this.profile = profile;
            this.profileText = profileText;
            this.topLine = topLine;
            this.container = container;
        }

        public static ViewHolder create(final View rootView) {
            final TextView label = rootView.findViewById(R.id.menuTitleText);
            final View profile = rootView.findViewById(R.id.profile);
            final CustomTextView profileText = rootView.findViewById(R.id.profile_text);
            final View topLine = rootView.findViewById(R.id.top_section_line);
            final View container = rootView.findViewById(R.id.menuTitleContainer);
            return new ViewHolder(rootView, profile, profileText, label, topLine, container);
        }
    }

    /**
     * Uses the theme of the menu properties if present, otherwise the static page theme named
     * "default_page".
     */
    private Theme getMenuTheme() {
        MenuProperties menuProperties = ContentfulStaticUtil.getMenuProperties() != null ? ContentfulStaticUtil.getMenuProperties() : CreateApp.getsInstance().getContentfulData().getMenuProperties();
        if (menuProperties != null && menuProperties.getTheme() != null) {
            return menuProperties.getTheme();
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }
}
