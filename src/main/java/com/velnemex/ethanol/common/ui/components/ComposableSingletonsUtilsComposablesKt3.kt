/*
 * Composable that emits nothing when called, because its body is empty.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.Composable

@Composable
internal fun ComposableSingletonsUtilsComposablesKt3(
   
) {
    
}
