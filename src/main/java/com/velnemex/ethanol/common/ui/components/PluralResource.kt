package com.velnemex.ethanol.common.ui.components

import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The plural string of id for count, formatted with formatArgs, like stringResource for plurals.
 */
@Composable
fun pluralResource(@PluralsRes id: Int, count: Int, vararg formatArgs: Any?): String =
    LocalContext.current.resources.getQuantityString(id, count, *formatArgs)
