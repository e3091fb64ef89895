/*
 * A default ViewModelsContainer supplier that delegates to noLocalProvidedFor("LocalViewModels").
 */
package com.velnemex.ethanol.common.ui.components

@PublishedApi
internal object LocalViewModelsDefault : () -> ViewModelsContainer {

    override fun invoke() = noLocalProvidedFor("LocalViewModels")
}
