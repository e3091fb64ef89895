/*
 * Covers the page, explore and favorite view models against the harness backend. pageViewModel
 * builds a PageViewModel from its factory with the page, widget, player-session, history and
 * purchases use cases, the widget use case sharing the harness's favorites list, and then marks
 * startup as finished on the container. loadAll stands in for the lazy list: it presents the
 * pager's data and keeps reading the last item until the pager reports the end. Expected counts
 * come from the backend catalog, so the tests follow its data rather than fixed numbers.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import backend.recordProgress
import com.velnemex.ethanol.common.usecase.data.GetPageUseCase_Factory
import com.velnemex.ethanol.common.usecase.data.GetSearchUseCase_Factory
import com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase_Factory
import com.velnemex.ethanol.common.usecase.favorite.AddFavoriteUseCase_Factory
import com.velnemex.ethanol.common.usecase.favorite.GetFavoritesUseCase_Factory
import com.velnemex.ethanol.common.usecase.favorite.RemoveFavoriteUseCase_Factory
import com.velnemex.ethanol.common.usecase.player.GetPlayerSession_Factory
import com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase_Factory
import com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase_Factory
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.ExplorePageContent
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowsingViewModelsTest {

    private val app = ViewModelHarness()

    @After
    fun tearDown() = app.shutdown()

    private fun pageViewModel(): PageViewModel {
        val getAllFavorites = app.getAllFavoritesUseCase
        return PageViewModel_Factory.newInstance(
            app.application, app.appContainer, app.useCaseScheduler,
            GetPageUseCase_Factory.newInstance(app.repositoryCollection),
            GetWidgetUseCase_Factory.newInstance(app.repositoryCollection, app.useCaseScheduler, getAllFavorites),
            GetPlayerSession_Factory.newInstance(app.repositoryCollection),
            GetPlayHistoryUseCase_Factory.newInstance(app.repositoryCollection),
            GetPurchasesUseCase_Factory.newInstance(app.repositoryCollection),
        ).also { app.appContainer.startupFinished = true }
    }

    /** Collects the pager as the page's lazy list does, asking for the next page until the last one. */
    private fun Flow<PagingData<IWidgetItem>>.loadAll(): List<IWidgetItem> {
        // Events are ignored; only the presenter's size, snapshot and load state are read.
        val presenter = object : PagingDataPresenter<IWidgetItem>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<IWidgetItem>) {}
        }
        val scope = CoroutineScope(Dispatchers.Main)
        // collectLatest hands each new PagingData to the presenter and drops the previous one.
        scope.launch { collectLatest { presenter.collectFrom(it) } }
        awaitMain { presenter.size > 0 }
        while (true) {
            val size = presenter.size
            // Reading the last index acts like scrolling to it, which makes the pager append the
            // next page.
            presenter[size - 1]
            // The wait ends when rows were added or the append reports the end. If the size did
            // not change, the end was reached and the loop stops. For example, with 24 items a
            // page and 30 medias, the size goes from 24 to 30, then stays, and the loop breaks.
            awaitMain { presenter.size > size || presenter.loadStateFlow.value?.append?.endOfPaginationReached == true }
            if (presenter.size == size) break
        }
        // Cancelling the scope stops the collection so it does not outlive the test.
        return presenter.snapshot().items.also { scope.cancel() }
    }

    @Test
    fun loadsAPageWithItsWidgetsAndPagesThroughTheMosaic() {
        val viewModel = pageViewModel()
        viewModel.loadPage("home")
        awaitMain { viewModel.widgets.value != null }
        val widgets = viewModel.widgets.value!!
        assertEquals(11, widgets.size)
        assertTrue(widgets.all { it.content != null })
        val latest = widgets.first { it.desc.title == "Les dernières vidéos" }.content as CollectionWidgetContent
        // The latest-videos widget comes with its first items, at most 12.
        assertTrue(latest.items.size in 1..12)

        // The mosaic page's MOSAIC widget drives the pager, 24 items a page, to the last page.
        viewModel.loadPage("mosaique")
        // The pager is set separately from the widgets, so both are awaited before paging.
        awaitMain { viewModel.widgets.value?.singleOrNull()?.desc?.type == "MOSAIC" && viewModel.widgetDataPager.value != null }
        assertEquals("Toutes les vidéos", viewModel.title.value)
        val all = viewModel.widgetDataPager.value!!.loadAll()
        val published = app.backend.catalog.visibleMedias()
        assertEquals(published.size, all.size)
        // More than one page of 24 is needed for the append path to be exercised at all.
        assertTrue(published.size > 24)
    }

    @Test
    fun aMosaicFilterReloadsTheMosaicWidgetWithThePeriod() {
        val viewModel = pageViewModel()
        viewModel.loadPage("mosaique")
        awaitMain { viewModel.widgets.value?.singleOrNull()?.content != null }
        // The unfiltered count, used to show the filter narrows the list.
        val before = (viewModel.widgets.value!!.single().content as CollectionWidgetContent).items.size

        viewModel.openMosaicFilter(PageViewModel.FilterType.Period)
        awaitMain { viewModel.mosaicFilterItemList.value != null }
        viewModel.selectMosaicFilterItem(viewModel.mosaicFilterItemList.value!!.first { it.key == "today" })
        awaitMain { viewModel.mosaicFilterOpened.value == false && viewModel.mosaicFilterPeriodSelectedItem.value?.key == "today" }
        val catalog = app.backend.catalog
        // Midnight is taken from the catalog's clock and zone, not the system's, so "today"
        // matches what the backend filters on.
        val midnight = catalog.now().toLocalDate().atStartOfDay(catalog.now().zone)
        val today = catalog.visibleMedias().count { catalog.publishedFrom(it).isAfter(midnight) }
        // The widget is reloaded with only the medias published after that midnight.
        awaitMain { (viewModel.widgets.value?.single()?.content as? CollectionWidgetContent)?.items?.size == today }
        // Strictly fewer items, so the filter really narrowed the list rather than matching
        // everything.
        assertTrue(today < before)
    }

    @Test
    fun searchesFromTheExplorePage() {
        val page = pageViewModel()
        page.loadPage("explorer")
        awaitMain { page.content.value != null }
        val viewModel = ExploreViewModel_Factory.newInstance(
            app.useCaseScheduler, GetSearchUseCase_Factory.newInstance(app.repositoryCollection)
        )
        // As the explore screen does: the page's query path followed by what was typed.
        viewModel.querySearch((page.content.value as ExplorePageContent).queryPath + "journal")
        // The search answers with widgets; only the program list is checked.
        awaitMain { viewModel.widgets.value != null }
        val programs = viewModel.widgets.value!!.first { it.desc.type == "PROGRAM_LIST" }
        // Only program "p1" matches the typed text.
        assertEquals(listOf("p1"), (programs.content as CollectionWidgetContent).items.map { (it as IResource).resourceId })
    }

    @Test
    fun addsAndRemovesAFavorite() {
        app.signIn("favorites@example.be")
        val getAllFavorites = app.getAllFavoritesUseCase
        val viewModel = FavoriteViewModel_Factory.newInstance(
            app.useCaseScheduler, AddFavoriteUseCase_Factory.newInstance(app.repositoryCollection),
            GetFavoritesUseCase_Factory.newInstance(app.useCaseScheduler, getAllFavorites),
            RemoveFavoriteUseCase_Factory.newInstance(app.repositoryCollection, app.useCaseScheduler, getAllFavorites),
        )
        // An IResource with only an id and a type is enough for the favorite use cases.
        val program = object : IResource {
            override val resourceId = "p2"
            override val resourceType = "PROGRAM"
        }
        viewModel.getFavorites(program)
        // The wait is for an explicit false, so the backend lookup has finished rather than the
        // value still being unset.
        awaitMain { viewModel.isFavorite.value == false }
        viewModel.addFavorite(program)
        awaitMain { viewModel.isFavorite.value == true }
        viewModel.removeFavorite(program)
        awaitMain { viewModel.isFavorite.value == false }
    }

    @Test
    fun resumesAMediaFromThePlayHistory() {
        val user = app.signIn("resume@example.be")
        // 600 units of progress are recorded on m201 for this user before the media page is
        // loaded.
        app.backend.recordProgress(user.uid, app.backend.catalog.media("m201")!!, 600)
        val viewModel = pageViewModel()
        viewModel.loadPage("media/le-retour-m201")
        awaitMain { viewModel.mediaProgressMap.value != null }
        assertEquals("Le retour", viewModel.resumeMedia.value?.title)
        // The progress map is keyed by media id and holds the recorded 600 as a Float.
        assertEquals(600f, viewModel.mediaProgressMap.value!!["m201"])
    }
}
