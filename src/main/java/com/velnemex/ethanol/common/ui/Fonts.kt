/*
 * Builds two Compose font families from bundled font resources: Montserrat in five weights and
 * Roboto in one.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.velnemex.ethanol.common.R

/**
 * A text style that asks for a weight not listed here, such as Light, is matched by Compose to one
 * of these five files.
 */
val montserratFonts: FontFamily = FontFamily(
    Font(R.font.montserrat_regular, FontWeight.Normal),
    Font(R.font.montserrat_medium, FontWeight.Medium),
    Font(R.font.montserrat_bold, FontWeight.Bold),
    Font(R.font.montserrat_semibold, FontWeight.SemiBold),
    Font(R.font.montserrat_extrabold, FontWeight.ExtraBold)
)

/**
 * FontWeight(400) equals FontWeight.Normal.
 */
val RobotoFonts: FontFamily = FontFamily(Font(R.font.roboto_regular, FontWeight(400)))
