/*
 * Wraps performSearch as a (String) -> Unit object, capturing the app container, explore view
 * model and page content state so callers supply only the query. Each call forwards all four
 * values unchanged.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.runtime.State

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel
import com.velnemex.ethanol.repository.auvio.data.IPageContent

internal class PerformSearchReference(
    private val appContainer: CommonSharedAppContainer,
    private val exploreViewModel: ExploreViewModel,
    private val content: State<IPageContent?>,
) : (String) -> Unit {

    override fun invoke(query: String) {
        performSearch(
            appContainer,
            exploreViewModel,
            content,
            query
        )
    }
}
