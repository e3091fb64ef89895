/*
 * Paging source that serves one empty widget page and ends paging there.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

import kotlin.collections.emptyList

internal class EmptyWidgetPagingSource : PagingSource<String, IWidgetItem>() {
    /**
     * Returning null makes each refresh load from the initial key.
     */
    override fun getRefreshKey(state: PagingState<String, IWidgetItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, IWidgetItem> {
        // Null previous and next keys tell Paging that no further pages exist in either direction.
        return LoadResult.Page(emptyList(), null, null)
    }
}
