/*
 * Moves focus to the field behind textField1FocusRequester each time it is invoked.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusRequester

class KidsLeaveSpaceRequestFocus(
    private val textField1FocusRequester: FocusRequester
) {

    operator fun invoke() {
        textField1FocusRequester.requestFocus()
    }
}
