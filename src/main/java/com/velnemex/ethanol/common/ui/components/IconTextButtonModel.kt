/*
 * Bundles the data for one button: modifier, integer title and icon, optional id, a fresh
 * FocusRequester and a no-op click by default.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

data class IconTextButtonModel(
    val id: String? = null,
    val modifier: Modifier,
    val requester: FocusRequester = FocusRequester(),
    val title: Int,
    val icon: Int,
    val onClick: () -> Unit = {}
)
