package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.ui.components.shareLink

internal class ShareLinkAction(
    private val context: Context,
    private val shareUrl: State<String?>,
) : () -> Unit {
    /**
     * shareUrl must hold a value when this runs; a null throws NullPointerException.
     */
    override fun invoke() = shareLink(shareUrl.value!!, context)
}
