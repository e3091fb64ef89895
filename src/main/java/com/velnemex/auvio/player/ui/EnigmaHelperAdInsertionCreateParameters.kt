/*
 * Suspending callable that returns CommonTools.getAAID for the ad insertion factory's context.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.ethanol.common.tools.CommonTools

class EnigmaHelperAdInsertionCreateParameters(
    private val factory: EnigmaHelper.AdInsertionFactory,
) {
    suspend operator fun invoke() = CommonTools.getAAID(factory.context)
}
