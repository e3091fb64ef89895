/*
 * Lazy list item that shows EmptyPageLoginCentive, passing on the tablet layout flag and
 * NavController given at construction plus a fixed false argument.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velnemex.ethanol.common.ui.components.EmptyPageLoginCentive

class EmptyLoginItem(
    private val tabletLayout: Boolean,
    private val navController: NavController
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        EmptyPageLoginCentive(
            tabletLayout,
            false,
            navController
        )
    }
}
