/*
 * Draws a banner: a full-width box, 32 dp tall, filled with the given background colour. The
 * message sits at its left edge with 16 dp start padding. Text longer than two lines is cut with
 * an ellipsis. The explicit 12 sp size and text colour take precedence over the theme's body
 * style.
 */
package com.brarito.core.mol.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarito.core.mol.molgameicc.presentation.testing.TestableCompose
import com.brarito.core.theme.provider.Theme

@Composable
fun CommonMessage(message: String, backgroundColor: Color, textColor: Color) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp) // Set fixed height
            .background(backgroundColor),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // TextAlign.Center centres lines only inside the text's own width; the Row and the
            // box's CenterStart alignment keep the whole block at the start.
            Text(
                text = message,
                modifier = Modifier.padding(start = 16.dp),
                color = textColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Theme.instance.typography.bodyMedium,
            )
        }
    }
}

@Preview
@Composable
private fun PreViewCommonMessage() {
    TestableCompose {
    }
}
