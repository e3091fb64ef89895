/*
 * Declares the app's Material typography and the composition local that carries the extended text
 * styles down the UI tree; composables read LocalExtendedTypography.current, and a provider higher
 * in the tree supplies the real styles.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.text.TextStyle
import com.velnemex.ethanol.common.ui.montserratFonts

/**
 * Material type scale of the app: every style in Montserrat; AuvioTheme replaces h1 and h2.
 */
val typography = Typography(defaultFontFamily = montserratFonts)

/**
 * Default for composables outside AuvioTheme: every extended style is the plain default style.
 */
val LocalExtendedTypography =
    compositionLocalOf {
        // The lambda runs only when a composable reads the local with no provider above it.
        ExtendedTypography(
            link = TextStyle.Default,
            widgetTitle = TextStyle.Default,
            widgetSubTitle = TextStyle.Default,
            legal = TextStyle.Default,
            programTitle = TextStyle.Default,
            programSubtitle = TextStyle.Default,
            trailerTitle = TextStyle.Default,
            trailerSubtitle = TextStyle.Default,
            trailerDescription = TextStyle.Default,
            videoCount = TextStyle.Default,
            programDescription = TextStyle.Default,
        )
    }
