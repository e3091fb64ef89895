/*
 * Draws a Material snackbar from a SnackbarData, styled by a TV flag. The caller builds it with
 * the data, the flag and a tap callback, then calls it as a composable. The message always shows.
 * The action button shows only off TV, and only when the data has a label.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R

/**
 * Holds its inputs from construction until composition. onAction runs on a button tap instead of
 * data.performAction.
 */
@PublishedApi
internal class DefaultSnackbarContent(
    private val data: SnackbarData,
    private val tvLayout: Boolean,
    private val onAction: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // 16 dp of padding keeps the bar off the screen edges. Both layouts share the
        // snackbar_background colour.
        Snackbar(
            modifier = Modifier.padding(16.dp),
            action = {
                data.actionLabel?.let { actionLabel ->
                    if (!tvLayout) {
                        // Because of this check, a TV snackbar shows only its message, even when
                        // actionLabel is set.
                        TextButton(onClick = onAction) {
                            Text(
                                text = actionLabel,
                                color = MaterialTheme.colors.primary,
                                fontSize = if (tvLayout) { 17.sp } else { 16.sp },
                                fontWeight = FontWeight.SemiBold,
                            )
                        }
                    }
                }
            },
            content = {
                Text(
                    text = data.message,
                    color = if (tvLayout) { Color.White } else { colorResource(id = R.color.snackbar_text) },
                    fontSize = if (tvLayout) { 17.sp } else { 16.sp },
                    fontWeight = FontWeight.Medium,
                )
            },
            backgroundColor = colorResource(id = R.color.snackbar_background),
        )
    }
}
