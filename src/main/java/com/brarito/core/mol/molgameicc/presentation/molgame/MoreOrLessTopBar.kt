/*
 * Draws the black top bar for the game: a circular countdown dial on the left and two labelled
 * score figures after it. GameTimerTopBar passes timeLimit and timeLeft to TimerBox, and passes
 * each score with a lookupTranslation label to ScoreBlock. TimerBox turns the ratio of time left
 * to the limit into a pie-shaped wedge. The wedge animates linearly over one second each time that
 * ratio changes, and clamp keeps the ratio within 0..1. Colours and text styles come from the
 * shared Theme object, and no state is kept apart from the animation.
 */
package com.brarito.core.mol.molgameicc.presentation.molgame

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brarito.core.mol.ui.common.gamedata.lookupTranslation
import com.brarito.core.theme.provider.Theme

@Composable
fun GameTimerTopBar(
    timeLimit: Int,
    timeLeft: Int,
    score: Int,
    highScore: Int,
    modifier: Modifier = Modifier
) {
    // Arrangement.Start and the fixed 35dp spacer keep the dial at the left edge with the scores
    // right after it, instead of spreading the items across the width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.Black)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TimerBox(timeLimit, timeLeft)

        Spacer(modifier = Modifier.width(35.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ScoreBlock(lookupTranslation("game_view_current_score", "Current Score"), score)
            ScoreBlock(lookupTranslation("game_view_highscore", "Highscore"), highScore)
        }
    }
}

@Preview
@Composable
fun GameTopBarPreview() {
    // Equal time values show a full dial, and 9999 shows a four-digit score in the layout.
    GameTimerTopBar(10, 10, 9999, 9999)
}

@Composable
fun ScoreBlock(label: String, value: Int) {
    val theme = Theme
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = theme.typography.labelSmall.copy(
                fontSize = 12.sp,
                color = theme.colors.text.secondary
            )
        )
        Text(
            text = value.toString(),
            style = theme.typography.headlineMedium.copy(
                fontSize = 16.sp,
                color = theme.colors.text.primary
            )
        )
    }
}

/**
 * Example: timeLimit 30 and timeLeft 15 give a target of 0.5, a 180 degree wedge reached over
 * 1000ms from the previous value. A timeLimit of 0 or less gives 1, a full circle. A negative
 * timeLeft clamps to an empty dial, and a timeLeft above the limit clamps to a full one.
 */
@Composable
fun TimerBox(timeLimit: Int, timeLeft: Int) {
    // Fraction of the time still left, kept within 0..1
    val progress by animateFloatAsState(
        targetValue = clamp(if (timeLimit > 0) timeLeft.toFloat() / timeLimit.toFloat() else 1f, 0f, 1f),
        animationSpec = tween(durationMillis = 1000, easing = LinearEasing),
        label = "progress"
    )

    val theme = Theme
    val backgroundColor = theme.colors.container.surface
    val progressColor = theme.colors.container.progress

    // The background paints the full surface circle under the arc. The clip then trims the square
    // Canvas content to the same circle.
    Box(
        modifier = Modifier
            .size(62.dp)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // startAngle -90 starts the wedge at twelve o'clock and it grows clockwise. useCenter true
        // fills a pie slice rather than drawing only an outline arc.
        Canvas(
            modifier = Modifier.matchParentSize(),
            onDraw = {
                drawArc(
                    color = progressColor,
                    startAngle = -90f,
                    sweepAngle = 360f * progress,
                    useCenter = true
                )
            }
        )

        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shows the raw timeLeft, so when timeLeft falls outside 0..timeLimit the number can
            // disagree with the clamped dial.
            Text(
                text = timeLeft.toString(),
                style = theme.typography.headlineMedium.copy(
                    fontSize = 24.sp,
                    color = theme.colors.text.primary
                )
            )
            Text(
                text = lookupTranslation("game_view_seconds", "Sec"),
                style = theme.typography.bodySmall.copy(
                    fontSize = 10.sp,
                    color = theme.colors.text.tertiary
                )
            )
        }
    }
}

/**
 * With min at or below max, values outside the range snap to the nearer bound, e.g. clamp(1.5f,
 * 0f, 1f) returns 1f.
 */
private fun clamp(value: Float, min: Float, max: Float): Float {
    return maxOf(min, minOf(max, value))
}
