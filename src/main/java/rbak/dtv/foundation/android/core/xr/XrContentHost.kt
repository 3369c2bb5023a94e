package rbak.dtv.foundation.android.core.xr

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.rendaro.rallytv.R
import rbak.dtv.foundation.android.core.xr.nav.LocalXrNavBarHost
import rbak.dtv.foundation.android.core.xr.nav.SpatialSearchBarData
import rbak.dtv.foundation.android.core.xr.nav.XrNavBarHost
import rbak.theme.android.extensions.xrVariantLocal
import rbak.theme.android.themes.Theme

/**
 * The main content on an XR headset. In full space the XR layout shows ([xrVariantLocal]): the navigation moves
 * from the screen's side rail to the XR navigation bar, drawn from what the main view and the search screen publish
 * to the [XrNavBarHost] (the tabs, the search field), with a button back to the home space. In the home space the
 * app is a flat panel with its usual navigation, and the top bar offers the way to full space ([XrSpaceToggleUi]).
 * Cards clip to their shape ([XrCardUi]). An XR headset starts the app in full space.
 */
@Composable
fun XrContentHost(content: @Composable () -> Unit) {
    val fullSpace = rememberSaveable { mutableStateOf(true) }
    val host = remember { XrNavBarHost() }
    val toggle = remember { SpaceToggle(fullSpace) }
    CompositionLocalProvider(
        xrVariantLocal provides fullSpace.value,
        LocalXrNavBarHost provides host,
        LocalXrCardUi provides ClippedCard,
        LocalXrSpaceToggleUi provides toggle,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            if (fullSpace.value) XrNavBar(host) { fullSpace.value = false }
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) { content() }
        }
    }
}

/** The XR navigation bar: the published tabs, the selected one highlighted, and the way to the home space. */
@Composable
private fun XrNavBar(host: XrNavBarHost, onHomeSpace: () -> Unit) {
    val navBar = host.navBar
    Row(
        modifier = Modifier.fillMaxWidth().background(Theme.instance.colors.dark3).padding(horizontal = 16.dp).testTag("XrNavBar"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        navBar?.mainViewTabs?.forEachIndexed { index, tab ->
            val selected = index == navBar.selectedTabIndex
            TextButton(onClick = { navBar.onClickTab(index) }) {
                Text(
                    text = tab.screenName,
                    color = if (selected) Theme.instance.colors.white3 else Theme.instance.colors.textSecondary,
                )
            }
        }
        Box(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            host.searchBar?.let { SearchBar(it) }
        }
        TextButton(onClick = onHomeSpace) {
            Text(text = stringResource(R.string.xr_space_home), color = Theme.instance.colors.white3)
        }
    }
}

/** The search screen's field, which in the XR layout sits in the navigation bar. */
@Composable
private fun SearchBar(data: SpatialSearchBarData) {
    OutlinedTextField(
        value = data.query,
        onValueChange = data.onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        placeholder = { Text(text = stringResource(R.string.search_input_placeholder)) },
        trailingIcon = if (data.query.isEmpty()) null else {
            { TextButton(onClick = data.onClear) { Text(text = stringResource(R.string.xr_search_clear)) } }
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { data.onSearch(data.query) }),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Theme.instance.colors.white3,
            unfocusedTextColor = Theme.instance.colors.white3,
            focusedPlaceholderColor = Theme.instance.colors.textSecondary,
            unfocusedPlaceholderColor = Theme.instance.colors.textSecondary,
        ),
    )
}

/** In the home space: the button that takes the app to full space. */
private class SpaceToggle(private val fullSpace: MutableState<Boolean>) : XrSpaceToggleUi {
    @Composable
    override fun Content(modifier: Modifier) {
        TextButton(onClick = { fullSpace.value = true }, modifier = modifier) {
            Text(text = stringResource(R.string.xr_space_full), color = Theme.instance.colors.white3)
        }
    }
}

/** A card's clickable area and nested actions, clipped to the card's shape. */
private object ClippedCard : XrCardUi {
    @Composable
    override fun ClickableArea(
        modifier: Modifier,
        shape: Shape,
        content: @Composable (Modifier, ((Float, Float) -> Unit)?, (() -> Unit)?) -> Unit,
    ) {
        content(modifier.clip(shape), null, null)
    }

    @Composable
    override fun NestedAction(text: String, shape: Shape, onClick: () -> Unit, content: @Composable () -> Unit) {
        Box(modifier = Modifier.clip(shape)) { content() }
    }
}
