/*
 * Loads a widget from the BFF API, writes it into the shared widget ref and returns it. Before the
 * call, the path is normalized, the user id is applied and a Redbee token may be fetched. On any
 * failure except cancellation, a warning is logged and an empty collection widget is substituted,
 * so callers get a Widget instead of an error.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.Widget
import com.velnemex.ethanol.repository.auvio.data.WidgetCTA
import com.velnemex.farkit.log.Log
import kotlin.collections.emptyList
import kotlin.jvm.internal.Ref
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun AuvioRepositoryImpl.fetchWidget(
    widgetPath: String,
    widget: Ref.ObjectRef<Widget?>
): Widget {
    try {
        // Only one leading slash is removed: "//a" becomes "/a".
        val normalizedPath = if (widgetPath.startsWith("/")) widgetPath.substring(1) else widgetPath
        val path = applyUserIdIfNeeded(normalizedPath)
        val widgetToken = getRedbeeTokenIfNeeded(path)
        widget.element = client.bffAPI.widget(path, widgetToken).map()
    } catch (error: Throwable) {
        // Rethrowing keeps coroutine cancellation from being swallowed as a fallback widget.
        if (error is CancellationException) throw error
        // Fall back to an empty placeholder widget
        Log.w(tag = TAG, message = "error", throwable = error)
        // Any other Throwable lands here, so the caller gets a widget instead of an exception.
        widget.element = Widget(
            content = CollectionWidgetContent(
                id = "id",
                title = "title",
                type = "type",
                items = emptyList(),
                cta = WidgetCTA(
                    label = "",
                    action = "",
                    path = null
                )
            ),
            pagingLinks = null,
            pagingInfo = null
        )
    }
    // Both branches assign widget.element, so it is set on this path.
    return widget.element!!
}
