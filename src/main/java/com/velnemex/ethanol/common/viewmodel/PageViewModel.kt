/*
 * Loads a content page and its widgets through the use case scheduler on IO coroutines and
 * publishes every result through LiveData fields that the UI observes. loadPage records the path,
 * cancels the previous load, then fetches the page, the resume and history media, the reminder
 * state and the default mosaic filters. It then loads each widget in parallel, drops the ones that
 * fail, and posts the widget list, the media progress map and the purchase ids. The mosaic filter
 * methods rebuild the mosaic widget's content URI from the selected period and category and hand
 * the result to a new Pager. Page analytics are sent right away when already known, or else
 * deferred through a flag that the next loadPage consumes.
 */
package com.velnemex.ethanol.common.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.notification_mobile.ReminderNotificationManager
import com.velnemex.ethanol.common.notification_mobile.isThereReminder
import com.velnemex.ethanol.common.usecase.data.GetPageUseCase
import com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase
import com.velnemex.ethanol.common.usecase.player.GetPlayerSession
import com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase
import com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase
import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IAnalyticsDataProvider
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IPageContent
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.IWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.MosaicFilterItem
import com.velnemex.ethanol.repository.auvio.data.MosaicPageContent
import com.velnemex.ethanol.repository.auvio.data.Page
import com.velnemex.ethanol.repository.auvio.data.PageWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Purchase
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.SeriesPageContent
import com.velnemex.ethanol.repository.auvio.data.Widget
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLDecoder
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/** ViewModel responsible of widgets page loading business.
 *
 * @param appContainer the shared "AppContainer" to use in order to load registered UseCases.
 */
class PageViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val appContainer: CommonSharedAppContainer,
    private val useCaseScheduler: IUseCaseScheduler,
    private val getPageUseCase: GetPageUseCase,
    private val getWidgetUseCase: GetWidgetUseCase,
    private val getPlayerSession: GetPlayerSession,
    private val getPlayHistoryUseCase: GetPlayHistoryUseCase,
    private val getPurchasesUseCase: GetPurchasesUseCase,
) : ViewModel() {
    /// Private properties
    private var _pagePath: String? = null
    /**
     * Assigned only inside loadPage when a displayed event is pending, so notifyPageEntered and
     * notifyPageLeft send nothing until that has happened once.
     */
    private var analyticsData: AnalyticsData? = null
    /**
     * The running page load; loadPage cancels it before starting another, so a stale load stops at
     * its next isActive check.
     */
    private var loadPageJob: Job? = null
    /**
     * Running sum of every vertical delta passed to notifyPageScrolled; nothing in this class
     * resets it.
     */
    private var pageScrollOffset: Float = 0f
    /**
     * The filter panel currently open; null means none is open, and selectMosaicFilterItem then
     * builds no URI.
     */
    private var openedFilterType: FilterType? = null
    /**
     * Set by notifyPageEntered when analytics are not yet known, and cleared by loadPage once it
     * has sent the deferred event.
     */
    private var sendNextOnPageDisplayedAnalytics: Boolean = false
    private val TAG = this::class.java.simpleName

    /// Page data that can be observed
    val isThereReminder = MutableLiveData<Boolean>()
    val title = MutableLiveData<String>()
    val content = MutableLiveData<IPageContent>()
    val widgets = MutableLiveData<List<PageWidget>>()
    val mosaicFilterItems = MutableLiveData<List<MosaicFilterItem>>()
    val displayProgressBar: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts at -1, so the first loadEpisodes call with any real index always loads.
     */
    val currentSeasonIndex: MutableLiveData<Int> = MutableLiveData(-1)
    val resumeMedia = MutableLiveData<IMediaWidgetItem>()
    val historyMediaList = MutableLiveData<List<IMediaWidgetItem>>()
    val error = MutableLiveData<Throwable>()
    val shareUrl = MutableLiveData<String>()
    /**
     * Keyed by media resourceId, holding the played offset converted to Float; built after all
     * widgets have loaded.
     */
    val mediaProgressMap = MutableLiveData<Map<String, Float>>()
    /**
     * Posted as an empty list when the purchases request fails, so observers always get a value
     * after a load that reaches that step.
     */
    val purchasesIds = MutableLiveData<List<String>>()

    /** Current page vertical offset.
     * This LiveData is used to apply page vertical offset to concerned UI part in order to have a page scrolling
     * animation (like youtube does)
     */
    val pageScrollY = MutableLiveData(pageScrollOffset)

    /// Page widgets Business
    data class PageWidget(
        val desc: PageWidgetItem,
        var content: IWidgetContent?,
        var playerSession: PlayerSession?
    )

    /**
     * Each configure call posts a brand new Flow, so observers must switch to collecting the
     * latest one.
     */
    var widgetDataPager = MutableLiveData<Flow<PagingData<IWidgetItem>>>()
    /**
     * Set to false by loadPage when the page content is a mosaic page.
     */
    var allowReloading: Boolean = true
        private set

    /// Mosaic Filter Business
    enum class FilterType {
        Period, Category
    }

    val mosaicFilterOpened = MutableLiveData(false)
    val mosaicFilterTitle = MutableLiveData<String>()
    val mosaicFilterItemList = MutableLiveData<List<MosaicFilterItem>>()
    /**
     * Defaults to the first period filter of a mosaic page and is updated by
     * selectMosaicFilterItem.
     */
    val mosaicFilterPeriodSelectedItem = MutableLiveData<MosaicFilterItem>()
    val mosaicFilterCategorySelectedItem = MutableLiveData<MosaicFilterItem>()
    /**
     * Mirrors the selection of whichever panel openMosaicFilter last opened.
     */
    val mosaicFilterCurrentSelectedItem = MutableLiveData<MosaicFilterItem>()
    /**
     * The widget of type "MOSAIC" whose contentPath is the base for filter URIs; widgets load in
     * parallel, so with several such widgets the last one to finish is kept.
     */
    private var mosaicPageWidget: PageWidget? = null

    /**
     * Does nothing until loadPage has been called once, because the path is only known after that.
     */
    fun reloadPage() {
        val pagePath = _pagePath
        if (pagePath != null) {
            loadPage(pagePath)
        }
    }

    /// Page Loading Business

    /** Load the desired page, cancelling any previous loading.
     *
     * @param pagePath the path of the page to load
     */
    fun loadPage(pagePath: String) {
        // Stored before the startup check so that a reloadPage after boot can still perform a load
        // that was refused here.
        _pagePath = pagePath

        // We can't load page before boot is finished
        if (!appContainer.startupFinished)
            // Returns before the progress bar or the error is touched.
            return

        // Stops the previous load, which would otherwise keep posting values for the old page.
        loadPageJob?.cancel()

        /** Create a coroutine to load page and widgets */
        loadPageJob = viewModelScope.launch(Dispatchers.IO) {
            // Shows progress and clears any earlier error before the first request.
            displayProgressBar.postValue(true)
            error.postValue(null)

            try {
                // These isActive checks between steps make a cancelled load stop posting, though
                // an early return also skips hiding the progress bar at the end.
                if (!isActive) {
                    return@launch
                }

                // A result that is not a Page throws here, and the outer Throwable catch posts it
                // as the error.
                val page = useCaseScheduler.executeAsync(getPageUseCase, GetPageUseCase.Request(pagePath)) as Page
                if (!isActive) {
                    return@launch
                }

                // Notify page broadcast analytics if necessary
                if (sendNextOnPageDisplayedAnalytics && page.analyticsData != null) {
                    // Keeps the page analytics only when an event was pending, so notifyPageLeft
                    // can later send the hidden event.
                    analyticsData = page.analyticsData
                    appContainer.analyticsManager.notifyOnPageDisplayed(page.analyticsData)
                    sendNextOnPageDisplayedAnalytics = false
                }

                // Take in account configuration or init properties
                allowReloading = page.content !is MosaicPageContent
                // Kids mode follows the layout of each loaded page and is switched back off for
                // any other layout.
                appContainer.kidsModeHelper.kidsMode.postValue(page.layout == Page.Layout.Kids)

                // Notify title - startup display
                title.postValue(page.title)

                // Notify Media resume from Media history list
                val resource = page.content as? IResource
                // The media to resume, looked up in the history first and then in the series
                // content.
                var foundItem: IMediaWidgetItem? = null

                if (resource != null) {
                    // The first history request passes false; failures become null instead of
                    // aborting the page.
                    var history = try {
                        useCaseScheduler.executeAsync(
                            getPlayHistoryUseCase, GetPlayHistoryUseCase.Request(resource, false)
                        ) as Widget
                    } catch (e: Exception) {
                        null
                    }
                    // True only when some history item has the page title; null when there is no
                    // history or it is not a collection.
                    val resumeItem = (history?.content as? CollectionWidgetContent)?.items
                        ?.any { (it as IMediaWidgetItem).title == page.title }
                    // Retries with the flag set to true when the first history has no item
                    // matching the page title.
                    if (history == null || resumeItem != true) {
                        history = try {
                            useCaseScheduler.executeAsync(
                                getPlayHistoryUseCase, GetPlayHistoryUseCase.Request(resource, true)
                            ) as Widget
                        } catch (e: Exception) {
                            null
                        }
                    }

                    val historyContent = history?.content as? CollectionWidgetContent
                    if (historyContent != null) {
                        // The whole history is posted, whether or not it holds a matching item.
                        historyMediaList.postValue(historyContent.items as List<IMediaWidgetItem>)
                        // Picks the first item whose title equals the page title, such as an
                        // episode named like its series page.
                        foundItem = historyContent.items
                            .firstOrNull { (it as IMediaWidgetItem).title == page.title } as? IMediaWidgetItem
                    }
                }

                // Otherwise fall back on the series media
                if (foundItem == null) {
                    // Used only when the history gave no match; non-series content leaves it null.
                    foundItem = (page.content as? SeriesPageContent)?.media as? IMediaWidgetItem
                }
                // When nothing is found the previous resumeMedia value stays in place.
                if (foundItem != null)
                    resumeMedia.postValue(foundItem)

                if (!isActive) {
                    return@launch
                }

                // Notify reminder if page is a live
                if (page.content !is LivePageContent) {
                    // Non-live pages always clear the reminder state.
                    isThereReminder.postValue(false)
                } else {
                    // Live pages ask the reminder store whether this live's resourceId already has
                    // a reminder.
                    val liveId = (page.content as LivePageContent).resourceId
                    isThereReminder.postValue(isThereReminder(context, liveId))
                }

                if (!isActive) {
                    return@launch
                }
                // Posted only after the reminder state, so observers see both together.
                content.postValue(page.content)
                shareUrl.postValue(page.shareUrl)

                // Notify page's widgets with no content - startup display
                val pageWidgets = page.widgets.map { PageWidget(it, null, null) }.toMutableList()

                // Set default selected filter
                val periodFilters = (page.content as? MosaicPageContent)?.periodFilters
                // The first period becomes the default selection; an empty list throws here and
                // ends in the outer catch as a page error.
                if (periodFilters != null)
                    mosaicFilterPeriodSelectedItem.postValue(periodFilters[0])

                val categoryFilters = (page.content as? MosaicPageContent)?.categoryFilters
                if (categoryFilters != null)
                    // Category defaults work the same way as the period defaults.
                    mosaicFilterCategorySelectedItem.postValue(categoryFilters[0])

                // Then load each widget content in parallel
                val widgetToRemoveSet = java.util.Collections.synchronizedSet(mutableSetOf<PageWidget>())
                // Holds one job per widget so the page waits for all of them together.
                val widgetJobList = mutableListOf<Job>()

                if (!isActive) {
                    return@launch
                }

                // Each widget job is launched in viewModelScope rather than as a child of this
                // job, and it adds failed widgets to the synchronized set from its own thread.
                for (pageWidget in pageWidgets) {
                    widgetJobList.add(viewModelScope.launch(Dispatchers.IO) {
                        // Load the widget content, the widget is dropped from the page if it can't be loaded
                        loadPageWidget(pageWidget, widgetToRemoveSet)
                    })

                    if (!isActive) {
                        return@launch
                    }
                }

                // Suspends until every widget has either loaded or failed, so the list posted next
                // is complete.
                widgetJobList.joinAll()

                // Then all widgets are loaded apply clean content and send page
                pageWidgets.removeAll(widgetToRemoveSet)
                // Widgets that failed to load are removed before the list is posted, so their
                // slots never appear.
                widgets.postValue(pageWidgets)

                // Notify replay categories list if it exist
                if (page.pageType == "PREMIUM_PRODUCT") {
                    // For premium product pages, each loaded collection widget becomes a filter
                    // item built from its id and title.
                    mosaicFilterItems.postValue(pageWidgets.mapNotNull { it.content as? CollectionWidgetContent }
                        .map { MosaicFilterItem(it.id, it.title) }
                    )
                }

                // Get History content to evaluate offset for in page widget medias
                val history = try {
                    (useCaseScheduler.executeAsync(
                        getPlayHistoryUseCase, GetPlayHistoryUseCase.Request(null, true)
                    ) as Widget).content as? CollectionWidgetContent
                } catch (e: Exception) {
                    // A failed history request counts as having no history.
                    null
                }

                // The second request is the same as the first one but with the flag set to false;
                // its items are appended after the first list's items.
                val history2 = try {
                    (useCaseScheduler.executeAsync(
                        getPlayHistoryUseCase, GetPlayHistoryUseCase.Request(null, false)
                    ) as Widget).content as? CollectionWidgetContent
                } catch (e: Exception) {
                    null
                }

                // Merges both history lists into one list, keeping items in order.
                val arr = (history?.items ?: listOf()).toMutableList()
                arr.addAll(history2?.items ?: listOf())

                // On a duplicate resourceId the later entry wins; a replay "a" at 30 in the first
                // list and 45 in the second becomes "a" to 45.0f. Other item types map to an empty
                // key with a null value, and the filter then drops them.
                val mediaProgress = arr.associate {
                    when (it) {
                        is ReplayMediaWidgetItem -> {
                            it.resourceId to it.currentOffset
                        }
                        is PodcastMediaWidgetItem -> {
                            it.resourceId to it.currentOffset
                        }
                        else -> { "" to null}
                    }
                }.filter { it.value != null }.mapValues { it.value!!.toFloat() }

                // Only replay and podcast items that have a non-null offset reach this map.
                mediaProgressMap.postValue(mediaProgress)

                // Get purchases Ids
                try {
                    // The result is cast to a list of Purchase, and only their ids are kept.
                    useCaseScheduler.executeAsync(getPurchasesUseCase).let {
                        purchasesIds.postValue((it as List<Purchase>).map { it.id })
                    }
                } catch (e: Exception) {
                    purchasesIds.postValue(listOf())
                }
            } catch (exception: CancellationException) {
                // A cancellation is only logged, not posted as an error, so a newer load does not
                // show a failure.
                Log.w(TAG, "Loading job cancelled", exception)
            } catch (throwable: Throwable) {
                Log.w(TAG, "Error during page loading", throwable)
                // Any other failure, including bad casts, is posted for the UI to show.
                error.postValue(throwable)
            }

            // Reached after success and after both catches, but not after an early return@launch.
            displayProgressBar.postValue(false)
        }
    }

    /**
     * Loads the episodes of a season into the widget pager, unless that season index is already
     * the current one.
     */
    fun loadEpisodes(seasonPath: String, index: Int) {
        // Comparing with the current index avoids reloading the same season, for example a second
        // tap on season 2.
        if (currentSeasonIndex.value == null || index != currentSeasonIndex.value) {
            // The value is posted first, so the UI highlights the season before its episodes
            // arrive.
            currentSeasonIndex.postValue(index)

            // This job is not stored, so loadPage does not cancel it.
            viewModelScope.launch(Dispatchers.IO) {
                displayProgressBar.postValue(true)

                try {
                    val widget = (useCaseScheduler.executeAsync(
                        getWidgetUseCase, GetWidgetUseCase.Request(seasonPath)
                    ) as Widget)
                    // On success the pager starts from this widget's first items.
                    configureWidgetPager(widget)
                } catch (e: Exception) {
                    // On any failure the pager is replaced by an empty one rather than keeping the
                    // previous season's episodes.
                    configureEmptyWidgetPager()
                }

                displayProgressBar.postValue(false)
            }
        }
    }

    /// Page Scroll & Analytics Business

    /** Notify the current page has been scrolled.
     *
     * @param dx the horizontal scroll delta
     * @param dy the vertical scroll delta
     */
    fun notifyPageScrolled(dx: Float, dy: Float) {
        // Only vertical movement counts, and dx is ignored; deltas of 10 then -4 give an offset of
        // 6.
        pageScrollOffset += dy
        pageScrollY.postValue(pageScrollOffset)
    }

    /** Notify the current page is visible and send the OnPageDisplayed analytics event,
     * or defer it until the page is loaded.
     */
    fun notifyPageEntered() {
        // Analytics known from an earlier load are sent at once.
        val analyticsData = this.analyticsData
        if (analyticsData != null) {
            appContainer.analyticsManager.notifyOnPageDisplayed(analyticsData)
        }
        else {
            // Otherwise the next loadPage sends the event once the page data arrives.
            sendNextOnPageDisplayedAnalytics = true
        }
    }

    /** Notify the page isn't visible anymore and send
     * the OnPageHidden analytics event if page analytics are known.
     */
    fun notifyPageLeft() {
        // Nothing is sent when the page never stored analytics.
        val analyticsData = this.analyticsData
        if (analyticsData != null) {
            appContainer.analyticsManager.notifyOnPageHidden(analyticsData)
        }
    }

    /// Mosaic Filter Business
    fun openMosaicFilter(type: FilterType) {
        // Remembered so that selectMosaicFilterItem knows which selection to update.
        openedFilterType = type
        when(openedFilterType) {
            FilterType.Period -> {
                // Non-mosaic content yields a null item list.
                val pageContent = content.value as? MosaicPageContent
                mosaicFilterItemList.postValue(pageContent?.periodFilters)
                mosaicFilterCurrentSelectedItem.postValue(mosaicFilterPeriodSelectedItem.value)
                // The panel titles are fixed French labels.
                mosaicFilterTitle.postValue("Périodes")
            }
            FilterType.Category -> {
                val pageContent = content.value as? MosaicPageContent
                mosaicFilterItemList.postValue(pageContent?.categoryFilters)
                mosaicFilterCurrentSelectedItem.postValue(mosaicFilterCategorySelectedItem.value)
                mosaicFilterTitle.postValue("Genres")
            }
            else -> {}
        }

        // Posted for either type, even when the page content is not a mosaic page.
        mosaicFilterOpened.postValue(true)
    }

    fun closeMosaicFilter() {
        // Clearing the type makes a later selectMosaicFilterItem build no URI.
        openedFilterType = null
        mosaicFilterOpened.postValue(false)
    }

    /**
     * Updates the selection of the open filter and reloads the mosaic widget from a URI that
     * carries both filters.
     */
    fun selectMosaicFilterItem(item: MosaicFilterItem) {
        // Construct optional new mosaic widget uri
        val currentContentPath = mosaicPageWidget?.desc?.contentPath
        // Without a mosaic widget both URIs stay null and nothing reloads.
        val currentUri = currentContentPath?.let { Uri.parse(it) }
        // Builds on the widget's original path, so its existing query parameters are kept and the
        // filters are appended.
        val newUri = currentUri?.buildUpon()

        when(openedFilterType) {
            FilterType.Period -> {
                mosaicFilterPeriodSelectedItem.postValue(item)
                // Period keys are URL-decoded before they are appended, because the builder
                // encodes them again; the category comes from the current selection.
                newUri?.appendQueryParameter("period", URLDecoder.decode(item.key))?.appendQueryParameter("categoryId", mosaicFilterCategorySelectedItem.value?.key)
            }
            FilterType.Category -> {
                mosaicFilterCategorySelectedItem.postValue(item)
                // With period key "week" selected and category key "7", the result is
                // base?categoryId=7&period=week.
                newUri?.appendQueryParameter("categoryId", item.key)
                if (mosaicFilterPeriodSelectedItem.value?.key != null)
                    newUri?.appendQueryParameter("period", URLDecoder.decode(mosaicFilterPeriodSelectedItem.value!!.key))
            }
            else -> {}
        }

        // Null when no panel is open, and also when building the URI fails.
        val newFinalUri = try {
            if (openedFilterType != null)
                newUri?.build()
            else
                null
        } catch (e: Exception) {
            Log.w(TAG, "Exception", e)
            null
        }

        Log.v(TAG, "new URI to load -> $newFinalUri")

        // If there is a new path reload mosaic page content
        if (newFinalUri != null) {
            // Loads in the background while the filter panel closes right away.
            viewModelScope.launch(Dispatchers.IO) {
                // Clear the widgets while the new mosaic content is loading
                val currentList = widgets.value?.toList()
                // A null widget list hides the page widgets while the mosaic content loads.
                widgets.postValue(null)

                try {
                    // Fetches the filtered mosaic content from the newly built URI.
                    val widget = (useCaseScheduler.executeAsync(
                        getWidgetUseCase, GetWidgetUseCase.Request(newFinalUri.toString())
                    ) as Widget)
                    // The pager now pages through the filtered results.
                    configureWidgetPager(widget)
                    // The same PageWidget object is in currentList, so the restored list carries
                    // the new content.
                    mosaicPageWidget?.content = widget.content
                } catch (e: Exception) {
                }

                // Restore widget content
                widgets.postValue(currentList)
            }
        }

        // The coroutine above has already captured its URI, so closing here does not affect that
        // load.
        closeMosaicFilter()
    }

    /**
     * Fills one widget's content, and trailer session when needed, merges analytics in both
     * directions, and marks the widget for removal when loading fails.
     */
    private suspend fun loadPageWidget(
        pageWidget: PageWidget,
        pageWidgetsToRemove: MutableSet<PageWidget>
    ) {
        try {
            // The widget's contentPath is used as the request path.
            val widget = useCaseScheduler.executeAsync(
                getWidgetUseCase,
                GetWidgetUseCase.Request(pageWidget.desc.contentPath)
            )

            // Stored on the shared PageWidget, which is later posted as part of the page's widget
            // list.
            pageWidget.content = widget.content

            // Mosaic widgets also feed the paged list and become the base for the filters.
            if (pageWidget.desc.type == "MOSAIC") {
                mosaicPageWidget = pageWidget
                configureWidgetPager(widget)
            }
        } catch (e: Exception) {
            // Exclude from the list
            pageWidgetsToRemove += pageWidget
        }

        // Merge analytics data from parent desc & widget items
        when (val content = pageWidget.content) {
            is CollectionWidgetContent -> {
                // With Map plus, keys on the right win: an item with {a:1} and a widget with
                // {a:2,b:3} ends with {a:2,b:3}. Items whose firebase map is null keep null.
                content.items.forEach { item ->
                    if (item is IAnalyticsDataProvider) {
                        item.analyticsData = item.analyticsData?.copy(
                            firebase = item.analyticsData?.firebase?.let {
                                it + (pageWidget.desc.analyticsData?.firebase ?: emptyMap())
                            }
                        )
                    }
                }
            }

            is MediaTrailerWidgetContent -> {
                // Load related trailer session
                try {
                    // The session token is only logged; a failure leaves playerSession null.
                    val session = useCaseScheduler.executeAsync(getPlayerSession)
                    Log.d(TAG, " session token : ${session?.sessionToken}")
                    pageWidget.playerSession = session
                } catch (error: Throwable) {
                    //ignore
                }
            }

            else -> {
                // do nothing
            }
        }

        // A failed widget keeps null content, so this merge is skipped for it.
        val analyticsDataProvider = pageWidget.content as? IAnalyticsDataProvider
        if (analyticsDataProvider != null) {
            // The widget's map is merged with the content's map, and the content's values win on
            // shared keys.
            pageWidget.desc.analyticsData = pageWidget.desc.analyticsData?.copy(
                firebase = pageWidget.desc.analyticsData?.firebase?.let {
                    it + (analyticsDataProvider.analyticsData?.firebase ?: emptyMap())
                }
            )
        }
    }

    /**
     * Serves later pages: the paging key is the widget path to fetch.
     */
    private suspend fun loadWidgetPage(params: PagingSource.LoadParams<String>): PagingSource.LoadResult.Page<String, IWidgetItem> {
        val widget =
            useCaseScheduler.executeAsync(getWidgetUseCase, GetWidgetUseCase.Request(params.key!!))
        // Content that is not a collection throws here, and load turns that into LoadResult.Error.
        val items = (widget.content as CollectionWidgetContent).items
        // The widget's prev and next links become the neighbouring keys; a null next ends the
        // paging.
        return PagingSource.LoadResult.Page(items, widget.pagingLinks?.prev, widget.pagingLinks?.next)
    }

    /** Configure the pager to use the given widget "start with".
     *
     * @param widget The widget to load.
     */
    private fun configureWidgetPager(widget: Widget) {
        // Without paging info the page size is Int.MAX_VALUE, so no extra page is sized against a
        // limit.
        val pagingConfig = PagingConfig(pageSize = widget.pagingInfo?.limit ?: Int.MAX_VALUE)
        // A new Pager is created on every call, and each one starts from the given widget.
        widgetDataPager.postValue(Pager(
            pagingConfig, pagingSourceFactory = { WidgetPagingSource(widget) }
        ).flow)
    }

    private fun configureEmptyWidgetPager() {
        widgetDataPager.postValue(Pager(
            PagingConfig(pageSize = 0), pagingSourceFactory = EmptyWidgetPagerFactory
        ).flow)
    }

    /// Widget DataPaging Business
    private inner class WidgetPagingSource(val baseWidget: Widget) : PagingSource<String, IWidgetItem>() {
        /**
         * A null key is the first load and uses the widget's own items without a request; any
         * other key is a paging link.
         */
        override suspend fun load(
            params: LoadParams<String>
        ): LoadResult<String, IWidgetItem> {
            return try {
                if (params.key == null) {
                    LoadResult.Page(
                        (baseWidget.content as CollectionWidgetContent).items,
                        baseWidget.pagingLinks?.prev, baseWidget.pagingLinks?.next,
                    )
                } else {
                    // Moves the request to IO, since the pager may call load from another
                    // dispatcher.
                    withContext(Dispatchers.IO) {
                        // Load the next page of the widget from its paging link
                        loadWidgetPage(params)
                    }
                }
            } catch (e: Exception) {
                // Errors are returned to the pager instead of being thrown.
                LoadResult.Error(e)
            }
        }

        /**
         * Returning null makes a refresh start again from the base widget items.
         */
        override fun getRefreshKey(state: PagingState<String, IWidgetItem>): String? {
            return null
        }
    }

    /// Reminder reception
    fun createNotificationReminder(context: Context) {
        // Only live content gets a notification scheduled.
        val liveContent = (content.value as? LivePageContent)
        if (liveContent != null)
            with(ReminderNotificationManager) { liveContent.createReminderNotification(context) }
        // Posted as true even when the content is not a live page.
        isThereReminder.postValue(true)
    }
}
