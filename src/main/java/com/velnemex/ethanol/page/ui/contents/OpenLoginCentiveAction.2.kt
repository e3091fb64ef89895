package com.velnemex.ethanol.page.ui.contents

import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive

/**
 * Wraps openLoginCentive with a fixed false flag, so the call site passes no arguments.
 */
internal class OpenLoginCentiveAction(
    private val navController: NavController,
    private val appContainer: CommonSharedAppContainer,
) : () -> Unit {
    override fun invoke() = openLoginCentive(navController, false, appContainer)
}
