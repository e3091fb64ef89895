/*
 * Shares the URL held in a Compose State, reading it when the callback runs rather than at
 * construction.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.ui.components.shareLink

internal class ShareLinkAction(
    private val context: Context,
    private val shareUrlState: State<String?>,
) : () -> Unit {
    override fun invoke() {
        // The value must be non-null at click time; a null value throws NullPointerException.
        val url = shareUrlState.value!!
        shareLink(url, context)
    }
}
