/*
 * Builds the app theme as a composable wrapper that chooses a dark or light palette and derives
 * text styles from it. It also assembles extra colors, shapes and text styles that Material has no
 * slots for. These extras are published through composition locals around a MaterialTheme, so any
 * content passed in can read both the Material values and the extended ones.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.montserratFonts

/**
 * Only these slots are overridden, and the rest keep the darkColors defaults. widgetTitle later
 * reads onBackground from whichever palette is active.
 */
private val DarkColorPalette: Colors = darkColors(
    primary = yellow500,
    secondary = grey600,
    background = Color(0xFF000000),
    // Used by common surfaces of the app that appear on top of background. Cards, sheets, menus.
    surface = Color(0xFF191919),
    onSurface = grey400,
)

/**
 * Overrides only primary, so surface, background and onSurface come from the lightColors defaults,
 * and styles built on colors.onSurface differ between modes.
 */
private val LightColorPalette: Colors = lightColors(
    primary = yellow500
)


/**
 * darkTheme defaults to the system setting, so callers pass it only to force one mode.
 */
@Composable
fun AuvioTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    // Only the palette switches with darkTheme; the extended colors, shapes and styles that use
    // fixed colors are the same in both modes.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    // Fixed colors, independent of darkTheme; titleOnSurface is white in both modes and feeds
    // programTitle and trailerTitle below.
    val auvioExtendedColor = ExtendedColor(
        premiumColor = blue500,
        titleOnSurface = Color.White,
        textFieldBackground = Color.White,
        progressBarPrimary = auvioRed,
        progressBarBackground = grey200
    )

    // Same corner values as the LocalExtendedShape default, provided explicitly so content under
    // this theme reads this instance.
    val auvioExtendedShape = ExtendedShape(
        RoundedCornerShape(50),
        RoundedCornerShape(8.dp)
    )


    // Replaces only h1 and h2 and keeps every other style unchanged; both headings take
    // colors.primary, which is yellow500 in either palette.
    val auvioTypo: Typography = typography.copy(
        h1 = TextStyle(
            color = colors.primary,
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = montserratFonts,
            textAlign = TextAlign.Center
        ),
        h2 = TextStyle(
            color = colors.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    )

    // Several of these styles (the trailer ones, videoCount, programDescription, link) set no
    // fontSize, leaving size to the caller.
    val extendedProvidedTypography = ExtendedTypography(
        link = TextStyle(
            color = colors.primary,
            textDecoration = TextDecoration.Underline
        ),

        widgetTitle = TextStyle(
            color = colors.onBackground,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts
        ),
        widgetSubTitle = TextStyle(
            color = colors.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts
        ),

        legal = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        ),
        programTitle = TextStyle(
            color = auvioExtendedColor.titleOnSurface,
            fontSize = 30.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts
        ),
        programSubtitle = TextStyle(
            color = colors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts
        ),
        trailerTitle = TextStyle(
            color = auvioExtendedColor.titleOnSurface,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts
        ),
        trailerSubtitle = TextStyle(
            color = yellow500,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts
        ),
        trailerDescription = TextStyle(
            color = grey400,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts
        ),
        videoCount = TextStyle(
            color = grey400,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts
        ),
        programDescription = TextStyle(
            color = grey400,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts
        )
    )


    // The extended values are provided outside MaterialTheme so they wrap the content as well.
    CompositionLocalProvider(
        LocalExtendedTypography provides extendedProvidedTypography,
        LocalExtendedShape provides auvioExtendedShape,
        LocalExtendedColor provides auvioExtendedColor
    ) {
        // Shapes here is the top-level value from Shape.kt rather than the Material class, and
        // content is passed through unchanged.
        MaterialTheme(
            colors = colors,
            typography = auvioTypo,
            shapes = Shapes,
            content = content
        )
    }
}
