// Stand-in for Gemius' audience settings (com.gemius.sdk.audience): it keeps the hit collector host
// that AudienceEvent.sendEvent addresses its hits to.
package com.gemius.sdk.audience

class AudienceConfig private constructor() {
    @Volatile
    private var hitCollectorHost: String? = null

    fun setHitCollectorHost(host: String) {
        hitCollectorHost = host
    }

    fun getHitCollectorHost(): String? = hitCollectorHost

    companion object {
        private val singleton = AudienceConfig()

        @JvmStatic
        fun getSingleton(): AudienceConfig = singleton
    }
}
