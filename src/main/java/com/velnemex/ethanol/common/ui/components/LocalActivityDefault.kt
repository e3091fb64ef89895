/*
 * Yields a FragmentActivity default by delegating to noLocalProvidedFor with "LocalActivity".
 */
package com.velnemex.ethanol.common.ui.components

import androidx.fragment.app.FragmentActivity

internal object LocalActivityDefault : () -> FragmentActivity {
    override fun invoke() = noLocalProvidedFor("LocalActivity")
}
