// Stand-in for a Gemius audience (page view) event (com.gemius.sdk.audience). Nothing goes on the
// network: sendEvent records a Hit (collector host from AudienceConfig, script identifier, extra
// parameters) in AudienceEvent.sent, where tests read it; without a host or a script identifier the
// event can't be addressed and is not recorded.
package com.gemius.sdk.audience

import android.content.Context
import java.util.Collections

class AudienceEvent(val context: Context) {
    var scriptIdentifier: String? = null
    private val extraParameters = linkedMapOf<String, String>()

    fun addExtraParameter(key: String, value: String) {
        extraParameters[key] = value
    }

    fun sendEvent() {
        val host = AudienceConfig.getSingleton().getHitCollectorHost() ?: return
        val script = scriptIdentifier ?: return
        // Records the hit in a list instead of sending it to the collector host, which is what the
        // Gemius SDK does.
        sent += Hit(host, script, LinkedHashMap(extraParameters))
    }

    data class Hit(val host: String, val scriptIdentifier: String, val extraParameters: Map<String, String>)

    companion object {
        /** Every event sent, in order. */
        @JvmField
        val sent: MutableList<Hit> = Collections.synchronizedList(mutableListOf())
    }
}
