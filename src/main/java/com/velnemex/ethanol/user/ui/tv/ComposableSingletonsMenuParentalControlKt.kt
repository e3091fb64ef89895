/*
 * Keeps nine shared composable lambdas. Eight draw one of two drawable images sized to fill their
 * space, each taking a String it never reads. They come in pairs that differ only in tint: plain,
 * yellow500, plain again, then black. The ninth draws a dark, semi-transparent layer.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.user.R

internal object ComposableSingletonsMenuParentalControlKt {
    /**
     * Untinted, so the drawable keeps its own colours. contentDescription is empty, so the image
     * gets no accessibility label.
     */
    val lambda1: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_1),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
        )
    }
    val lambda2: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_2),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
        )
    }
    /**
     * Same drawable as lambda1, but tinted yellow500. ColorFilter.tint defaults to SrcIn blending,
     * so every non-transparent pixel is repainted in that one colour.
     */
    val lambda3: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_1),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
            colorFilter = ColorFilter.tint(yellow500)
        )
    }
    val lambda4: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_2),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
            colorFilter = ColorFilter.tint(yellow500)
        )
    }
    /**
     * Identical to lambda1; lambda6 likewise matches lambda2.
     */
    val lambda5: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_1),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
        )
    }
    val lambda6: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_2),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
        )
    }
    /**
     * Black tint of csa_1; lambda8 does the same for csa_2.
     */
    val lambda7: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_1),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
            colorFilter = ColorFilter.tint(Color.Black)
        )
    }
    val lambda8: @Composable (String) -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.csa_2),
            modifier = Modifier.fillMaxSize(),
            contentDescription = "",
            colorFilter = ColorFilter.tint(Color.Black)
        )
    }
    /**
     * Fills its space with black at alpha 0xCC, which is 204 of 255 or about 80 percent opaque, so
     * whatever lies beneath shows through darkened.
     */
    val lambda9: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xCC000000))
        )
    }
}
