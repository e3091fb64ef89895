/*
 * Holds ready-made composable lambdas that lay out resume buttons with fixed sample text and
 * values. lambda1 stacks two text buttons that share one background color, icon and font, and
 * differ only in their label. lambda2 and lambda3 each stack two ResumeMediaButton calls: one gets
 * a progress value and a remaining-time label, and the other gets null for both. lambda3 repeats
 * lambda2 with watchedBadge set to true. Every lambda reads montserratFonts when it composes, so a
 * change to that font family shows up in all three.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.ui.montserratFonts

/**
 * As a Kotlin object, its lambdas are created once, on first access to the object, and every
 * caller shares those same instances.
 */
object ComposableSingletonsResumeButtonKt {
    /**
     * Declared var, so code in the same module can assign other content; callers that read the
     * field at composition time get whatever was assigned last. Arrangement.spacedBy(16.dp) puts a
     * 16 dp gap between the two buttons and adds none before the first or after the last.
     */
    internal var lambda1: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The Icon passes null as its content description, so accessibility services treat it
            // as decorative and the button is announced only through its Text label. The icon is
            // fixed at 24 dp and tinted white to match the label.
            TextButton(modifier = Modifier, onClick = {
            }, colors = ButtonDefaults.textButtonColors(
                backgroundColor = Color(0xFF9E1FC2),
            ), content = {
                Icon(
                    Icons.Default.PlayArrow,
                    null,
                    Modifier.size(24.dp),
                    tint = Color.White,
                )
                Text(
                    "Impossible de lire la vidéo",
                    Modifier,
                    color = Color.White,
                    style = TextStyle(fontFamily = montserratFonts, fontWeight = FontWeight.Medium),
                )
            })
            // Same colors, icon and text style as the first button, with only the label text
            // changed, so any change to the shared styling has to be made in both places.
            TextButton(modifier = Modifier, onClick = {
            }, colors = ButtonDefaults.textButtonColors(
                backgroundColor = Color(0xFF9E1FC2),
            ), content = {
                Icon(
                    Icons.Default.PlayArrow,
                    null,
                    Modifier.size(24.dp),
                    tint = Color.White,
                )
                Text(
                    "Reprendre maintenant",
                    Modifier,
                    color = Color.White,
                    style = TextStyle(fontFamily = montserratFonts, fontWeight = FontWeight.Medium),
                )
            })
        }
    }

    /**
     * With Arrangement.Top and Alignment.Start, the two buttons sit flush left, one under the
     * other, and the Column adds no space between them; the explicit Spacer provides the gap.
     */
    internal var lambda2: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // This call gets progress data: duration 0.5f and a leftDuration label. broadcastDate
            // styles its 23-character text with two spans. Range 0 to 10 covers the first ten
            // characters in white, and range 10 to 23 covers the separator and running time in a
            // second color. AnnotatedString.Range end is exclusive, so 23 stops exactly at the
            // last character. If the text length changes and these bounds do not, characters end
            // up unstyled or styled wrongly.
            ResumeMediaButton(
                modifier = Modifier,
                mediaSubtitle = "Reprendre épisode 1 dsfsdfsd dgdf dfg dfg dfg dfg dfg dfg ",
                duration = 0.5f,
                leftDuration = "-50 min",
                broadcastDate = AnnotatedString(
                    "26/10/2021   |   52 min",
                    spanStyles = listOf(
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color.White,
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 0,
                            end = 10,
                        ),
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color(0xFFAAAAAA),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 10,
                            end = 23,
                        ),
                    ),
                ),
                isFocused = false,
                watchedBadge = false,
            )
            // Fixed 10 dp gap between the two buttons.
            Spacer(Modifier.height(10.dp))
            // Same subtitle and date as the call above, but duration and leftDuration are both
            // null, so this button gets no progress data; its span bounds follow the same 0 to 10
            // and 10 to 23 split.
            ResumeMediaButton(
                modifier = Modifier,
                mediaSubtitle = "Reprendre épisode 1 dsfsdfsd dgdf dfg dfg dfg dfg dfg dfg ",
                duration = null,
                leftDuration = null,
                broadcastDate = AnnotatedString(
                    "26/10/2021   |   52 min",
                    spanStyles = listOf(
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color.White,
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 0,
                            end = 10,
                        ),
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color(0xFFAAAAAA),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 10,
                            end = 23,
                        ),
                    ),
                ),
                isFocused = false,
                watchedBadge = false,
            )
        }
    }

    /**
     * Same layout and arguments as lambda2, except that watchedBadge is true on both calls, so the
     * two lambdas together cover each pairing of badge and progress data.
     */
    internal var lambda3: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // Badge set together with progress data: duration 0.5f and leftDuration given.
            ResumeMediaButton(
                modifier = Modifier,
                mediaSubtitle = "Reprendre épisode 1 dsfsdfsd dgdf dfg dfg dfg dfg dfg dfg ",
                duration = 0.5f,
                leftDuration = "-50 min",
                broadcastDate = AnnotatedString(
                    "26/10/2021   |   52 min",
                    spanStyles = listOf(
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color.White,
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 0,
                            end = 10,
                        ),
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color(0xFFAAAAAA),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 10,
                            end = 23,
                        ),
                    ),
                ),
                isFocused = false,
                watchedBadge = true,
            )
            // Same 10 dp gap as in lambda2, so the two lambdas' layouts match apart from the badge
            // flag.
            Spacer(Modifier.height(10.dp))
            // Null duration and leftDuration together with watchedBadge true; no other call in the
            // object passes this combination.
            ResumeMediaButton(
                modifier = Modifier,
                mediaSubtitle = "Reprendre épisode 1 dsfsdfsd dgdf dfg dfg dfg dfg dfg dfg ",
                duration = null,
                leftDuration = null,
                broadcastDate = AnnotatedString(
                    "26/10/2021   |   52 min",
                    spanStyles = listOf(
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color.White,
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 0,
                            end = 10,
                        ),
                        AnnotatedString.Range(
                            item = SpanStyle(
                                color = Color(0xFFAAAAAA),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts,
                            ),
                            start = 10,
                            end = 23,
                        ),
                    ),
                ),
                isFocused = false,
                watchedBadge = true,
            )
        }
    }
}
