/*
 * Shows, in a column with 10 dp spacing, one AuvioInputDateField labelled "Date de naissance",
 * with a bare Modifier, null errorRes and an empty trailing lambda.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
internal fun ComposableSingletonsUtilsComposablesKt7(
   
) {
    Column(verticalArrangement
    = Arrangement.spacedBy(10.dp)) {
  AuvioInputDateField(
  label = "Date de naissance",
  modifier = androidx.compose.ui.Modifier,
  errorRes = null
) {}

}
    
}
