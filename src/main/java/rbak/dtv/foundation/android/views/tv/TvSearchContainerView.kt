package rbak.dtv.foundation.android.views.tv

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onInterceptKeyBeforeSoftKeyboard
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Icon
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOrUpOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.onKeyEventUpOpenNavMenuModifier
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.screens.search.SearchContentView
import rbak.dtv.foundation.android.screens.search.rememberSearchFocusStateHolder
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.FlowState
import unnamed.ProductModel
import unnamed.SearchRailModel
import unnamed.SuggestionModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

// Constants for design specifications
private const val CONTAINER_TOP_SPACING_PX = 145
/**
 * Wait after the keyboard hides before the search button requests focus, when no rail focus is
 * saved.
 */
private const val DEFAULT_DELAY_MS = 100L

/**
 * Design values in pixels; each is converted with Size.forDevice before use as dp.
 */
private const val SEARCH_BAR_HEIGHT_PX = 100
private const val SEARCH_BAR_PADDING_PX = 24
private const val SEARCH_BAR_PADDING_HORIZONTAL_PX = 72
private const val SEARCH_BAR_PADDING_VERTICAL_PX = 24
private const val SEARCH_BAR_WIDTH_PX = 1000

private const val SEARCH_ICON_SIZE_PX = 48
private const val SEARCH_BUTTON_SIZE_PX = 74

private const val SEARCH_BUTTON_SPACING_PX = 24
private const val SEARCH_BUTTON_START_PADDING_PX = 82

/**
 * Text start padding when only the search button is shown.
 */
private const val TEXT_PADDING_EMPTY_PX = 182
/**
 * Text start padding when the cancel button is shown as well.
 */
private const val TEXT_PADDING_WITH_CONTENT_PX = 275

/**
 * Search container view for TV platforms.
 * Shows the search bar above the search content and handles TV-specific focus and keyboard behaviour.
 *
 * @param searchQuery Current search query text.
 * @param searchItems Rails whose ids are used to check for a saved focus.
 * @param onSearchQueryChanged Called when the search query changes.
 * @param onSearchSubmitted Called when the search is submitted, after the saved focus states are cleared.
 * @param onClearSearch Called when the search is cleared.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun TvSearchContainerView(
    items: ImmutableList<ProductModel>,
    searchQuery: String,
    searchItems: ImmutableList<SearchRailModel>?,
    pages: ImmutableList<SuggestionModel>? = null,
    isVisible: Boolean,
    onSearchQueryChanged: (String) -> Unit,
    onSearchSubmitted: (String) -> Unit,
    onClearSearch: () -> Unit,
    onFocusChanged: (String) -> Unit,
    onSearchResult: (String, String?) -> Unit,
    contentType: FlowState?,
    onBack: (FlowState) -> Unit,
    onSearchBarFocus: (String) -> Unit,
    isKeyboardVisible: Boolean,
    isSearchFocused: Boolean,
    isLoading: Boolean = false,
    recentSearches: ImmutableList<String> = persistentListOf(),
    onNavigate: (String) -> Unit
) {
    val appState = LocalAppState.current
    val keyboardController = LocalSoftwareKeyboardController.current

    val searchBarFocusRequester = remember { FocusRequester() }
    val searchButtonFocusRequester = remember { FocusRequester() }
    val focusStateHolder = rememberSearchFocusStateHolder()

    // On API 30 and above this follows the real IME insets. Below that it is overwritten with
    // isKeyboardExpected.
    var isKeyboardShowingState = WindowInsets.isImeVisible
    var isKeyboardExpected by remember { mutableStateOf(false) }
    var isSearchBarFocused by remember { mutableStateOf(false) }

    // Below API 30 the IME visibility is not reported, so the keyboard follows the search bar focus.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        isKeyboardShowingState = isKeyboardExpected

        // Keyed on the derived flag, so show or hide runs only when the search bar focus flips.
        // Showing the keyboard also drops saved rail focus.
        LaunchedEffect(isKeyboardShowingState) {
            if (isKeyboardExpected) {
                keyboardController?.show()
                focusStateHolder.clearSavedStates()
            } else {
                keyboardController?.hide()
            }
        }
    }

    // Distinct search types of the rails in first-seen order, for example a, b, a give a, b. A null
    // searchItems gives an empty list, which is passed to hasSavedFocus.
    val savedRailIds = searchItems?.map { it.searchType }?.toSet()?.toList() ?: emptyList()
    val hasSavedFocus = focusStateHolder.hasSavedFocus(savedRailIds)

    // Saved focus is cleared before the submit callback runs, so hasSavedFocus is false for the
    // new results. Remembered without keys, so the same lambda instance is kept and it calls the
    // onSearchSubmitted from the first composition.
    val onSearchSubmittedCallback: (String) -> Unit = remember {
        { query ->
            focusStateHolder.clearSavedStates()
            onSearchSubmitted(query)
        }
    }
    val onSearchQueryChangedCallback: (String) -> Unit = remember {
        { query -> onSearchQueryChanged(query) }
    }

    // Text, cursor and containers are all transparent, so the field itself shows nothing. The
    // visible query or placeholder is drawn by SearchText on top of it.
    val searchBarColors = SearchBarDefaults.colors(
        containerColor = Color.Transparent,
        dividerColor = Color.Transparent,
        inputFieldColors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.Transparent,
            unfocusedTextColor = Color.Transparent,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = Color.Transparent
        )
    )

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(Size.forDevice(CONTAINER_TOP_SPACING_PX).dp))
        TvSearchBar(
            searchBarFocusRequester,
            searchButtonFocusRequester,
            hasSavedFocus,
            searchQuery,
            isKeyboardShowingState,
            keyboardController,
            searchBarColors,
            onSearchQueryChangedCallback,
            onSearchSubmittedCallback,
            { onClearSearch() },
            { isFocused ->
                isKeyboardExpected = isFocused
                isSearchBarFocused = isFocused
            }
        )
        SearchContentView(
            searchItems,
            pages,
            items,
            searchQuery,
            isVisible,
            focusStateHolder,
            searchButtonFocusRequester,
            onFocusChanged,
            onSearchResult,
            searchType = contentType,
            onLoadMore = onBack,
            onResultsSelect = onSearchBarFocus,
            showSuggestions = isKeyboardExpected,
            isLoading = isKeyboardVisible,
            keepFocus = isSearchFocused,
            isTv = isLoading,
            emptyPlaceholder = recentSearches,
            onDismiss = onNavigate
        )
    }

    val navMenuState = appState.navMenuState
    // Runs on first composition and on every nav menu state change. While the menu is not open and
    // visible, a saved rail focus keeps focus where it is and only the keyboard is hidden.
    // Otherwise focus moves to the search button.
    LaunchedEffect(navMenuState) {
        if (appState.navMenuState !is NavMenuState.OpenedVisible) {
            if (hasSavedFocus) {
                keyboardController?.hide()
            } else {
                searchButtonFocusRequester.requestFocus()
            }
        }
    }
}

/**
 * TV Search Bar Composable
 *
 * @param searchBarFocusRequester FocusRequester for the search bar.
 * @param searchButtonFocusRequester FocusRequester for the search button.
 * @param hasSavedFocus Whether a saved focus exists; if so, focus is not moved to the search button when the keyboard hides.
 * @param searchQuery Current search query text.
 * @param isKeyboardShowing Whether the keyboard is currently visible.
 * @param keyboard Software keyboard controller instance.
 * @param searchBarColors Colors configuration for the search bar.
 * @param onSearchQueryChanged Called when the search query changes.
 * @param onSearchSubmitted Called when the search is submitted.
 * @param onClearSearch Called when search is cleared.
 * @param onFocusChanged Called when the search field gains/loses the focus.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
private fun TvSearchBar(
    searchBarFocusRequester: FocusRequester,
    searchButtonFocusRequester: FocusRequester,
    hasSavedFocus: Boolean,
    searchQuery: String,
    isKeyboardShowing: Boolean,
    keyboard: SoftwareKeyboardController?,
    searchBarColors: SearchBarColors,
    onSearchQueryChanged: (String) -> Unit,
    onSearchSubmitted: (String) -> Unit,
    onClearSearch: () -> Unit,
    onFocusChanged: (Boolean) -> Unit
) {
    val isSearchQueryEmpty = searchQuery.isEmpty()
    val placeholderText = if (isSearchQueryEmpty) {
        stringResource(R.string.search_input_placeholder)
    } else {
        searchQuery
    }
    // The text starts further right when there is a query, because the cancel button is then shown
    // next to the search button.
    val paddingStart = if (isSearchQueryEmpty) TEXT_PADDING_EMPTY_PX else TEXT_PADDING_WITH_CONTENT_PX
    // Starts selected if the keyboard is already showing, so the field stays focusable in that
    // case.
    var isSearchButtonSelected by remember { mutableStateOf(isKeyboardShowing) }
    var isSearchFieldFocused by remember { mutableStateOf(false) }

    // Runs on first composition and whenever the keyboard visibility flips. When the keyboard
    // hides, the bar is deselected so it can no longer take focus. With a saved rail focus, only
    // the field's loss of focus is reported and the rail keeps focus. Otherwise focus goes back to
    // the search button after DEFAULT_DELAY_MS.
    LaunchedEffect(isKeyboardShowing) {
        if (!isKeyboardShowing) {
            isSearchButtonSelected = false
            if (hasSavedFocus) {
                onFocusChanged(false)
            } else {
                delay(DEFAULT_DELAY_MS)
                searchButtonFocusRequester.requestFocus()
            }
        }
    }

    // Keyed on emptiness rather than the text, so onClearSearch fires once each time the query
    // becomes empty. It also fires on first composition if the query starts empty.
    LaunchedEffect(isSearchQueryEmpty) {
        if (searchQuery.isEmpty()) {
            onClearSearch()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Size.forDevice(SEARCH_BAR_PADDING_PX).dp)
            .height(height = Size.forDevice(SEARCH_BAR_HEIGHT_PX).dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        SearchBar(
            query = searchQuery,
            onQueryChange = onSearchQueryChanged,
            onSearch = {
                isSearchButtonSelected = false
                onSearchSubmitted(it)
                keyboard?.hide()
            },
            active = false,
            onActiveChange = {},
            modifier = Modifier
                .focusProperties {
                    // The field can only take focus after the search button is clicked or Right is
                    // pressed on a button. Plain D-pad navigation therefore skips the text field.
                    canFocus = isSearchButtonSelected
                }
                .fillMaxHeight()
                .padding(
                    horizontal = Size.forDevice(SEARCH_BAR_PADDING_HORIZONTAL_PX).dp,
                    vertical = Size.forDevice(SEARCH_BAR_PADDING_VERTICAL_PX).dp
                )
                .width(width = Size.forDevice(SEARCH_BAR_WIDTH_PX).dp)
                .focusRequester(focusRequester = searchBarFocusRequester)
                .onFocusChanged {
                    isSearchFieldFocused = it.isFocused
                    onFocusChanged(it.isFocused)
                }
                .onInterceptKeyBeforeSoftKeyboard {
                    // Back is seen here before the soft keyboard gets it, and it moves focus to
                    // the search button.
                    if (it.key == Key.Back) {
                        searchButtonFocusRequester.requestFocus()
                    }
                    // Returning false leaves the event unconsumed, so the keyboard still receives
                    // Back.
                    false
                },
            placeholder = {},
            leadingIcon = {},
            colors = searchBarColors,
            content = {}
        )

        // The buttons sit inside the same Box as the search bar and overlay its start edge.
        TvSearchButtons(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = Size.forDevice(SEARCH_BUTTON_START_PADDING_PX).dp),
            searchText = searchQuery,
            focusRequester = searchButtonFocusRequester,
            onCancel = onClearSearch,
            onSearch = {
                isSearchButtonSelected = !isSearchButtonSelected
                if (isSearchButtonSelected) {
                    // A second click deselects the bar and leaves focus on the button.
                    searchBarFocusRequester.requestFocus()
                }
            },
            onSearchKeyRight = {
                isSearchButtonSelected = true
                searchBarFocusRequester.requestFocus()
            },
            onCancelKeyRight = {
                isSearchButtonSelected = true
                searchBarFocusRequester.requestFocus()
            }
        )

        // Drawn last so it sits above the transparent field. Horizontal padding applies to both
        // sides, so the ellipsis cut also happens before the same distance from the end.
        SearchText(
            text = placeholderText,
            isEmpty = searchQuery.isEmpty(),
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = Size.forDevice(paddingStart).dp)
                .align(Alignment.CenterStart)
        )
    }
}

/**
 * Renders the search text component.
 *
 * This composable displays the provided [text] using a styled text view.
 * The styling is determined by the [isEmpty] flag, which influences the color used
 * based on the current [Theme] colors.
 *
 * @param text The text to be displayed inside the view.
 * @param isEmpty A flag indicating whether the text is considered empty or a placeholder.
 *                This affects which color is applied from the theme.
 * @param modifier The [Modifier] to be applied to the underlying [CommonTextView],
 *                 allowing for customization of layout, padding, etc. Defaults to [Modifier].
 */
@Composable
private fun SearchText(
    text: String,
    isEmpty: Boolean,
    modifier: Modifier = Modifier,
) {
    // The dimmer color marks the placeholder, and white marks a real query.
    val textColor = if (isEmpty) Theme.colors.light40 else Theme.colors.white1

    // Line height equals font size, so the single line adds no extra leading when it is centred in
    // the bar.
    CommonTextView(
        modifier = modifier,
        text = text,
        style = Theme.typography.h1.merge(lineHeight = Theme.typography.h1.fontSize),
        color = textColor,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Start
    )
}

/**
 * Renders a row containing the main search button and an optional cancel button.
 *
 * This composable arranges a [SearchButton] and, if [searchText] is not empty,
 * a [CancelButton] to clear the search text. It handles focus changes, layout arrangement, and
 * opens the navigation menu on back.
 *
 * @param modifier The [Modifier] to be applied to the root [Row] of this composable.
 * @param searchText The current text in the search input field. This is used to determine
 *                   if the cancel button should be visible.
 * @param focusRequester The [FocusRequester] to be attached to the search button, allowing
 *                       external control over its focus state.
 * @param onCancel Invoked when the cancel button is clicked.
 * @param onSearch Invoked when the search button is clicked.
 * @param onSearchKeyRight Invoked on a right key event on the search button while [searchText] is empty.
 * @param onCancelKeyRight Invoked on a right key event on the cancel button.
 */
@Composable
private fun TvSearchButtons(
    modifier: Modifier = Modifier,
    searchText: String,
    focusRequester: FocusRequester,
    onCancel: () -> Unit,
    onSearch: () -> Unit,
    onSearchKeyRight: () -> Unit,
    onCancelKeyRight: () -> Unit,
) {
    val appState = LocalAppState.current
    var isSearchActive by remember { mutableStateOf(false) }
    var isCancelActive by remember { mutableStateOf(false) }
    val hasText = searchText.isNotEmpty()

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Back on the search button opens the nav menu. Right only calls onSearchKeyRight while
        // the query is empty; with text, Right is left to the default focus move onto the cancel
        // button.
        SearchButton(
            modifier = Modifier
                .onKeyEventPerformActionModifier(Key.Back) { appState.setNavMenuState(NavMenuState.OpenedVisible) }
                .onKeyEventPerformActionModifier(Key.DirectionRight, { searchText.isEmpty() }) { onSearchKeyRight() }
                .align(Alignment.CenterVertically),
            isActive = isSearchActive,
            requester = focusRequester,
            onFocusChanged = { isSearchActive = it },
            onClick = onSearch
        )

        // The cancel button and its spacer exist only while there is text. Clearing the query
        // removes them from the row.
        if (hasText) {
            Spacer(modifier = Modifier.width(Size.forDevice(SEARCH_BUTTON_SPACING_PX).dp))
            // On click the search button is styled active and the cancel button inactive before
            // the clear, because the cancel button is removed once the query is empty.
            CancelButton(
                modifier = Modifier
                    .onKeyEventPerformActionModifier(Key.DirectionRight) { onCancelKeyRight() }
                    .align(Alignment.CenterVertically),
                isActive = isCancelActive,
                onFocusChanged = { isCancelActive = it },
                onClick = {
                    isSearchActive = true
                    isCancelActive = false
                    onCancel()
                }
            )
        }
    }
}

/**
 * Renders the cancel button for the search interface.
 *
 * This button allows the user to clear the current search query. It is styled according
 * to the provided [isActive] state and responds to clicks and focus changes.
 *
 * @param modifier The [Modifier] to be applied to the button, allowing for customization
 *                 of its layout and appearance.
 * @param isActive A boolean indicating whether the button is currently active (focused).
 *                 This affects the visual styling of the button.
 * @param onFocusChanged A callback function that is invoked when the focus state of the button
 *                       changes. It receives the new focus state as a boolean.
 * @param onClick The action to be performed when the button is clicked.
 */
@Composable
private fun CancelButton(
    modifier: Modifier = Modifier,
    isActive: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    onClick: () -> Unit,
) {
    CommonButtonView(
        modifier = modifier.onKeyEventUpOpenNavMenuModifier()
            .size(Size.forDevice(SEARCH_BUTTON_SIZE_PX).dp)
            .onFocusChanged { onFocusChanged(it.hasFocus) },
        onClick = onClick,
        contentPadding = PaddingValues(Size.zero().dp),
        colors = createButtonColors(isActive),
        shape = CommonButtonShape(CircleShape),
        content = { ButtonIcon(R.drawable.ic_cross_player, stringResource(R.string.cancel)) }
    )
}

/**
 * # SearchButton
 * Renders the main search button.
 *
 * It is styled according to the provided [isActive] state and responds to clicks and focus changes.
 *
 * @param modifier The [Modifier] to be applied to the button, allowing for customization
 *                 of its layout and appearance.
 * @param isActive A boolean indicating whether the button is currently active (focused).
 *                 This affects the visual styling of the button.
 * @param requester The [FocusRequester] to be attached to this button, allowing it to
 *                  request focus programmatically.
 * @param onFocusChanged A callback function that is invoked when the focus state of the button
 *                       changes. It receives the new focus state as a boolean.
 * @param onClick The action to be performed when the button is clicked.
 */
@Composable
private fun SearchButton(
    modifier: Modifier,
    isActive: Boolean,
    requester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    CommonButtonView(
        modifier = modifier.onKeyEventLeftOrUpOpenNavMenuModifier(0, 0)
            .size(Size.forDevice(SEARCH_BUTTON_SIZE_PX).dp)
            .focusRequester(requester)
            .onFocusChanged { onFocusChanged(it.hasFocus) },
        onClick = onClick,
        contentPadding = PaddingValues(Size.zero().dp),
        colors = createButtonColors(isActive),
        shape = CommonButtonShape(CircleShape),
        content = { ButtonIcon(R.drawable.ic_search, stringResource(R.string.navigation_search)) }
    )
}

/**
 * Builds the button colors for the search and cancel buttons depending on whether the button is active.
 */
@Composable
private fun createButtonColors(isActive: Boolean): CommonButtonColors {
    // The active (focused) button gets a light container and dark icon, and the inactive one the
    // reverse.
    val containerColor = if (isActive) Theme.colors.white2 else Theme.colors.light10
    val contentColor = if (isActive) Theme.colors.dark100 else Theme.colors.white1
    val textTertiary = Theme.colors.textTertiary
    val white2 = Theme.colors.white2
    return CommonButtonColors(containerColor, contentColor, white2, textTertiary)
}

/**
 * Renders the content of a button, typically an icon.
 *
 * This composable displays an icon within a centered box.
 * It handles setting up the painter, content description for accessibility,
 * and sizing the icon based on the current device's dimensions.
 *
 * @param iconRes The resource ID of the drawable to be used as the icon.
 * @param contentDescription A description of the icon for accessibility purposes.
 *                           This is read by screen readers.
 */
@Composable
internal fun ButtonIcon(iconRes: Int, contentDescription: String) {
    Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(Size.forDevice(SEARCH_ICON_SIZE_PX).dp)
        )
    }
}
