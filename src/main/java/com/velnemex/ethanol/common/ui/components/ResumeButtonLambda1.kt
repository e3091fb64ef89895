/*
 * Builds a column of three ResumeMediaButton entries with hard-coded text and subtext, separated
 * by 10 dp spacers. The first two pass a progress of .5f and a remaining time of "-50 min", while
 * the third passes null for both. Every subtext is an AnnotatedString that joins a white date span
 * and a grey duration span, both set in the Medium weight of montserratFonts. The block takes no
 * parameters, so its output never varies between calls.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.ui.montserratFonts

/**
 * Held as a top-level value so callers reuse one lambda instead of building a new one each time.
 */
internal val ResumeButtonLambda1: @Composable (() -> Unit) =
    @Composable {
        // Column stacks the buttons vertically in call order, from top to bottom.
        Column {
            ResumeMediaButton(
                modifier = Modifier,
                text = "Reprendre épisode 1 dsfsdfsd dgdf dfg dfg dfg dfg dfg dfg ",
                progress = .5f,
                remainingTime = "-50 min",
                subtext = buildAnnotatedString {
                    // withStyle applies its SpanStyle only to text appended inside its block. This
                    // lets the white date and the grey duration that follows keep separate colours
                    // within one string.
                    withStyle(
                        SpanStyle(
                            fontFamily = montserratFonts,
                            fontWeight = FontWeight.Medium,
                            color = Color.White
                        )
                    ) {
                        append("26/10/2021")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontFamily = montserratFonts,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFFAAAAAA)
                        )
                    ) {
                        // The three spaces on each side of the bar space out the separator, so the
                        // joined subtext reads "26/10/2021   |   52 min".
                        append("   |   52 min")
                    }
                },
                actionButton = true,
                selected = false
            )
            // Column adds no gap between children by default, so this Spacer supplies the fixed 10
            // dp between buttons.
            Spacer(modifier = Modifier.height(10.dp))

            // The second button repeats the first one argument for argument, including progress
            // .5f and remainingTime "-50 min".
            ResumeMediaButton(
                modifier = Modifier,
                text = "Reprendre épisode 1 dsfsdfsd dgdf dfg dfg dfg dfg dfg dfg ",
                progress = .5f,
                remainingTime = "-50 min",
                subtext = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontFamily = montserratFonts,
                            fontWeight = FontWeight.Medium,
                            color = Color.White
                        )
                    ) {
                        append("26/10/2021")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontFamily = montserratFonts,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFFAAAAAA)
                        )
                    ) {
                        append("   |   52 min")
                    }
                },
                actionButton = true,
                selected = false
            )
            Spacer(modifier = Modifier.height(10.dp))

            // The third button differs from the first two only in passing null for both progress
            // and remainingTime. Its text, subtext, actionButton and selected values match theirs.
            ResumeMediaButton(
                modifier = Modifier,
                text = "Reprendre épisode 1 dsfsdfsd dgdf dfg dfg dfg dfg dfg dfg ",
                progress = null,
                remainingTime = null,
                subtext = buildAnnotatedString {
                    // Same date span as the buttons above, white and Medium weight, so all three
                    // subtexts look the same.
                    withStyle(
                        SpanStyle(
                            fontFamily = montserratFonts,
                            fontWeight = FontWeight.Medium,
                            color = Color.White
                        )
                    ) {
                        append("26/10/2021")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontFamily = montserratFonts,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFFAAAAAA)
                        )
                    ) {
                        // This is the last span of the last button. No Spacer follows it, so the
                        // column ends flush with this button.
                        append("   |   52 min")
                    }
                },
                actionButton = true,
                selected = false
            )
        }
    }
