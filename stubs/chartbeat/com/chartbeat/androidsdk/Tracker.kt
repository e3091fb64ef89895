// Stand-in for the Chartbeat tracker (com.chartbeat.androidsdk, not served here), written from the
// app's calls. setupTracker keeps the account and site ids (didInit throws until then); once set up,
// trackView opens a view (section, title), records it in `views` and makes it the current one;
// setAuthors sets the current view's authors; userLeftView closes the open view of that section;
// userInteracted counts interactions with the current view. Nothing goes on the network; tests read
// the records.
package com.chartbeat.androidsdk

import android.content.Context
import java.util.Collections

object Tracker {
    data class View(
        val section: String,
        val title: String?,
        var authors: List<String> = emptyList(),
        var interactions: Int = 0,
        var left: Boolean = false,
    )

    @JvmField
    var DEBUG_MODE: Boolean = false

    @Volatile
    var accountId: String? = null
        private set
    @Volatile
    var siteId: String? = null
        private set

    /** Every view tracked, in order; the last one not left is the current view. */
    @JvmField
    val views: MutableList<View> = Collections.synchronizedList(mutableListOf())

    val currentView: View? get() = synchronized(views) { views.lastOrNull { !it.left } }

    @JvmStatic
    fun setupTracker(accountId: String, siteId: String, context: Context) {
        this.accountId = accountId
        this.siteId = siteId
    }

    @JvmStatic
    fun didInit() {
        check(accountId != null && siteId != null) { "Chartbeat tracker is not set up" }
    }

    @JvmStatic
    fun trackView(context: Context, viewId: String, title: String?) {
        if (accountId == null || siteId == null) return // not set up: nothing is tracked
        views += View(viewId, title)
    }

    @JvmStatic
    fun setAuthors(authors: String) {
        currentView?.authors = authors.split(',').map { it.trim() }.filter { it.isNotEmpty() }
    }

    @JvmStatic
    fun userLeftView(viewId: String) {
        synchronized(views) { views.lastOrNull { !it.left && it.section == viewId }?.left = true }
    }

    @JvmStatic
    fun userInteracted() {
        currentView?.let { it.interactions++ }
    }
}
