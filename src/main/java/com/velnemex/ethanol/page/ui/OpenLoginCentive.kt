/*
 * Wraps openLoginCentive as a no-argument callback, fixing its NavController, app container and
 * false flag at construction so callers just invoke it.
 */
package com.velnemex.ethanol.page.ui

import androidx.navigation.NavController

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive

class OpenLoginCentive(
    private val navController: NavController,
    private val appContainer: CommonSharedAppContainer
) : () -> Unit {
    override fun invoke() = openLoginCentive(navController, false, appContainer)
}
