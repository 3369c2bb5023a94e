/*
 * Holds fixed composable lambdas for a white back arrow icon and two small centred text labels,
 * kept in an object so every caller reuses the same lambda instances.
 */
package com.dorrilix.analytics.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorrilix.analytics.shared.R

internal object ComposableSingletons {
  // White back arrow icon.
  val backIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_back_arrow),
        contentDescription = "Back",
        modifier = Modifier.size(24.dp),
        tint = Color.White)
  }

  /**
   * The RowScope receiver fits Row-based content slots, such as a Material button's content
   * parameter, and the text is 12sp, medium weight and centred.
   */
  val selectAllText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Select All",
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center)
  }

  /**
   * Styled the same as selectAllText, so the two labels match.
   */
  val clearAllText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Clear All",
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center)
  }
}
