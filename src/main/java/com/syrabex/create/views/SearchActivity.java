/*
 * Runs the search screen: text typed into one input field drives suggestion requests,
 * recent-search reloads or a reset of the view, depending on the length limits from the search
 * feature settings. A search can be submitted from the keyboard action, a recent-search entry or
 * the "more results" footer, and all three go through onSearch, which builds a result fragment and
 * puts it in the result holder under one tag. Callbacks from the search helper, the suggestion
 * adapter, the recent-search view, the result grid and the error view all lead back into
 * showScreen, which shows or hides the suggestion, error and result areas for each SearchScreen
 * state. The flags onRecentSearchClick, fromRecent and isSearchResultDisplayed are shared by the
 * text watcher and these callbacks. They stop the activity's own setText calls from being handled
 * like user typing.
 */
package com.syrabex.create.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.adapters.SearchSuggestionsAdapter;
import com.syrabex.create.custom.CustomEditText;
import com.syrabex.create.custom.CustomTextInputLayout;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.item.OnItemOpenListener;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.GridLayoutHelper;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;
import com.syrabex.create.mvvm.helpers.SearchHelper;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.interfaces.RecentSearchCallback;
import com.syrabex.create.mvvm.interfaces.SearchHelperCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.fragments.PageComponentFragment;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.mvvm.views.views.RecentSearchView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.presenters.SearchPresenter;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.rest.models.Media;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.utils.InputValidationUtil;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import laola1.wrc.R;

/**
 * The activity implements every listener itself so it can pass this to SearchHelper,
 * SearchSuggestionsAdapter, RecentSearchView and ErrorUtil as their single callback target.
 */
public class SearchActivity extends BaseActivity implements OnItemOpenListener,
        GridLayoutHelper.GridLayoutHost, MediaItemListener, RecentSearchCallback,
        SearchHelperCallback, SearchSuggestionsAdapter.OnSuggestionClicked, ErrorButtonClickListener, View.OnClickListener {

    /**
     * Tag used to find and replace the current result fragment, so the result holder never gets a
     * second fragment stacked on top of the first.
     */
    private static final String SEARCH_FRAGMENT = "search_fragment";
    /**
     * Set just before a recent-search entry writes its text into the input; the next onTextChange
     * clears it instead of requesting suggestions for that text.
     */
    boolean onRecentSearchClick = false;
    ThemableImageView searchBack;
    private ThemableImageView close;
    View rootView;
    ListView suggestionsList;
    TextView suggestionsEmptyView;
    View suggestionsContainer;
    View noResultsContainer;
    FrameLayout noResultListHolder;
    LinearLayout noResultListView;
    CustomTextInputLayout inputSearch;
    CustomTextView searchResultLabel;
    CustomTextView suggestionsLabel;
    private SearchSuggestionsAdapter suggestionsAdapter;
    private InputMethodManager imm;
    private ErrorUtil errorUtil;
    FrameLayout errorUtilView;
    ScrollView errorLayout;
    private SearchPresenter presenter;
    View searchHeader;
    private InputValidationUtil inputValidationUtil;
    private PageComponentFragment searchFragment;
    private List<Asset> suggestionData;
    private SearchPresenter.SearchListener mSearchPopularListener;

    /**
     * True once onSearch has put up a result fragment and false again after any user edit. While
     * it is true, incoming suggestions do not replace the results with the suggestions screen.
     */
    private boolean isSearchResultDisplayed;
    private FragmentManager fragmentManager;
    View footerView;
    CustomTextView moreResult;
    private SearchHelper searchHelper;
    CustomTextView noResentSearchLabel;
    RecentSearchView recentSearchView;
    private Theme pageTheme;
    private Theme resentTheme;
    /**
     * These four are null until first read and are then cached by their getters, so the feature
     * settings are read from SearchHelper only once per activity.
     */
    private Boolean recentSearchEnabled;
    private Boolean searchSuggestionsEnabled;
    private Integer searchQueryMaxLength;
    private Integer searchQueryMinLength;

    /**
     * Each screen maps to a branch in showScreen: NO_RESULTS and NO_SUGGESTIONS_RESULTS share one
     * branch, and NONE falls into the default branch.
     */
    private enum SearchScreen {
        SUGGESTIONS, RESULTS, NO_RESULTS, NO_SUGGESTIONS_RESULTS, NONE;

        SearchScreen() {
        }
    }

    /**
     * Set to NONE in onCreate; it is the screen the back-before-IME listener returns to.
     */
    private SearchScreen defaultScreen;

    TextInputEditText searchTextInputEditText;
    private boolean blockNextEdit = false;
    /**
     * Passed to createSearchResultFragment and reset to null right after, so each search carries
     * the mode set by the path that started it ("vodLive" or "recentSearch").
     */
    private String searchMode = null;
    private boolean popupIsShowing = false;
    /**
     * Set after a recent-search entry's first setText so the text watcher skips the second setText
     * done inside onSearch, then reset by the watcher itself.
     */
    Boolean fromRecent = false;

    /**
     * When back is pressed while the soft keyboard is open and the input is empty, this returns to
     * the default screen and drops focus instead of leaving the text field active.
     */
    private CustomEditText.OnBackPreImeListener preImeListener = new CustomEditText.OnBackPreImeListener() {
        @Override
        public void onBackPreIme() {
            if (inputValidationUtil.isEmpty(inputSearch.getEditText())) {
                showScreen(defaultScreen);
                inputSearch.clearFocus();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; it is switched to always visible further down only if the
        // input actually gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // If isOrientationCorrect reports false, all setup is skipped, so no view or helper field
        // below is set.
        if (!isOrientationCorrect()) {
            return;
        }
        inputValidationUtil = new InputValidationUtil();
        presenter = new SearchPresenter(this);
        fragmentManager = getSupportFragmentManager();
        isSearchResultDisplayed = false;
        // Created before setListeners because the length filter there calls
        // getSearchQueryMaxLength, which reads its limit from this helper and would fall back to
        // 20 if the helper were still null.
        searchHelper = new SearchHelper(this, this);

        setContentView(R.layout.activity_search);
        // Inflated before setViews because setViews looks up moreResult inside this footer, not in
        // the activity layout.
        footerView = LayoutInflater.from(this).inflate(R.layout.search_load_more_footer, null, false);

        setViews();

        setListeners();

        LayoutInflater.from(this);

        resentTheme = searchHelper.getComponentTheme("component_search_history");
        noResentSearchLabel.setText(AppMessages.get("search_recent_search"));
        moreResult.setText(AppMessages.get("search_more_results"));
        noResentSearchLabel.setTextColor(ThemeEngine.getColor(resentTheme.getBody().getText().getSecondaryColor().getCode()));
        // Reads at most the configured history count of recent entries straight from the local
        // database to fill the recent list as soon as the screen opens.
        List<RecentSearchItem> getRecentSearch = UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext())
                .RecentSearchDao().getLimitedRecentSearchItems(
                        searchHelper.getFeatureSearch().getMaxSearchHistoryCount());
        // With history enabled, a non-empty list is shown and an empty one hides the views. With
        // history disabled, neither branch runs and the views keep their layout visibility.
        if (getRecentSearch.size() > 0 && isRecentSearchEnabled()) {
            List<String> suggestions = new ArrayList<>();
            for (RecentSearchItem item : getRecentSearch) {
                suggestions.add(item.getSearchKey());
            }
            // errorUtil is still null at this point, which is why showRecentSearches checks it for
            // null before dismissing.
            showRecentSearches(resentTheme, suggestions);
        } else if (getRecentSearch.size() == 0 && isRecentSearchEnabled()) {
            hideRecentSearches();
            noResentSearchLabel.setVisibility(View.GONE);
        }
        Objects.requireNonNull(inputSearch.getEditText()).setHint("  " + AppMessages.get("label_search_hint"));  // To show space between the search hint and the search icon
        inputSearch.getEditText().setHintTextColor(ThemeEngine.getColor(resentTheme.getBody().getText().getDisabledColor().getCode()));
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        suggestionsLabel.setText(AppMessages.get("label_search_suggestion"));
        suggestionsAdapter = new SearchSuggestionsAdapter(searchHelper.getComponentTheme("component_search_suggestion"), this, this);
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsEmptyView.setText(AppMessages.get("search_no_results"));
        moreResult.setText(AppMessages.get("search_more_results"));

        suggestionsList.setEmptyView(suggestionsEmptyView);
        defaultScreen = SearchScreen.NONE;
        setTheme(getSearchPageTheme());
        searchResultLabel.setVisibility(View.VISIBLE);
        searchResultLabel.setText(AppMessages.get("search_result_title"));
        // Created only after setViews, because it needs errorUtilView to display its error
        // content.
        errorUtil = new ErrorUtil(this, errorUtilView, this);
        initNoResultRail();
        inputSearch.requestFocus();
        // requestFocus returns whether focus was taken; only then is the keyboard forced visible.
        boolean hasFocus = inputSearch.requestFocus();
        if (hasFocus) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Asks the helper for the recent list as well; its answer comes back through
        // onRecentSearchListAvailable.
        if (isRecentSearchEnabled()) {
            searchHelper.getRecentSearchList(searchHelper.getFeatureSearch().getMaxSearchHistoryCount());
        }
        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview","search_page" );
    }

    /**
     * Only looks up views. It must run after setContentView and after footerView is inflated, and
     * before any method that uses these fields.
     */
    private void setViews(){
        close = findViewById(R.id.activity_search_close);
        moreResult = footerView.findViewById(R.id.load_more);
        suggestionsContainer = findViewById(R.id.activity_search_suggestions_container);
        noResultsContainer = findViewById(R.id.activity_search_no_results);
        errorUtilView = findViewById(R.id.error_page);
        errorLayout = findViewById(R.id.errorLayout);
        noResultListView = findViewById(R.id.noResultListView);
        inputSearch = findViewById(R.id.activity_search_input);
        suggestionsList = findViewById(R.id.activity_search_suggestions_list);
        suggestionsEmptyView = findViewById(R.id.activity_search_suggestions_empty);
        rootView = findViewById(R.id.rootView);
        recentSearchView = findViewById(R.id.recent_search_view);
        noResentSearchLabel = findViewById(R.id.activity_resent_search_label);
        searchHeader = findViewById(R.id.activity_search_header);
        searchBack = findViewById(R.id.activity_search_back);
        searchResultLabel = findViewById(R.id.search_result_label);
        suggestionsLabel = findViewById(R.id.suggestions_label);
        searchTextInputEditText = findViewById(R.id.search_input_edit_text);
    }

    private void setListeners(){
        searchBack.setOnClickListener(this);
        close.setOnClickListener(this);
        InputFilter[] filterArray = new InputFilter[1];
        // The length filter stops input beyond the configured maximum, so with the fallback of 20
        // a 21st character is simply not accepted.
        filterArray[0] = new InputFilter.LengthFilter(getSearchQueryMaxLength());
        inputSearch.getEditText().setFilters(filterArray);
        inputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                inputFocusChange(b);
            }
        });

        // Every editor action, whatever its actionId, searches in "vodLive" mode. Returning
        // onSearch's result marks the action as handled only when a result fragment was created.
        inputSearch.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                searchMode = "vodLive";
                return onSearch();

            }
        });

        inputSearch.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // NA
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // NA

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A leading space is trimmed by setText, which fires this watcher again with the
                // trimmed text, so onTextChange runs on that second pass. For example " rally "
                // becomes "rally", and only "rally" is handled.
                if (!fromRecent) {
                    String query = inputSearch.getEditText().getText().toString();
                    if (query.startsWith(" ")) {
                        inputSearch.getEditText().setText(query.trim());
                    } else {
                        onTextChange();
                    }
                } else {
                    // This skips the single text change caused by onSearch's setText after a
                    // recent-search click and re-arms normal handling for the next edit.
                    fromRecent = false;
                }
            }
        });
    }

    /**
     * Dismisses any showing error first so the recent list is not hidden behind it. The no-recent
     * label stays hidden in both branches, and the method always ends on the NONE screen.
     */
    private void showRecentSearches(Theme searchTheme, List<String> suggestions) {
        if (errorUtil != null && errorUtil.isShowing()) {
            errorUtil.dismiss();
        }
        if (recentSearchView == null) {
            recentSearchView = findViewById(R.id.recent_search_view);
        }
        recentSearchView.setRecentSearch(suggestions, searchTheme, this, this);
        if (suggestions.size() > 0) {
            recentSearchView.setVisibility(View.VISIBLE);
            noResentSearchLabel.setVisibility(View.GONE);
        } else {
            recentSearchView.setVisibility(View.GONE);
            noResentSearchLabel.setVisibility(View.GONE);
        }
        // Ends the recent-search performance trace with the number of entries that were shown.
        FirebasePerformanceHelper.INSTANCE.stopRecentSearchLoad(suggestions.size());
        showScreen(SearchScreen.NONE);
    }

    private void hideRecentSearches() {
        if (recentSearchView != null) {
            recentSearchView.setVisibility(View.GONE);
            noResentSearchLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all three performance traces with a count of 0 so none of them stays open while
        // the activity is paused.
        FirebasePerformanceHelper.INSTANCE.stopSearchSuggestionsLoad(0);
        FirebasePerformanceHelper.INSTANCE.stopRecentSearchLoad(0);
        FirebasePerformanceHelper.INSTANCE.stopSearchPageLoad(0);
    }

    /**
     * Every colour comes from the page theme passed in, except the suggestion label, which takes
     * its colour from the "component_search_suggestion" component theme.
     */
    private void setTheme(Theme theme) {
        inputSearch.setTextInputHintColor(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()),
                ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
        inputSearch.setBackgroundColor(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getPrimaryColor().getCode()));
        close.setIconTint(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getText().getSecondaryColor().getCode()), R.drawable.ic_search_close);
        searchBack.setIconTint(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()), R.drawable.ic_back);
        rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        suggestionsEmptyView.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getTertiaryColor().getCode()));
        suggestionsLabel.setTextColor(ThemeEngine.getColor(searchHelper.getComponentTheme("component_search_suggestion").getBody().getText().getSecondaryColor().getCode()));
        searchHeader.getBackground().setTint(ThemeEngine.getColor(theme.getCompositeStyle().getInputBox().getBackground().getPrimaryColor().getCode()));
        moreResult.setTextColor(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()));
    }

    private GradientDrawable getThemedGradient(Context context) {
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) context.getResources().getDrawable(R.drawable.rounded_corners).mutate()).findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawable.setColor(ThemeEngine.getColor(getSearchPageTheme().getHeader().getBackground().getPrimaryColor().getCode()));
        gradientDrawable.setStroke(0, context.getResources().getColor(R.color.black));
        return gradientDrawable;
    }

    void searchBackClicked() {
        onBackPressed();
    }

    /**
     * Resets to the NONE screen before clearing the text. The clear then runs onTextChange with
     * empty text, which puts back the search icon and reloads recent searches when history is
     * enabled.
     */
    void closeClicked() {
        if (inputSearch != null) {
            showScreen(SearchScreen.NONE);
            inputSearch.getEditText().setText("");
            // Don't clear the data if it is already null or has no elements
            if (suggestionData != null && suggestionData.size() > 0 && suggestionsAdapter != null) {
                suggestionData.clear();
                suggestionsAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the trimmed text back into the field before the checks, which fires the text watcher.
     * onTextChange therefore resets isSearchResultDisplayed to false first, and the later
     * assignment to true here is what sticks.
     */
    protected boolean onSearch() {
        boolean isSearched = false;
        if (inputSearch.getEditText().getText() != null) {
            String query = inputSearch.getEditText().getText().toString();
            String trimmedQuery = inputSearch.getEditText().getText().toString().trim();
            inputSearch.getEditText().setText(trimmedQuery);
            // The length check uses the text as it was before trimming, while the fragment is
            // built from the trimmed text.
            if (isValidSearchQuery(query)) {
                inputSearch.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
                }
                // This test catches text that was only spaces: after trimming it is empty, so no
                // search runs and false is returned.
                if (!inputSearch.getEditText().getText().toString().isEmpty()) {
                    isSearchResultDisplayed = true;
                    if (searchHelper != null) {
                        searchFragment = searchHelper.createSearchResultFragment(trimmedQuery.trim(), searchMode, true);
                        searchMode = null;
                        isSearched = true;
                        setSearchFragment();
                    }
                }
            }
        }
        return isSearched;
    }

    /**
     * Builds the title from the result label plus the quoted query, e.g. query rally gives the
     * label followed by "rally" in quotes.
     */
    private void setSearchFragment() {
        errorLayout.setVisibility(View.GONE);
        if (Objects.requireNonNull(inputSearch.getEditText()).getText() != null) {
            String query = inputSearch.getEditText().getText().toString().trim();
            String title = AppMessages.get("search_result_title") + " \"" + query + "\"";
            searchResultLabel.setText(title);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The old result fragment is removed in the same transaction that adds the new one, so the
        // holder always ends up with exactly one fragment under SEARCH_FRAGMENT.
        if (fragmentManager.findFragmentByTag(SEARCH_FRAGMENT) != null) {
            fragmentTransaction.remove(Objects.requireNonNull(fragmentManager.findFragmentByTag(SEARCH_FRAGMENT)));
        }
        findViewById(R.id.mScrollView).setVisibility(View.VISIBLE);
        suggestionsContainer.setVisibility(View.GONE);
        noResultsContainer.setVisibility(View.GONE);
        fragmentTransaction.add(R.id.search_result_holder, searchFragment, SEARCH_FRAGMENT);
        fragmentTransaction.commit();
    }

    /**
     * Any edit ends the result state and hides the recent list. It then picks one case: consume a
     * pending recent-click flag, request suggestions for valid text, reload recent searches for
     * empty text, or reset to NONE for text that is too short or too long.
     */
    void onTextChange() {
        isSearchResultDisplayed = false;
        String text = inputSearch.getEditText().getText().toString();
        hideRecentSearches();
        if (close != null) {
            close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_close));
        }
        if (onRecentSearchClick) {
            onRecentSearchClick = false;
        } else if (isValidSearchQuery(text)) {
            if (searchHelper != null && isSearchSuggestionsEnabled()) {
                searchHelper.getSuggestions(text);
            }
        } else if (text.trim().isEmpty() && searchHelper != null) {
            if (close != null) {
                close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_icon));
            }
            if (isRecentSearchEnabled()) {
                searchHelper.getRecentSearchList(searchHelper.getFeatureSearch().getMaxSearchHistoryCount());
            }
        } else {
            showScreen(SearchScreen.NONE);
        }
    }

    /**
     * Valid means min <= length <= max. With the fallbacks of 3 and 20, "ab" fails, "abc" passes,
     * and 21 characters fail with a log line.
     */
    private boolean isValidSearchQuery(String query) {
        if (query.length() >= getSearchQueryMinLength()) {
            if (query.length() <= getSearchQueryMaxLength()) {
                return true;
            }
            L.e("search character too long!!!");
        }
        return false;
    }

    @Override
    public void backPressed() {

    }

    @Override
    public void openMedia(Media media) {

    }

    @Override
    public void openAsset(Asset asset) {
        OpenItemHelper.openAsset(this, asset, true);
    }

    @Override
    public void openHotspot(Hotspot hotspot) {

    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void openCuratedDataComponent(String tabTitle, String collectionCode, String contentType, Context context) {

    }

    @Override
    public void openPageComponent(PageComponent pageComponent) {

    }

    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, final ThemableImageView itemImageView) {
        // Items without a legacy asset are ignored. The search is saved only when title, uid and
        // type are all present, but the asset opens whenever it exists.
        if (mediaItem.getLegacyAsset() != null) {
            // Save search data by grid selection
            if (searchHelper != null && mediaItem.getLegacyAsset().getTitle() != null && mediaItem.getUid() != null && mediaItem.getType() != null) {
                searchHelper.saveSearch(mediaItem.getLegacyAsset().getTitle(), mediaItem.getUid(), mediaItem.getStringType());
            }
            OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), true);
        }
    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemsEmpty() {
        // The result grid reports an empty result set, and this routes it to the shared no-results
        // error screen.
        showScreen(SearchScreen.NO_RESULTS);
    }

    @Override
    public void onClearSearch() {

    }

    @Override
    public void onInitialMediaItemsAvailable() {

    }

    @Override
    public void onLoadComponent(PageComponent component) {

    }

    @Override
    public void onInfoIconClicked(MediaItem selectedMedia) {

    }

    @Override
    public void onDownloadIconClicked(MediaItem selectedMedia, Integer downloadableMediaCount) {

    }

    @Override
    public void onSaveSearch() {

    }

    @Override
    public void onClearRecentSearch() {
        // Nothing is hidden or cleared when the recent view was never found.
        if (recentSearchView != null) {
            recentSearchView.setVisibility(View.GONE);
            noResentSearchLabel.setVisibility(View.GONE);
            if (searchHelper != null) {
                searchHelper.clearSearch();
            }

        }
    }

    /**
     * The first setText triggers onTextChange, which only consumes onRecentSearchClick. fromRecent
     * is set afterwards so that the trimming setText inside onSearch is skipped by the watcher.
     * Focus is requested again because onSearch clears it on success.
     */
    @Override
    public void onRecentSearchItemClicked(String searchItem) {
        if (inputSearch != null) {
            onRecentSearchClick = true;
            inputSearch.getEditText().setText(searchItem);
            fromRecent = true;
            searchMode = "recentSearch";
            onSearch();
            inputSearch.getEditText().requestFocus();
        }

    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItemList) {
    }

    @Override
    public void onRecentSearchListAvailable(List<String> suggestionList) {
        // A recent list that arrives while suggestions are on screen is ignored, so it cannot
        // cover them.
        if (!suggestionsContainer.isShown()) {
            if (errorUtil != null && errorUtil.isShowing()) {
                errorUtil.dismiss();
            }
            Theme searchTheme = searchHelper.getComponentTheme("component_search_history");
            showRecentSearches(searchTheme, suggestionList);
        }
    }

    @Override
    public void onSuggestionListAvailable(List<Asset> suggestions, String searchURL) {
        // Results are applied only if their query equals the current text ignoring case, so a
        // response for an older query that arrives after further typing is dropped.
        if (inputSearch.getEditText().getText().toString().equalsIgnoreCase(searchURL)) {
            if (recentSearchView.isShown()) {
                recentSearchView.setVisibility(View.GONE);
            }
            // An empty or null list, or a query that is no longer valid after trimming, leads to
            // the no-results error screen instead of an empty suggestion list.
            if (suggestions != null && suggestions.size() > 0 && isValidSearchQuery(inputSearch.getEditText().getText().toString().trim())) {
                if (suggestionData != null && suggestionData.size() > 0) {
                    suggestionData.clear();
                }
                suggestionData = suggestions;
                setSuggestionData(suggestions);
                if (blockNextEdit) {
                    blockNextEdit = false;
                } else if (!isSearchResultDisplayed) {
                    noResentSearchLabel.setVisibility(View.GONE);
                    showScreen(SearchScreen.SUGGESTIONS);
                }
            } else {
                noResentSearchLabel.setVisibility(View.GONE);
                showScreen(SearchScreen.NO_SUGGESTIONS_RESULTS);
            }
        }
    }

    /**
     * When the list reaches the configured maximum, it is cut to that size and the "more results"
     * footer is attached. For example, with a maximum of 5, both 7 and 5 assets show 5 rows plus
     * the footer, while 4 assets show 4 rows with no footer.
     */
    private void setSuggestionData(List<Asset> data) {
        if (data.size() >= searchHelper.getFeatureSearch().getMaxSearchSuggestionCount()) {
            List<Asset> newData = filterData(data, searchHelper.getFeatureSearch().getMaxSearchSuggestionCount());
            suggestionsAdapter.setData(newData);
            suggestionsList.addFooterView(footerView);
            moreResult.setOnClickListener(this);
        } else {
            suggestionsAdapter.setData(data);
            suggestionsList.removeFooterView(footerView);
        }
    }

    /**
     * The footer runs the same search as the keyboard action, on the text currently in the field.
     */
    private void loadMoreResult() {
        hideKeyboard(this);
        searchMode = "vodLive";
        onSearch();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private List<Asset> filterData(List<Asset> data, int limit) {
        // Removing the footer before taking the limited copy means the addFooterView that follows
        // in setSuggestionData leaves only one footer on the list.
        suggestionsList.removeFooterView(footerView);
        return data.stream()
                .limit(limit)
                .collect(Collectors.toList());
    }

    @Override
    public void onSuggestionItemClicked(Asset suggestion) {
        // The asset opens only if it can be turned into a media item. The search is saved whenever
        // title, uid and type are present, even if nothing opened.
        MediaItem item = MediaContentUtil.Companion.getMediaItem(suggestion);
        if (item != null) {
            OpenItemHelper.openAsset(this, item.getLegacyAsset(), true);
        }
        // Save search data by suggestion selection
        if (searchHelper != null && suggestion.getTitle() != null && suggestion.getUid() != null && suggestion.getType() != null) {
            searchHelper.saveSearch(suggestion.getTitle(), suggestion.getUid(), suggestion.getType());
        }
    }

    @Override
    public int getColumnCount(Resources res) {
        // The column count is fixed at 4 and does not depend on resources or on isTablet.
        return 4;
    }

    @Override
    public int getItemMarginHalfPixels(Resources res) {
        return res.getDimensionPixelSize(R.dimen.search_popular_item_half_margin);
    }

    @Override
    public int getScreenWidthPixels(Activity activity) {
        return GridLayoutHelper.getDefaultScreenWidthPixels(activity);

    }

    @Override
    public int getOutPaddingPixels(Resources res) {
        return res.getDimensionPixelSize(R.dimen.search_header_padding);
    }

    @Override
    public boolean isTablet(Resources res) {
        return res.getBoolean(R.bool.is_tablet);
    }

    /**
     * When the field gains focus with text that is too short or too long after trimming, the
     * adapter is cleared so old suggestions do not reappear.
     */
    void inputFocusChange(boolean hasFocus) {
        if (hasFocus) {
            if (!isValidSearchQuery(inputSearch.getEditText().getText().toString().trim())) {
                suggestionsAdapter.clearData();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.activity_search_back:
                    searchBackClicked();
                    break;
                case R.id.activity_search_close:
                    closeClicked();
                    break;
                // load_more is the id inside the inflated footer, and the click listener for it is
                // set in setSuggestionData.
                case R.id.load_more:
                    loadMoreResult();
                    break;
                default:
                    // NA
            }
        }
    }

    /**
     * Each branch sets the visibility of the suggestion, no-results, error and scroll areas
     * together, so the screen state depends only on the last call.
     */
    private void showScreen(SearchScreen screen) {
        switch (screen) {
            case SUGGESTIONS:
                suggestionsContainer.setVisibility(View.VISIBLE);
                noResultsContainer.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_close));
                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                break;
            case NO_RESULTS:
            case NO_SUGGESTIONS_RESULTS:
                suggestionsContainer.setVisibility(View.GONE);
                noResultsContainer.setVisibility(View.GONE);
                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                // The error is shown and logged to Loggly only if it is not already showing, so
                // repeated empty responses produce one log entry per display.
                if (!errorUtil.isShowing()) {
                    errorUtil.showError(ErrorCodes.GENERIC_NO_SEARCH.getValue());
                    LogglyAttributes logglyAttributes = new LogglyAttributes();
                    logglyAttributes.setEvent("Search");
                    logglyAttributes.setErrorType(ErrorCodes.GENERIC_NO_SEARCH);
                    logglyAttributes.setModule("Search");
                    logglyAttributes.setLevel(Loggly.LogglyType.INFO);
                    Loggly.log(logglyAttributes);
                }
                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                break;
            case RESULTS:
                // This branch leaves the scroll view untouched; setSearchFragment is what makes it
                // visible.
                popupIsShowing = true;
                suggestionsContainer.setVisibility(View.GONE);
                close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_close));
                noResultsContainer.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            default:
                suggestionsContainer.setVisibility(View.GONE);
                noResultsContainer.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_icon));
                findViewById(R.id.mScrollView).setVisibility(View.GONE);
                // Leaving the result screen also empties the current result fragment's items when
                // one exists.
                if (searchFragment != null) {
                    searchFragment.removeItems();
                }
                break;
        }
    }

    /**
     * The feature flag is read once and cached. Without a helper it is cached as false and stays
     * false for the activity's lifetime.
     */
    public Boolean isSearchSuggestionsEnabled() {
        if (searchSuggestionsEnabled == null) {
            if (searchHelper != null) {
                searchSuggestionsEnabled = searchHelper.getFeatureSearch().isEnableSearchSuggestions();
            } else {
                searchSuggestionsEnabled = false;
            }
        }
        return searchSuggestionsEnabled;
    }

    public Boolean isRecentSearchEnabled() {
        if (recentSearchEnabled == null) {
            if (searchHelper != null) {
                recentSearchEnabled = searchHelper.getFeatureSearch().isEnableSearchHistory();
            } else {
                recentSearchEnabled = false;
            }
        }
        return recentSearchEnabled;
    }

    /**
     * Falls back to 20 only when the helper is missing. The cached value also sizes the input's
     * length filter.
     */
    public Integer getSearchQueryMaxLength() {
        if (searchQueryMaxLength == null) {
            if (searchHelper != null) {
                searchQueryMaxLength = searchHelper.getFeatureSearch().getMaximumSearchQueryLength();
            } else {
                searchQueryMaxLength = 20;
            }
        }
        return searchQueryMaxLength;
    }

    public Integer getSearchQueryMinLength() {
        if (searchQueryMinLength == null) {
            if (searchHelper != null) {
                searchQueryMinLength = searchHelper.getFeatureSearch().getMinimumSearchQueryLength();
            } else {
                searchQueryMinLength = 3;
            }
        }
        return searchQueryMinLength;
    }

    /**
     * Uses the search page's own theme when the feature settings provide one, and otherwise the
     * static "default_page" theme. Either way the result is cached.
     */
    private Theme getSearchPageTheme() {
        if (pageTheme == null) {
            if (searchHelper != null && searchHelper.getFeatureSearch().getSearchPage() != null) {
                pageTheme = searchHelper.getFeatureSearch().getSearchPage().getTheme();
            } else {
                pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
            }
        }
        return pageTheme;
    }

    /**
     * Both error buttons leave the screen through onBackPressed and clear popupIsShowing.
     */
    @Override
    public void onPrimaryOuterClickListener(String error) {
        L.e("primary button clicked ");
        onBackPressed();
        popupIsShowing = false;

    }

    @Override
    public void onSecondaryOuterClickListener(String error) {
        onBackPressed();
        popupIsShowing = false;
    }

    @Override
    public void onProductClickListener(Product product, Boolean isPaused) {
    }

    /**
     * Builds a paging rail from the "no_search_result_component" page component. If that component
     * is missing, nothing is added to noResultListView.
     */
    public void initNoResultRail() {
        PageComponent component = searchHelper.getComponent("no_search_result_component");
        PageComponentViewPaging railMaker = new PageComponentViewPaging(this, true, "searchPage", () -> {

        });
        if (component != null) {
            railMaker.bindComponent(component);
            noResultListView.addView(railMaker);
            noResultListView.setBackgroundColor(ThemeEngine.getColor(component.getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int itemCount) {
    }
}
