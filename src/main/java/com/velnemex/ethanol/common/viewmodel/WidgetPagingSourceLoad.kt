package com.velnemex.ethanol.common.viewmodel

import androidx.paging.PagingSource

import com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem

internal suspend fun PageViewModel.loadWidgetPage(params: PagingSource.LoadParams<String>): PagingSource.LoadResult.Page<String, IWidgetItem> {
    val widget =
        useCaseScheduler.executeAsync(getWidgetUseCase, GetWidgetUseCase.Request(params.key!!))
    // The widget content must be a CollectionWidgetContent, or the cast throws.
    val items = (widget.content as CollectionWidgetContent).items
    // A null prev or next link ends paging in that direction.
    return PagingSource.LoadResult.Page(items, widget.pagingLinks?.prev, widget.pagingLinks?.next)
}
