package rbak.platform.feature.remoteconfig.impl.organism

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import rbak.platform.feature.remoteconfig.impl.atom.BackNavigationIcon

/**
 * Top app bar for remote config screen.
 *
 * @param modifier Modifier to be applied to the top app bar.
 * @param title App bar title text.
 * @param navigationIcon Callback invoked when back navigation is clicked.
 * @param behavior App bar scroll behavior.
 * @param colors Top app bar colors.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemoteConfigTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    navigationIcon: () -> Unit,
    behavior: TopAppBarScrollBehavior,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.background,
    ),
) {
    // navigationIcon is a click callback, not a composable; BackNavigationIcon turns it into the
    // icon. The behavior must be the same instance whose nestedScrollConnection the caller
    // attaches, or the bar never reacts to scrolling.
    TopAppBar(
        modifier = modifier,
        title = { Text(text = title) },
        navigationIcon = { BackNavigationIcon(navigationIcon) },
        scrollBehavior = behavior,
        colors = colors,
    )
}
