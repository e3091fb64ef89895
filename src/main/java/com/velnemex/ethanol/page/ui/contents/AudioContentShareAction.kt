/*
 * A callback that shares the link shareUrl holds at click time. It must only run once that value
 * is non-null, since the !! throws on null.
 */
package com.velnemex.ethanol.page.ui.contents

import android.content.Context
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.ui.components.shareLink

internal class AudioContentShareAction(
    private val context: Context,
    private val shareUrl: State<String?>
) : Function0<Unit> {
    override fun invoke() {
        shareLink(
            link = shareUrl.value!!,
            context = context
        )
    }
}
