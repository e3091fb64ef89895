// Stand-in for the Smart AdServer instream SDK's shared configuration: configure keeps the site id
// (and the application context); until it is called, ad managers play no breaks.
package com.smartadserver.android.instreamsdk.util

import android.content.Context

class SVSConfiguration private constructor() {
    @Volatile
    var siteId: Int = 0
        private set
    @Volatile
    var context: Context? = null
        private set

    val isConfigured: Boolean get() = siteId > 0

    fun configure(context: Context, siteId: Int) {
        this.context = context.applicationContext ?: context
        this.siteId = siteId
    }

    companion object {
        private val shared = SVSConfiguration()

        @JvmStatic
        fun getSharedInstance(): SVSConfiguration = shared
    }
}
