/*
 * A singleton action that does nothing when invoked, with one instance shared by every caller.
 */
package com.velnemex.ethanol.user.ui.mobile

private object NoOpInvertedMenuRowAction : () -> Unit {
    override fun invoke() = Unit
}
