/*
 * A default CommonSharedAppContainer supplier; invoke returns
 * noLocalProvidedFor("LocalAppContainer") instead of a container.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.CommonSharedAppContainer

@PublishedApi
internal object LocalAppContainerDefault : () -> CommonSharedAppContainer {
    override fun invoke() = noLocalProvidedFor("LocalAppContainer")
}
