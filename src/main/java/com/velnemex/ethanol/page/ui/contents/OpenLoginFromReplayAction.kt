/*
 * Packages an openLoginCentive call, with its controller and app container captured up front, as a
 * plain function value for click handling.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive

private class OpenLoginFromReplayAction(
    private val navController: NavController,
    private val appContainer: CommonSharedAppContainer,
) : () -> Unit {
    override fun invoke() {
        // The false argument is fixed here, matching the other login callbacks in this package.
        openLoginCentive(navController, false, appContainer)
    }
}
