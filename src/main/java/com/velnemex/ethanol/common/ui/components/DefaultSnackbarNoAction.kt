/*
 * A singleton no-op callback that accepts each call and does nothing.
 */
package com.velnemex.ethanol.common.ui.components

@PublishedApi
internal object DefaultSnackbarNoAction : () -> Unit {

    override fun invoke() {}
}
