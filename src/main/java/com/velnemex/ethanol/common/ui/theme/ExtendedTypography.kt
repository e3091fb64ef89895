/*
 * Groups eleven named text styles that AuvioTheme.typography reads from LocalExtendedTypography;
 * as a data class, two instances are equal only when every style matches.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.ui.text.TextStyle

data class ExtendedTypography(
    val link: TextStyle,
    val widgetTitle: TextStyle,
    val widgetSubTitle: TextStyle,
    val legal: TextStyle,
    val programTitle: TextStyle,
    val programSubtitle: TextStyle,
    val trailerTitle: TextStyle,
    val trailerSubtitle: TextStyle,
    val trailerDescription: TextStyle,
    val videoCount: TextStyle,
    val programDescription: TextStyle,
)
