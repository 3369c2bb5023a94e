/*
 * Builds a themed bottom navigation bar from a list of menu items. When the list is too long for
 * the bar, the extra items move into an overflow panel backed by a RecyclerView.
 * setBottomNavigationItems splits the list, stores the callback and builds the tabs. Each tap then
 * goes through setItemAsSelected, which restyles every tab and reports the chosen item to the
 * callback. The tab views and bottomNavigationItems are indexed with the same i throughout, so the
 * two lists must stay aligned.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.interfaces.BottomNavigationCallback;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulStaticUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.EditProfileActivity;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.L;
import com.syrabex.downloadmanager.utils.StringUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class BottomNavigationView extends FrameLayout {

  /**
   * Slug of the tab that opens the overflow panel instead of navigating; it is compared ignoring
   * case.
   */
  private static final String BOTTOM_NAV_ITEM_MORE = "more";
  /**
   * Bar capacity used until setMaxItemsAtBottomNav supplies another value.
   */
  private static final int MAXIMUM_ITEMS_AT_BOTTOM_NAV = 5;
  private static final int DEFAULT_SELECTED_POSITION = 0;
  FrameLayout moreNavIconProfile;
  CircleImageView moreNavIconProfileImageView;
  private LinearLayout linearLayout;
  private LinearLayout moreContainer;
  private RelativeLayout bottomLayout;
  private LinearLayout blurView;
  private CustomTextView selectedProfileText;

  private View parentView;

  /**
   * Inflated tab views in the order of bottomNavigationItems. It stays null until the first build,
   * and the public selection methods check for that.
   */
  private List<ViewGroup> items;
  private View bottomNavSelectionLine;
  private List<MenuItem> bottomNavigationItems;
  private List<MenuItem> navMoreItems;
  private Integer maxItemsAtBottomNav;
  private Integer defaultSelectedPosition;
  private RecyclerView moreRecyclerView;
  /**
   * When true, the next build discards and re-inflates the tabs even if they already exist. The
   * build clears it once the bar has been reset.
   */
  private boolean refreshMenuItem;
  /**
   * title, bottomNavSelectionLine and bottomNavIcon are scratch references that each build or
   * restyle loop reassigns per tab, so afterwards they point at the last tab handled.
   */
  private CustomTextView title;
  private ThemableImageView bottomNavIcon;

  public BottomNavigationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public BottomNavigationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private BottomNavigationCallback bottomNavigationCallback;

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_navigation, this);
  }

  /**
   * Must run before the selection methods can do anything, because it creates the tabs. The split
   * comes first so that setViews builds from the final bar and overflow lists.
   */
  public void setBottomNavigationItems(List<MenuItem> items, View parentView, BottomNavigationCallback bottomNavigationCallback, boolean refreshMenuItem) {

    splitItemsForBottomNavAndMore(items);
    this.parentView = parentView;
    this.bottomNavigationCallback = bottomNavigationCallback;
    this.refreshMenuItem = refreshMenuItem;
    setViews();
  }

  /**
   * With 7 items and capacity 5, indexes 0 to 3 stay on the bar and 4 to 6 go to the overflow
   * list. The configured overflow item is then appended, giving 5 tabs.
   */
  private void splitItemsForBottomNavAndMore(List<MenuItem> bottomNavigationItems) {
    if (bottomNavigationItems.size() > getMaxItemsAtBottomNav()) {
      List<MenuItem> moreNovList = new ArrayList<>();
      List<MenuItem> bottomNavList = new ArrayList<>();
      for (int i = 0; i < bottomNavigationItems.size(); i++) {
        // The last bar slot is held back for the overflow item, hence capacity minus one.
        if (i < getMaxItemsAtBottomNav() - 1) {
          bottomNavList.add(bottomNavigationItems.get(i));
        } else {
          moreNovList.add(bottomNavigationItems.get(i));
        }
      }
      MenuProperties menuProperties = getMenuProperties();
      // Without a configured overflow item the bar holds only capacity minus one tabs.
      if (menuProperties != null && menuProperties.getOverflowItem() != null) {
        bottomNavList.add(menuProperties.getOverflowItem());
      }
      this.bottomNavigationItems = bottomNavList;
      this.navMoreItems = moreNovList;
    } else {
      // A short list is kept as given. An empty overflow list is set so later code can test
      // isEmpty instead of null.
      this.bottomNavigationItems = bottomNavigationItems;
      this.navMoreItems = new ArrayList<>();
    }
  }

  private int getDefaultSelectedPosition() {
    return defaultSelectedPosition != null ? defaultSelectedPosition : DEFAULT_SELECTED_POSITION;
  }

  private int getMaxItemsAtBottomNav() {
    return maxItemsAtBottomNav != null ? maxItemsAtBottomNav : MAXIMUM_ITEMS_AT_BOTTOM_NAV;
  }

  public void setMaxItemsAtBottomNav(int maxItemsAtBottomNav) {
    this.maxItemsAtBottomNav = maxItemsAtBottomNav;
  }

  /**
   * Views are looked up again on each call before the bar is rebuilt.
   */
  private void setViews() {
    linearLayout = findViewById(R.id.bottom_navigation_ll);
    moreContainer = findViewById(R.id.more_container_nav);
    bottomLayout = findViewById(R.id.bottom_nav_layout);
    blurView = findViewById(R.id.blurView);
    selectedProfileText = findViewById(R.id.select_profile_name_text);
    moreRecyclerView = moreContainer.findViewById(R.id.more_rv);
    moreNavIconProfile = findViewById(R.id.more_nav_icon_profile);
    moreNavIconProfileImageView = findViewById(R.id.more_nav_icon_profile_image);

    populateNavigationItems();
    // The overflow panel is prepared only when there is something to put in it.
    if (navMoreItems != null && !navMoreItems.isEmpty()) {
      populateMoreItems(navMoreItems);
    }
  }

  /**
   * Returns the first tab view, or null when the bar has no tabs.
   */
  @Nullable
  public View getView() {
    return linearLayout.getChildCount() > 0 ? linearLayout.getChildAt(0) : null;
  }

  /**
   * Rebuilds the profile header, the panel background and a fresh adapter on every call.
   * setItemAsSelected calls it again each time the panel opens.
   */
  private void populateMoreItems(List<MenuItem> navMoreItems) {

    // The profile header appears only when a profile has been chosen and has a stored name.
    if (new PreferencesHelper().didSelectProfile() && new PreferencesHelper().getProfileName() != null) {
      selectedProfileText.setVisibility(VISIBLE);
      moreNavIconProfile.setVisibility(View.VISIBLE);
      View selectionBg = findViewById(R.id.selection_bg);
      // The cast assumes the selection background is a GradientDrawable. Its stroke is 5 px wide
      // and takes the profile list's normal stroke colour.
      GradientDrawable selectionDrawable = (GradientDrawable) selectionBg.getBackground();
      selectionDrawable.setStroke(5, ThemeEngine.getColor(ContentfulUtil.Companion.getFeatureProfileManagement().getThemeProfileList().getCompositeStyle().getSelectorStyle().getNormal().getStrokeColor().getCode()));

      // With no stored avatar, the first avatar from the profile-management configuration is shown
      // instead.
      if (new PreferencesHelper().getProfileAvatar().isEmpty()) {
        Glide.with(CreateApp.getsInstance().getApplicationContext())
            .load(ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0))
            .into(moreNavIconProfileImageView);
      } else {
        Glide.with(CreateApp.getsInstance().getApplicationContext())
            .load(new PreferencesHelper().getProfileAvatar())
            .into(moreNavIconProfileImageView);
      }

      selectedProfileText.setText(new PreferencesHelper().getProfileName());
    } else {
      selectedProfileText.setVisibility(GONE);
      moreNavIconProfile.setVisibility(View.GONE);
    }

    // Only phones get the themed panel background here.
    if (!CreateApp.getsInstance().isTablet() && (moreContainer != null)) {
      moreContainer.setBackgroundColor(ThemeEngine.getColor(getOverflowTheme().getBody().getBackground().getPrimaryColor().getCode()));
    }

    List<MenuItem> tempList = new ArrayList<>();
    for (MenuItem menuItem : navMoreItems) {
      // Items other than profile_list and logout always pass. Those two pass only while logged in,
      // and profile_list also gets the stored avatar as its image.
      if (!"profile_list".equals(menuItem.getSlug()) && !"logout".equals(menuItem.getSlug())) {
        tempList.add(menuItem);
      } else if (CreateApp.isLoggedIn()) {
        if ("profile_list".equals(menuItem.getSlug())) {
          menuItem.setImageUrl(new PreferencesHelper().getProfileAvatar());
        }
        tempList.add(menuItem);
      }
    }
    MoreNavAdapter moreNavAdapter = new MoreNavAdapter(tempList);
    LinearLayoutManager moreLayoutManager = new LinearLayoutManager(getContext());
    moreRecyclerView.setLayoutManager(moreLayoutManager);
    moreRecyclerView.setAdapter(moreNavAdapter);
  }

  private void populateNavigationItems() {
    // Tabs are built once, then reused until a refresh is requested.
    if (items == null || refreshMenuItem) {
      items = new ArrayList<>();
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


      // The refresh flag is reset only when the container exists, together with clearing old tabs
      // and applying the bar background.
      if ((linearLayout != null)) {
        linearLayout.removeAllViews();
        linearLayout.setBackgroundColor(ThemeEngine.getColor(getBottomNavTheme().getBody().getBackground().getPrimaryColor().getCode()));
        refreshMenuItem = false;
      }
      for (int i = 0; i < bottomNavigationItems.size(); i++) {
        ViewGroup item = (ViewGroup) inflater.inflate(R.layout.item_bottom_navigation, null);
        title = item.findViewById(R.id.bottom_nav_title);
        bottomNavSelectionLine = item.findViewById(R.id.bottom_nav_selection_line);
        bottomNavIcon = (ThemableImageView) item.findViewById(R.id.bottom_nav_icon);
        if (bottomNavigationItems.get(i).getButtonStyle() != null) {
          setItemProperties(bottomNavigationItems.get(i).getButtonStyle().getNormal(), bottomNavIcon, title, bottomNavSelectionLine);
        }
        title.setText(bottomNavigationItems.get(i).getTitle());

        // The view is inflated with no root, so it normally has no parent; detaching guards
        // addView against a view that already has one.
        if (item.getParent() != null) {
          ((ViewGroup) item.getParent()).removeView(item);
        }
        // Phones give each tab an equal weight-1 share of the width, while tablets give each tab a
        // fixed 90 dp.
        if (!CreateApp.getsInstance().isTablet())
          item.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        else
          item.setLayoutParams(new LinearLayout.LayoutParams(((int) DisplayUtil.dpToPx(getContext(), 90)), LayoutParams.MATCH_PARENT));


        item.setOnClickListener(view -> {
          setItemAsSelected((ViewGroup) view);
        });

        // This listener is reassigned on every iteration. It opens EditProfileActivity with the
        // stored profile only when a profile id is stored and the profile type is not Kid.
        selectedProfileText.setOnClickListener(view -> {

          if (new PreferencesHelper().loadProfileId() != null && !new PreferencesHelper().loadProfileId().isEmpty() && !new PreferencesHelper().getProfileType().equals("Kid")) {
            Intent edit = new Intent(getContext(), EditProfileActivity.class);
            edit.putExtra("user_profile", new PreferencesHelper().getUserProfile());
            edit.putExtra("edit_profile_home_page", true);
            getContext().startActivity(edit);
          }
        });

        // Only the tab at the default position starts with the selected style and a visible
        // selection line.
        if (getDefaultSelectedPosition() == i) {
          if (bottomNavigationItems.get(i).getButtonStyle() != null) {
            setItemProperties(bottomNavigationItems.get(i).getButtonStyle().getSelected(), bottomNavIcon, title, bottomNavSelectionLine);
          }
          bottomNavSelectionLine.setVisibility(VISIBLE);
        } else {
          if (bottomNavigationItems.get(i).getButtonStyle() != null) {
            setItemProperties(bottomNavigationItems.get(i).getButtonStyle().getNormal(), bottomNavIcon, title, bottomNavSelectionLine);
          }
          bottomNavSelectionLine.setVisibility(INVISIBLE);
        }


        items.add(item);

        linearLayout.addView(item);

      }
    }
  }

  /**
   * A null style leaves the tab unchanged. Otherwise the text, the selection line, the graphic and
   * the icon tint all come from the style.
   */
  private void setItemProperties(ButtonColor colorStyle, ThemableImageView bottomNavIcon, CustomTextView title, View bottomNavSelectionLine) {
    if (colorStyle != null) {
      title.setTextColor(ThemeEngine.getColor(colorStyle.getTextColor().getCode()));
      bottomNavSelectionLine.setBackground(getThemedGradientForSelectionLine(colorStyle.getStrokeColor().getCode()));
      if(colorStyle.getGraphics() != null){
        GraphicsRepo.applyGraphicsImage(bottomNavIcon, colorStyle.getGraphics().getId());
      }
      // The icon is tinted only when the style carries an image colour code.
      tintIcon(bottomNavIcon, colorStyle.getImage() != null ? colorStyle.getImage().getCode() : null);
    }
  }

  public void setHomeAsSelected() {
    if (items != null) {
      setItemAsSelected(items.get(0));
    }
  }

  /**
   * pos must be a valid index into the built tabs.
   */
  public void setPageAsSelected(int pos) {
    if (items != null) {
      setItemAsSelected(items.get(pos));
    }
  }

  /**
   * Any non-zero position returns the highlight to the first tab. Position 0 leaves the bar as it
   * is.
   */
  public void onBackPressToHome(int actualPosition) {
    if (actualPosition != 0) {
      setItemAsSelected(items.get(0));
    }
  }

  /**
   * The first pass sends external and profile_list items straight to the callback and returns
   * without restyling, so the old tab stays highlighted. The second pass restyles every tab and
   * handles the overflow panel.
   */
  private void setItemAsSelected(@NonNull ViewGroup selectedItem) {
    if (items == null || items.isEmpty()) return;

    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) == selectedItem) {
        // If no callback is set, an external item falls through and is highlighted like an
        // ordinary tab.
        if (bottomNavigationItems.get(i).getPageType() != null && bottomNavigationItems.get(i).getPageType().equalsIgnoreCase("external")) {
          if (bottomNavigationCallback != null) {
            bottomNavigationCallback.onBottomNavigationItemClicked(bottomNavigationItems.get(i), MENU_TYPE.EXTERNAL, false);
            return;
          }
        } else if ("profile_list".equals(bottomNavigationItems.get(i).getPageSlug())) {
          if (bottomNavigationCallback != null) {
            bottomNavigationCallback.onBottomNavigationItemClicked(bottomNavigationItems.get(i), MENU_TYPE.BOTTOM_MENU, false);
            return;
          }
        }


      }
    }
    // Every tab is re-fetched and restyled, so exactly one keeps a visible selection line.
    for (int i = 0; i < items.size(); i++) {


      ViewGroup item = items.get(i);
      bottomNavSelectionLine = item.findViewById(R.id.bottom_nav_selection_line);
      bottomNavIcon = (ThemableImageView) item.findViewById(R.id.bottom_nav_icon);
      title = item.findViewById(R.id.bottom_nav_title);

      if (item == selectedItem) {
        if (bottomNavigationItems.get(i).getButtonStyle() != null) {
          setItemProperties(bottomNavigationItems.get(i).getButtonStyle().getSelected(), bottomNavIcon, title, bottomNavSelectionLine);
        }

        bottomNavSelectionLine.setVisibility(VISIBLE);
        L.e("menu item id " + bottomNavigationItems.get(i).getSlug());

        if (BOTTOM_NAV_ITEM_MORE.equalsIgnoreCase(bottomNavigationItems.get(i).getSlug())) {

          // The panel is filled only when it is hidden, so tapping the overflow tab again leaves
          // an open panel as it is. Its callback passes true, while ordinary tabs pass false.
          if (moreContainer.getVisibility() != View.VISIBLE) {
            populateMoreItems(navMoreItems);
            moreContainer.setVisibility(VISIBLE);
            blurView.setBackgroundColor(ThemeEngine.getColor(ThemeEngine.getInstance().getDefaultComponentTheme().getBody().getBackground().getTertiaryColor().getCode()));
            blurView.setVisibility(VISIBLE);
          }
          if (bottomNavigationCallback != null) {
            bottomNavigationCallback.onBottomNavigationItemClicked(bottomNavigationItems.get(i), MENU_TYPE.BOTTOM_MENU, true);
          }


        } else {
          // On tablets, leaving the panel clears the bar and panel backgrounds when a parent view
          // was given.
          if (CreateApp.getsInstance().isTablet()) {
            if (parentView != null) {
              bottomLayout.setBackgroundResource(android.R.color.transparent);
              moreContainer.setBackground(null);
            }
          }
          blurView.setVisibility(GONE);
          moreContainer.setVisibility(View.GONE);
          if (bottomNavigationCallback != null) {
            bottomNavigationCallback.onBottomNavigationItemClicked(bottomNavigationItems.get(i), MENU_TYPE.BOTTOM_MENU, false);
          }
        }
      } else {

        if (bottomNavigationItems.get(i).getButtonStyle() != null) {
          setItemProperties(bottomNavigationItems.get(i).getButtonStyle().getNormal(), bottomNavIcon, title, bottomNavSelectionLine);
        }
        bottomNavSelectionLine.setVisibility(INVISIBLE);
      }
    }
  }

  public enum MENU_TYPE {
    BOTTOM_MENU, SIDE_MENU, EXTERNAL
  }

  /**
   * Tints only an ImageView and only with a non-null colour; the cast assumes that view is a
   * ThemableImageView.
   */
  private void tintIcon(View view, String color) {
    if (view instanceof ImageView) {
      if (color != null) {
        ((ThemableImageView) view).setTint(ThemeEngine.getColor(color));

      }
    }
  }


  /**
   * Returns only the gradient layer of the layer list, so the selection line's background is that
   * single layer.
   */
  private GradientDrawable getThemedGradientForSelectionLine(String selectedColor) {
    // Mutated, so each line gets its own colour instead of sharing the resource's state.
    LayerDrawable layerDrawable = ((LayerDrawable) getResources().getDrawable(R.drawable.bk_bottom_nav_selector).mutate());
    GradientDrawable bottomNavLineGradient = ((GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble));
    bottomNavLineGradient.setColor(ThemeEngine.getColor(selectedColor));
    return bottomNavLineGradient;
  }


  /**
   * Prefers the statically held menu properties, then the app's loaded content data. It returns
   * null when neither is available.
   */
  public MenuProperties getMenuProperties() {
    if (ContentfulStaticUtil.getMenuProperties() != null) {
      return ContentfulStaticUtil.getMenuProperties();
    } else {
      return CreateApp.getsInstance().getContentfulData() != null ? CreateApp.getsInstance().getContentfulData().getMenuProperties() : null;
    }
  }

  /**
   * Falls back to the default page theme when no menu theme is configured.
   */
  public Theme getBottomNavTheme() {
    if (getMenuProperties() == null || getMenuProperties().getTheme() == null) {
      return ThemeEngine.getInstance().getDefaultPageTheme();
    }
    return getMenuProperties().getTheme();
  }

  /**
   * Same fallback as the bar theme, but for the overflow panel.
   */
  public Theme getOverflowTheme() {
    if (getMenuProperties() == null || getMenuProperties().getOverFlowTheme() == null) {
      return ThemeEngine.getInstance().getDefaultPageTheme();
    }
    return getMenuProperties().getOverFlowTheme();
  }

  /**
   * Adapter for overflow rows; it receives the list already filtered by login state.
   */
  public class MoreNavAdapter extends RecyclerView.Adapter<MoreNavViewHolder> {

    List<MenuItem> navMoreItems;

    MoreNavAdapter(List<MenuItem> navMoreItems) {
      this.navMoreItems = navMoreItems;
    }

    @NonNull
    @Override
    public MoreNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_nav, parent, false);
      return new MoreNavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MoreNavViewHolder holder, int position) {
      // Rows are marked selected even before the empty-list check.
      holder.itemView.setSelected(true);
      if (navMoreItems == null || navMoreItems.isEmpty()) return;
      holder.moreNavTitle.setText(navMoreItems.get(position).getTitle());
      if (navMoreItems.get(position).getButtonStyle() != null && navMoreItems.get(position).getButtonStyle().getNormal() != null) {

        if (navMoreItems.get(position).getButtonStyle().getNormal().getTextColor() != null) {
          holder.moreNavTitle.setTextColor(navMoreItems.get(position).getButtonStyle().getNormal().getTextColor());
        }
        // Only items with the primary menu style show a themed icon. All others hide the icon and
        // use a fixed grey title, which overrides the colour set just above.
        if (!StringUtil.isEmpty(navMoreItems.get(position).getMenuStyle()) && navMoreItems.get(position).getMenuStyle().equalsIgnoreCase("primary")) {

          if (navMoreItems.get(position).getButtonStyle().getNormal().getGraphics() != null)
            GraphicsRepo.applyGraphicsImage(holder.moreNavIcon, navMoreItems.get(position).getButtonStyle().getNormal().getGraphics().getId());
          holder.moreNavIcon.setVisibility(VISIBLE);
          tintIcon(holder.moreNavIcon, navMoreItems.get(position).getButtonStyle().getNormal() != null && navMoreItems.get(position).getButtonStyle().getNormal().getImage() != null ? navMoreItems.get(position).getButtonStyle().getNormal().getImage().getCode() : null);
        } else {
          holder.moreNavIcon.setVisibility(GONE);
          holder.moreNavTitle.setTextColor(Color.parseColor("#C0C0C0"));

        }

      }


      // Overflow rows report SIDE_MENU with the flag set to true, unlike bar tabs.
      holder.moreItem.setOnClickListener(v -> {
        if (bottomNavigationCallback != null) {
          bottomNavigationCallback.onBottomNavigationItemClicked(navMoreItems.get(position), MENU_TYPE.SIDE_MENU, true);
        }
      });

    }

    @Override
    public int getItemCount() {
      return navMoreItems.size();
    }
  }

  /**
   * Caches the row's views so binding does not search the layout again.
   */
  class MoreNavViewHolder extends RecyclerView.ViewHolder {

    ThemableImageView moreNavIcon;
    CustomTextView moreNavTitle;
    View moreItem;
    View menuItemLayout;


    MoreNavViewHolder(@NonNull View itemView) {
      super(itemView);
      moreNavIcon = itemView.findViewById(R.id.more_nav_icon);
      moreNavTitle = itemView.findViewById(R.id.more_nav_title);
      moreItem = itemView.findViewById(R.id.more_item);
      menuItemLayout = itemView.findViewById(R.id.menu_item_layout);

    }

  }
}
