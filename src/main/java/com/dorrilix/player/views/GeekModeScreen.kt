/*
 * Shows a translucent overlay that lists diagnostic details for a set of sources as titled
 * sections in an adaptive staggered grid. GeekModeScreen turns each source into an InfoSection and
 * drops sections with no lines. Each remaining section draws a bold, underlined title followed by
 * one label/value row per line. Key presses on the overlay go to a KeyEventHandler built from the
 * grid state, a coroutine scope and the close callback. The overlay asks for focus on first
 * composition, so those keys arrive without a prior click.
 */
package com.dorrilix.player.views

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.dorrilix.player.R

import java.util.Locale

import unnamed.InfoLine
import unnamed.InfoSection
import unnamed.KeyEventHandler
import unnamed.SourceList

@Composable
fun GeekModeScreen(
    modifier: Modifier,
    sources: SourceList,
    detailed: Boolean = true,
    onClose: () -> Unit,
) {
    // Keyed on sources and detailed, so the sections are rebuilt only when one of them changes.
    // The same Locale.US is passed whatever the device locale is. Sections whose line list is
    // empty are filtered out, so no bare titles appear.
    val infoSections: MutableState<List<InfoSection>> = remember(sources, detailed) {
        mutableStateOf(
            sources.sources
                .map { it.toInfoSection(detailed, Locale.US) }
                .filter { it.lines.isNotEmpty() }
        )
    }
    val focusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()
    val lazyVerticalGrid = rememberLazyStaggeredGridState()
    // Keyed on Unit, this runs once when the screen enters composition; focus is not requested
    // again if it later moves elsewhere.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // The background comes before the padding, so the half-transparent black also fills the 20dp
    // inset around the grid.
    Box(
        modifier = modifier
            .background(Color.Black.copy(alpha = .5f))
            .padding(20.dp)
            .focusable()
            .focusRequester(focusRequester)
            .onKeyEvent(
                remember(coroutineScope, lazyVerticalGrid, onClose) {
                    KeyEventHandler(coroutineScope, onClose, lazyVerticalGrid)
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Adaptive(300.dp) fits as many columns as possible, each at least 300dp wide, counting
        // the 40dp gaps. For example, a 1000dp overlay leaves 960dp after the Box padding and
        // 928dp after the grid padding. Then (928 + 40) / (300 + 40) gives 2 columns.
        LazyVerticalStaggeredGrid(
            modifier = Modifier
                .fillMaxSize()
                .focusable()
                .padding(horizontal = 16.dp),
            columns = StaggeredGridCells.Adaptive(300.dp),
            state = lazyVerticalGrid,
            reverseLayout = false,
            contentPadding = PaddingValues(vertical = 40.dp),
            verticalItemSpacing = 16.dp,
            horizontalArrangement = Arrangement.spacedBy(40.dp)
        ) {
            // The index is ignored; each section draws itself through the GeekInfoSection
            // extension.
            itemsIndexed(infoSections.value) { _, section ->
                section.GeekInfoSection()
            }
        }
        // Marked non-focusable so it is not meant to take focus away from the overlay's key
        // handling; a click still calls onClose.
        IconButton(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .focusable(false),
            onClick = {
                onClose()
            },
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_round_closed),
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                tint = Color.White,
            )
        }
    }
}

@Composable
private fun InfoSection.GeekInfoSection() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textDecoration = TextDecoration.Underline,
            style = MaterialTheme.typography.titleMedium,
        )
        // Rows appear in the order of the section's lines, each padded 5dp below the previous one.
        lines.forEach { line ->
            line.InfoRow()
        }
    }
}

@Composable
private fun InfoLine.InfoRow() {
    // The spans style only the label (dimmed, semi-bold) and the value (white, monospace). The
    // Text-level color therefore only reaches the unstyled ": " separator.
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = Color.White.copy(alpha = 0.7f), fontWeight = FontWeight.SemiBold)) {
                append(label)
            }
            append(": ")
            withStyle(SpanStyle(color = Color.White, fontFamily = FontFamily.Monospace)) {
                append(value)
            }
        },
        modifier = Modifier.padding(top = 5.dp),
        color = Color.White.copy(alpha = 0.7f),
        style = MaterialTheme.typography.bodySmall,
    )
}
