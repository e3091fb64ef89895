/*
 * Factory returning a new empty widget paging source per call, since Paging needs a fresh source
 * after each invalidation.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.paging.PagingSource

import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

internal object EmptyWidgetPagerFactory : () -> PagingSource<String, IWidgetItem> {
    override fun invoke(): PagingSource<String, IWidgetItem> {
        return EmptyWidgetPagingSource()
    }
}
