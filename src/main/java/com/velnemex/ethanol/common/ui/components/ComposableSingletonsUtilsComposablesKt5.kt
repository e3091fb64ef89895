/*
 * Renders a single TextDivider labelled with the literal string "ou".
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun ComposableSingletonsUtilsComposablesKt5(
   
) {
    TextDivider("ou")
    
}
