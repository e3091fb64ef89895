/*
 * Provides the shared Compose buttons for mobile and TV screens. The mobile buttons build on
 * Material Button and OutlinedButton and pick their fill from flags. The TV ones draw their own
 * Box or Row and follow focus through a MutableInteractionSource, turning yellow500 when focused.
 * AuvioButton, AuvioIconButton and AuvioTvButton take their text colour from contentColorOn, so a
 * new background needs no matching content colour. All text uses montserratFonts, semi-bold.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey200
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.ui.theme.yellow500

/** Black on light backgrounds, white on dark ones. */
private fun contentColorOn(background: Color): Color = if (background.luminance() > 0.5f) Color.Black else Color.White

/**
 * The app's button: the primary colour when enabled, grey otherwise (the button stays clickable
 * either way; enabled only picks the colour); backgroundColor and shape replace the defaults; an
 * icon may lead the text.
 */
@Composable
fun AuvioButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = false,
    shape: Shape? = null,
    backgroundColor: Color = Color.Unspecified,
    @DrawableRes leadingIconId: Int? = null,
    onClick: () -> Unit,
) {
    // An explicit backgroundColor wins over enabled, which only chooses between primary and
    // grey200. For example, enabled = true with backgroundColor = Color.White gives white with
    // black text, since White's luminance of 1 is above 0.5.
    val background = when {
        backgroundColor != Color.Unspecified -> backgroundColor
        enabled -> MaterialTheme.colors.primary
        else -> grey200
    }
    // enabled is not passed to Button, so the Material disabled colours never apply; elevation
    // null drops the shadow.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape ?: AuvioTheme.shape.fullWidthButton,
        colors = ButtonDefaults.buttonColors(backgroundColor = background, contentColor = contentColorOn(background)),
        elevation = null,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // The icon is decorative (no description), 20dp wide, with an 8dp gap before the text;
        // with no id the text stands alone.
        leadingIconId?.let {
            Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(
            text = text,
            fontFamily = montserratFonts,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * AuvioButton with an icon (iconSize wide) before its text.
 */
@Composable
fun AuvioIconButton(
    modifier: Modifier = Modifier,
    text: String,
    iconSize: Dp = 24.dp,
    @DrawableRes icon: Int,
    contentDescription: String?,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    // Unlike AuvioButton there is no backgroundColor or shape parameter, so the colour comes only
    // from enabled.
    val background = if (enabled) MaterialTheme.colors.primary else grey200
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AuvioTheme.shape.fullWidthButton,
        colors = ButtonDefaults.buttonColors(backgroundColor = background, contentColor = contentColorOn(background)),
        elevation = null,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Icon(painterResource(icon), contentDescription = contentDescription, modifier = Modifier.size(iconSize))
        Spacer(Modifier.width(8.dp))
        // No textAlign here, unlike AuvioButton; Button itself centres the icon and text row.
        Text(text = text, fontFamily = montserratFonts, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
    }
}

/**
 * The TV button: yellow while focused, else backgroundColor (grey by default), white when primary;
 * half transparent and not clickable when disabled. The remote's centre key clicks it.
 */
@Composable
fun AuvioTvButton(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null,
    text: String,
    enabled: Boolean = true,
    isPrimary: Boolean = false,
    focusOrder: (FocusOrder.() -> Unit)? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    backgroundColor: Color = grey200,
    onClick: () -> Unit,
) {
    // The same source is handed to clickable and focusable, so isFocused reflects the focus that
    // focusable reports.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Focus wins over isPrimary, which wins over backgroundColor: a focused primary button is
    // yellow500, and its text colour follows.
    val background = when {
        isFocused -> yellow500
        isPrimary -> Color.White
        else -> backgroundColor
    }
    // Modifier order matters: focusRequester and onFocusChanged come before focusable so they
    // reach and observe its focus. Padding comes after background, so the fill covers the padding.
    // focusable is not gated by enabled, so a disabled button can still take focus and turn
    // yellow, though clicks are ignored.
    Box(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .background(background, RoundedCornerShape(4.dp))
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .focusOrder(focusOrder ?: FocusOrderNoop)
            .onFocusChanged { onFocusChanged?.invoke(it.isFocused) }
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Text colour is recomputed from the current background, so it flips with focus.
        Text(
            text = text,
            color = contentColorOn(background),
            fontFamily = montserratFonts,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * An action of a content page: icon and text in an outlined pill, filled with the primary colour
 * when selected, faded and inert when disabled.
 */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int,
    selected: Boolean = false,
    isDisabled: Boolean = false,
    iconColor: Color = Color.Unspecified,
    onClick: () -> Unit = IconTextButtonNoAction,
) {
    // When selected, the border takes the fill colour and the outline vanishes into the fill;
    // unselected keeps a visible grey600 outline.
    val background = if (selected) MaterialTheme.colors.primary else Color.Transparent
    val content = if (selected) Color.Black else Color.White
    // disabledContentColor equals content, so a disabled button keeps its colours and is faded
    // only by the 0.5 alpha.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.alpha(if (isDisabled) 0.5f else 1f),
        enabled = !isDisabled,
        shape = AuvioTheme.shape.fullWidthButton,
        border = BorderStroke(1.dp, if (selected) background else grey600),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = background,
            contentColor = content,
            disabledContentColor = content
        ),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
    ) {
        // iconColor, when given, tints only the icon; the text keeps the content colour.
        Icon(
            painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = if (iconColor != Color.Unspecified) iconColor else content
        )
        Spacer(Modifier.width(8.dp))
        Text(text = text, fontFamily = montserratFonts, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
    }
}

/**
 * A full-width TV menu row: a large icon and its text, yellow with black content while focused.
 */
@Composable
fun LargeIconTextButton(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconResource: Int,
    onClick: () -> Unit = LargeIconTextButtonNoAction,
) {
    // The source only goes to focusable, while clicks go through clickableWithTVSupport, so
    // isFocused tracks focus alone.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Black on yellow500 when focused, white on transparent otherwise; icon and text share the
    // colour.
    val content = if (isFocused) Color.Black else Color.White
    // Padding is applied last, inside the focus background, so the yellow area includes the 20dp
    // and 14dp margins.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(if (isFocused) yellow500 else Color.Transparent, RoundedCornerShape(4.dp))
            .clickableWithTVSupport(onClick)
            .focusable(interactionSource = interactionSource)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(iconResource), contentDescription = null, modifier = Modifier.size(32.dp), tint = content)
        Text(text = text, color = content, fontFamily = montserratFonts, fontWeight = FontWeight.SemiBold, fontSize = 20.sp)
    }
}
