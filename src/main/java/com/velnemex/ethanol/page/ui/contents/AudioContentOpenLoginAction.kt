/*
 * Wraps the opening of the login prompt as a no-argument callback, so it can be passed wherever a
 * () -> Unit is expected. The navigation controller and app container are captured when the
 * callback is built.
 */
package com.velnemex.ethanol.page.ui.contents

import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.user.ui.mobile.util.openLoginCentive

internal class AudioContentOpenLoginAction(
    private val navController: NavController,
    private val appContainer: CommonSharedAppContainer
) : Function0<Unit> {
    /**
     * Every invocation calls openLoginCentive with tvLayout = false, whatever the content.
     */
    override fun invoke() {
        openLoginCentive(
            navController = navController,
            tvLayout = false,
            appContainer = appContainer
        )
    }
}
