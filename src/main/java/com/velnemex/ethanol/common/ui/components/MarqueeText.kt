/*
 * Shows one line of text that, when wider than its box, scrolls left without end, with a trailing
 * copy and faded edges. The layout and the animation work through two states. When the text
 * overflows, the layout measures it at unbounded width and publishes a TextLayoutInfo, which keys
 * the LaunchedEffect. The effect updates offset every frame, and each change of offset runs
 * measurement again to place the main copy, the second copy and the gradient. When the text fits,
 * the layout sets the info back to null, which stops the scrolling.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * One line of text that, when wider than its place, scrolls from right to left in a loop (a pause
 * between loops), a second copy following the first, the edges fading into edgeColor.
 */
@Composable
fun MarqueeTextEffect(
    text: String,
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    edgeColor: Color = Color.Transparent,
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    textAlign: TextAlign? = null,
    onTextLayout: (TextLayoutResult) -> Unit = MarqueeLayoutListener,
    style: TextStyle = TextStyle.Default,
) {
    // All layers build their Text through this one lambda, so both copies share the style, the
    // single clipped line and the colour, which falls back to LocalContentColor when textColor is
    // unspecified.
    val createText: @Composable (Modifier) -> Unit = { localModifier ->
        Text(
            text,
            textAlign = textAlign,
            modifier = localModifier,
            color = if (textColor != Color.Unspecified) textColor else LocalContentColor.current,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            onTextLayout = onTextLayout,
            style = style,
        )
    }
    // Horizontal shift in pixels. It is 0 at rest and turns negative as the text moves left; the
    // effect below writes it and measurement reads it.
    val offset = remember { mutableStateOf(0) }
    val textLayoutInfoState = remember { mutableStateOf<TextLayoutInfo?>(null) }
    // A new key cancels the running loop, so setting the value to null, or to one whose text fits,
    // leaves nothing scrolling.
    LaunchedEffect(textLayoutInfoState.value) {
        val textLayoutInfo = textLayoutInfoState.value ?: return@LaunchedEffect
        if (textLayoutInfo.textWidth <= textLayoutInfo.containerWidth) return@LaunchedEffect
        // Keeps the speed close to constant whatever the length. With a 300 px box and 500 px of
        // text plus 200 px of spacing, textWidth is 700 and a pass lasts 7500 * 700 / 300 = 17500
        // ms.
        val duration = 7500 * textLayoutInfo.textWidth / textLayoutInfo.containerWidth
        val delayMillis = 1000L
        do {
            // Moves linearly from 0 to -textWidth, and tween's delayMillis holds the text still
            // for 1000 ms at the start of each pass. Because textWidth includes the spacing, the
            // second copy ends where the first began, so the restart at 0 shows no jump.
            val animation = TargetBasedAnimation(
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = duration, delayMillis = 1000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                ),
                typeConverter = Int.VectorConverter,
                initialValue = 0,
                targetValue = -textLayoutInfo.textWidth
            )
            val startTime = withFrameNanos(MarqueeStartTime)
            do {
                val playTime = withFrameNanos(MarqueePlayTime) - startTime
                offset.value = animation.getValueFromNanos(playTime)
            } while (!animation.isFinishedFromNanos(playTime))
            delay(delayMillis)
        } while (true)
    }

    // clipToBounds hides the parts of both copies that lie outside the box.
    SubcomposeLayout(modifier = modifier.clipToBounds()) { constraints ->
        val infiniteWidthConstraints = constraints.copy(maxWidth = Int.MAX_VALUE)
        val mainText = Ref.ObjectRef<Placeable>()
        mainText.element = subcompose(MarqueeLayers.MainText) {
            MarqueeTextEffectMainText(createText, textModifier)
        }.first().measure(infiniteWidthConstraints)

        var gradient: Placeable? = null
        val secondPlaceableWithOffset = Ref.ObjectRef<Pair<Placeable, Int>?>()
        // When the text fits, it is measured again under the real constraints through the
        // fill-width layer, and no second copy or gradient is made.
        if (mainText.element.width <= constraints.maxWidth) {
            mainText.element = subcompose(MarqueeLayers.SecondaryText) { MarqueeTextFillWidth(createText, textModifier)() }
                .first()
                .measure(constraints)
            textLayoutInfoState.value = null
        } else {
            // Gap before the second copy, two thirds of the box: 200 px for a 300 px box.
            val spacing = constraints.maxWidth * 2 / 3
            textLayoutInfoState.value = TextLayoutInfo(
                textWidth = mainText.element.width + spacing,
                containerWidth = constraints.maxWidth
            )
            // With main width 500, spacing 200 and a 300 px box: at offset 0 the copy would start
            // at 700 and is skipped. At offset -500 it starts at 200 and leaves 100 px, so it is
            // composed.
            val secondTextOffset = mainText.element.width + offset.value + spacing
            val secondTextSpace = constraints.maxWidth - secondTextOffset
            if (secondTextSpace > 0) {
                secondPlaceableWithOffset.element = subcompose(MarqueeLayers.SecondaryText) { MarqueeTextContent(createText, textModifier)() }
                    .first()
                    .measure(infiniteWidthConstraints) to secondTextOffset
            }
            // Two 10 dp fades from edgeColor to transparent, with the weighted spacer pushing them
            // to the edges. The height is capped at the text's, so the fades cover exactly the
            // line.
            gradient = subcompose(MarqueeLayers.EdgesGradient) {
                Row {
                    Spacer(
                        Modifier
                            .width(10.dp)
                            .fillMaxHeight()
                            .background(Brush.horizontalGradient(listOf(edgeColor, Color.Transparent)))
                    )
                    Spacer(Modifier.weight(1f))
                    Spacer(
                        Modifier
                            .width(10.dp)
                            .fillMaxHeight()
                            .background(Brush.horizontalGradient(listOf(Color.Transparent, edgeColor)))
                    )
                }
            }.first().measure(constraints.copy(maxHeight = mainText.element.height))
        }

        // The box always takes the full max width and the text's height. The Ref holders
        // themselves and the offset state go to MarqueePlacement.
        layout(
            width = constraints.maxWidth,
            height = mainText.element.height,
            placementBlock = MarqueePlacement(mainText, secondPlaceableWithOffset, gradient, offset)
        )
    }
}
