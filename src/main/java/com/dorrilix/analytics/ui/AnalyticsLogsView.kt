/*
 * Shows a full-screen list of analytics log entries that a severity filter narrows, and manages
 * where keyboard or remote focus goes on it. AnalyticsLogsView reads the filtered entries and the
 * selected severities from a Hilt-provided AnalyticsLogsViewModel. The filter chip and button
 * callbacks go back to that view model, which recomputes the list that the screen collects. Focus
 * links the back button, the first filter chip and the list. Each LogEntryCard reports its focus
 * changes upward, so the screen can track which entry was last focused.
 */
package com.dorrilix.analytics.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dorrilix.analytics.models.LogEntry
import com.dorrilix.analytics.shared.R
import com.dorrilix.analytics.viewmodel.AnalyticsLogsViewModel

import kotlinx.coroutines.launch

import unnamed.LogSeverity

/**
 * Builds the screen as a header row with a back button and title, then one LazyColumn. The filter
 * section is the list's first item and the log cards follow it. The focusedEntry state and the two
 * FocusRequesters tie the focus behaviour together.
 */
@Composable
fun AnalyticsLogsView(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val vm: AnalyticsLogsViewModel = hiltViewModel()

    // Both values are read through collectAsState, so each new emission from the view model
    // recomposes the screen with the current filtered list and selection.
    val entries = vm.filteredLogs.collectAsState().value
    val selectedTypes = vm.selectedLogTypes.collectAsState().value
    // Holds the entry whose card most recently gained focus. It stays null until some card reports
    // focus, and cards losing focus do not reset it.
    val focusedEntry = remember { mutableStateOf<LogEntry?>(null) }

    val listState = rememberLazyListState()
    // Attached to the first filter chip inside LogTypeFilterSection. The back button's down-focus
    // target and the reset effect below both rely on it.
    val firstChipRequester = remember { FocusRequester() }

    // Lets the LazyColumn's up-focus move back to the header's back button.
    val backButtonFocusRequester = remember { FocusRequester() }

    // Request focus on the first filter chip initially
    LaunchedEffect(Unit) {
        // Runs once on entering composition. Focus starts on the first severity chip rather than
        // the back button.
        firstChipRequester.requestFocus()
    }

    // Handle focus changes
    LaunchedEffect(focusedEntry.value) {
        // This effect runs on first composition, when the value is still null, and again whenever
        // the focused entry changes. It acts only in the null case, scrolling to item 0 so the
        // filter section is on screen, then refocusing the first chip.
        if (focusedEntry.value == null) {
            // This uses the composition-wide scope rather than the effect's own scope, so the
            // scroll and focus request are not cancelled if focusedEntry changes again before they
            // finish.
            coroutineScope.launch {
                listState.scrollToItem(0)
                firstChipRequester.requestFocus()
            }
        }
    }

    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.dark4))  // Dark background
            .padding(16.dp)
    ) {
        // --- Single row Back button + Title ---
        Row(
            modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Pressing down from the back button goes straight to the first filter chip instead of
            // the default search result.
            IconButton(
                onClick = onBackClick,
                modifier = Modifier.size(32.dp)
                    .focusRequester(backButtonFocusRequester)
                    .focusProperties { down = firstChipRequester },
            ) {
                Icon(
                    imageVector = Icons.Rounded.ArrowBack,
                    contentDescription = "Back",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            Text(
                text = "Analytics Logs",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
        }

        // Setting up to the back button means moving up out of the list lands on the header, not
        // on whatever sits geometrically above.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .focusTarget()
                .focusProperties { up = backButtonFocusRequester },
            state = listState,
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The filter section scrolls with the entries as item 0. It is not pinned, which is
            // why the reset effect scrolls to item 0 before focusing the chip.
            item{
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF001C39))
                ) {
                    // Log Type Filter Section
                    LogTypeFilterSection(
                        selectedTypes = selectedTypes,
                        onToggleType = { logType ->
                            vm.toggleLogTypeFilter(logType)
                        },
                        onSelectAll = {
                            vm.selectAllLogTypes()
                        },
                        onClearAll = {
                            vm.clearAllLogTypeFilters()
                        },
                        firstChipRequester
                    )
                    // This spacer is inside the Box, so it is drawn over the Box's dark blue
                    // background below the filter card.
                    Spacer(Modifier.height(32.dp))
                }
            }

            // One card per filtered entry, in the order the view model emits them. The callback
            // stores the entry only when its card reports true, so a card losing focus never
            // overwrites the tracked entry.
            items(
                entries)
            { entry ->
                LogEntryCard(
                    entry = entry,
                    modifier = Modifier.padding(vertical = 2.dp),
                    onClick = { focused -> if (focused) focusedEntry.value = entry }
                )
            }
        }
    }
}

/**
 * Renders one log entry as a focusable card tinted by severity, with a coloured border shown only
 * while focused. It reports every focus change through onClick.
 */
@Composable
private fun LogEntryCard(
    entry: LogEntry,
    modifier: Modifier = Modifier,
    onClick: (Boolean) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The interaction source is shared with focusable below, so this value flips to true when the
    // card gains focus and to false when it loses it.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // This also fires once at first composition with false, and after that on each change. The
    // caller ignores false values.
    LaunchedEffect(isFocused) {
        onClick(isFocused)
    }

    // Each of ERROR, WARNING, INFO and DEBUG gets the matching base colour at 10% alpha as the
    // card fill. For example, an ERROR card has a faint red background.
    val backgroundColor = when (entry.type) {
        LogSeverity.ERROR -> Color.Red.copy(alpha = 0.1f)
        LogSeverity.WARNING -> Color.Yellow.copy(alpha = 0.1f)
        LogSeverity.INFO -> Color.Blue.copy(alpha = 0.1f)
        LogSeverity.DEBUG -> Color.Gray.copy(alpha = 0.1f)
    }

    // The full-strength colour for each severity. It is used both for the focus border and for the
    // severity label text.
    val borderColor = when (entry.type) {
        LogSeverity.ERROR -> Color.Red
        LogSeverity.WARNING -> Color.Yellow
        LogSeverity.INFO -> Color.Blue
        LogSeverity.DEBUG -> Color.Gray
    }

    // The border width and colour both switch on isFocused. A focused ERROR card gets a 2 dp red
    // outline, while an unfocused card gets 0 dp with a transparent colour. The border shape
    // matches the card's 8 dp corners.
    Card(
        modifier = modifier
            .focusable(
                interactionSource = interactionSource
            )
            .fillMaxWidth()
            .border(
                width =  if (isFocused) 2.dp else 0.dp,
                color = if (!isFocused) Color.Transparent else borderColor,
                shape = RoundedCornerShape(8.dp)
            ),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor)
    ) {
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the severity's enum name, such as "WARNING", in that severity's colour,
                // with the timestamp text on the opposite end of the row.
                Text(
                    text = entry.type.name,
                    color = borderColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = entry.timestamp,
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 10.sp
                )
            }

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = entry.message,
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Draws one chip per severity plus Select All and Clear All buttons. The section keeps no state of
 * its own: the selection comes in as selectedTypes and every action is passed back through the
 * callbacks.
 */
@Composable
private fun LogTypeFilterSection(
    selectedTypes: Set<LogSeverity>,
    onToggleType: (LogSeverity) -> Unit,
    onSelectAll: () -> Unit,
    onClearAll: () -> Unit,
    firstChipRequester: FocusRequester
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Gray.copy(alpha = 0.1f))
    ) {
        Column(
            modifier = Modifier.padding(12.dp)
        ) {
            Text(
                text = "Filter by Log Type",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Chips follow LogSeverity's declaration order, and index 0 receives the shared
                // FocusRequester. For example, with selectedTypes = {ERROR}, only the ERROR chip
                // is selected. It gets a bold label and a red container at 80% alpha, while the
                // other chips keep the dark 0xFF222222 container.
                LogSeverity.entries
                    .forEachIndexed { index, type ->
                        val isSelected = selectedTypes.contains(type)
                        val color = when (type) {
                            LogSeverity.ERROR -> Color.Red.copy(alpha = 0.8f)
                            LogSeverity.WARNING -> Color.Yellow.copy(alpha = 0.8f)
                            LogSeverity.INFO -> Color.Blue.copy(alpha = 0.8f)
                            LogSeverity.DEBUG -> Color.Gray.copy(alpha = 0.8f)
                        }

                        // Only the selected state, the click handler, the label, the colours and
                        // the modifier are passed in. Toggling calls onToggleType with this chip's
                        // severity.
                        ScalableFilterChip(
                            selected = isSelected,
                            onClick = { onToggleType(type) },
                            label = {
                                Text(
                                    text = type.name,
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                                )
                            },
                            colors = FilterChipDefaults.filterChipColors(
                                containerColor = Color(0xFF222222),
                                labelColor = Color.White,
                                selectedContainerColor = color,
                                selectedLabelColor = Color.White
                            ),
                            modifier =
                                if (index == 0) {
                                    // The first chip blocks leftward focus movement
                                    Modifier.focusRequester(firstChipRequester).focusProperties { left = FocusRequester.Cancel }
                                }
                                else{
                                    // Chips after the first get no extra focus rules, so left and
                                    // right focus moves between neighbouring chips by default.
                                    Modifier
                                }
                        )
                    }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Select All and Clear All only forward to the caller's callbacks. Any change to
                // the chips appears once the view model's selection flow emits again.
                TextButton(
                    onClick = onSelectAll,
                    modifier = Modifier.height(32.dp),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = Color(0xFF4CAF50)
                    )
                ) {
                    Text("Select All", fontSize = 12.sp)
                }

                TextButton(
                    onClick = onClearAll,
                    modifier = Modifier.height(32.dp),
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = Color(0xFFF44336)
                    )
                ) {
                    Text("Clear All", fontSize = 12.sp)
                }
            }
        }
    }
}
