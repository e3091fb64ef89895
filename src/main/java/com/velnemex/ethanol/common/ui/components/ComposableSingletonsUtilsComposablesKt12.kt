/*
 * Stacks, in a column with 10 dp gaps, one AuvioTextField labelled "Email" whose value is a fixed
 * empty string and whose change callback discards every edit.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
internal fun ComposableSingletonsUtilsComposablesKt12(
   
) {
    Column(verticalArrangement
    = Arrangement.spacedBy(10.dp)) {
  AuvioTextField(
  label = "Email",
  value = "",
  onValueChange = {}
)

}
    
}
