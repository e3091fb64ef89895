/*
 * Exposes download operations to the UI by passing each start, pause, resume, cancel, series
 * delete and lookup to the shared UseCaseScheduler together with the matching use case. Action
 * methods launch on viewModelScope with Dispatchers.IO and return at once, while lookups are
 * suspend functions that the caller awaits. The Composable helpers each remember a state holder,
 * start a background job inside a DisposableEffect that fills that holder, and cancel the job on
 * dispose. The expiry checks and the polling helpers read the download manager directly.
 */
package com.velnemex.ethanol.common.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.f0_2
import androidx.lifecycle.viewModelScope

import app.AppContainer

import com.velnemex.ethanol.common.offline.IDownloadManager
import com.velnemex.ethanol.repository.auvio.data.ContentDetails
import com.velnemex.ethanol.repository.auvio.data.ContentItem

import download.DownloadContent
import download.DownloadExtra

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

import model.Downloadable
import model.OfflineProgramDownload

import scheduler.UseCaseScheduler

import usecase.CancelDownloadUseCase
import usecase.DeleteSeriesDownloadUseCase
import usecase.GetOfflineProgramDownloadUseCase
import usecase.GetProgramIdFromEpisodeIdUseCase
import usecase.IsDownloadableUseCase
import usecase.PauseDownloadUseCase
import usecase.ResumeDownloadUseCase
import usecase.StartDownloadUseCase
import usecase.StartProgramDownloadUseCase

/**
 * Each action method pairs one injected use case with its Params and hands both to
 * useCaseScheduler.execute.
 */
@SuppressLint("StaticFieldLeak")
class DownloadViewModel(
    private val context: Context,
    private val appContainer: AppContainer,
    private val useCaseScheduler: UseCaseScheduler,
    val downloadManager: IDownloadManager<DownloadContent, DownloadExtra>,
    private val getProgramIdFromEpisodeIdUseCase: GetProgramIdFromEpisodeIdUseCase,
    private val startProgramDownloadUseCase: StartProgramDownloadUseCase,
    private val getOfflineProgramDownloadUseCase: GetOfflineProgramDownloadUseCase,
    private val startDownloadUseCase: StartDownloadUseCase,
    private val cancelDownloadUseCase: CancelDownloadUseCase,
    private val isDownloadableUseCase: IsDownloadableUseCase,
    private val resumeDownloadUseCase: ResumeDownloadUseCase,
    private val pauseDownloadUseCase: PauseDownloadUseCase,
    private val deleteSeriesDownloadUseCase: DeleteSeriesDownloadUseCase,
) : ViewModel() {
    private val logTag = DownloadViewModel::class.java.getSimpleName()
    val enabledState = f0_2(false)
    val selectedDownloadable = f0_2<Downloadable?>(null)
    private val  _busyState: f0_2<Boolean> = f0_2()
    /**
     * Serializes the downloadManager.getDownloadItem calls made by the polling loops of
     * getDownloadItemAsState, so several observers on this view model query the manager one at a
     * time.
     */
    private val mutex = Mutex()

    suspend fun fetchOfflineProgramDownload(programID: String, profileId: String): OfflineProgramDownload {
         return useCaseScheduler.execute(getOfflineProgramDownloadUseCase, GetOfflineProgramDownloadUseCase.Params(
            programID,
             profileId
        ))
    }

    suspend fun getProgramIdFromEpisodeId(episodeId: String): String {
        return useCaseScheduler.execute(getProgramIdFromEpisodeIdUseCase, GetProgramIdFromEpisodeIdUseCase.Params(
            episodeId
        ))
    }

    /**
     * Returns a state that starts false and is set once from IsDownloadableUseCase; with a null
     * downloadable nothing runs and it stays false. The effect is keyed on the view model, so a
     * different downloadable passed on recomposition does not restart the check.
     */
    @Composable
    fun isDownloadableAsState(
        downloadable: Downloadable?
    ): State<Boolean> {
        val isDownloadable = remember { mutableStateOf(false) }
        DisposableEffect(this) {
            val job = viewModelScope.launch(Dispatchers.IO) {
                if (downloadable != null) {
                    isDownloadable.value = useCaseScheduler.execute(isDownloadableUseCase,
                        IsDownloadableUseCase.Params(downloadable)
                    )
                }

            }
            onDispose {
                job.cancel()
            }
        }
        return isDownloadable
    }

    /**
     * Polls the download manager for the item matching downloadable.downloadId() and mirrors it
     * into the returned state, which is null until the manager reports an item. The loop ends only
     * when the effect is disposed and the job is cancelled.
     */
    @Composable
    fun getDownloadItemAsState(downloadable: Downloadable?): State<IDownloadManager.DownloadItem<DownloadContent, DownloadExtra>?> {
        val downloadItem = remember { mutableStateOf<IDownloadManager.DownloadItem<DownloadContent, DownloadExtra>?>(null) }
        DisposableEffect(this) {
            val job = viewModelScope.launch(Dispatchers.IO) {
                if (downloadable != null) {
                    // Keeps the state in sync with the download manager until the effect is disposed
                    while(isActive) {
                        var newDownloadItem: IDownloadManager.DownloadItem<DownloadContent, DownloadExtra>? = null
                        mutex.lock(null)
                        try {
                            newDownloadItem = downloadManager.getDownloadItem(downloadable.downloadId() ?: "")
                        } finally {
                            mutex.unlock(null)
                        }
                        // Writing only on change keeps the state from being assigned on every
                        // pass, since the loop repeats as fast as yield allows.
                        if (newDownloadItem != downloadItem.value) {
                            downloadItem.value = newDownloadItem
                        }
                        // yield is the only suspension point in the loop, letting cancellation and
                        // other coroutines run between polls; there is no delay here.
                        yield()
                    }
                }
            }
            onDispose {
                job.cancel()
            }
        }
        return downloadItem
    }

    @Composable
    fun downloadQueueSizeAsState(): State<Int>{

        // -1 means no size has been read yet; the first poll replaces it with whatever the manager
        // reports.
        val queueSize = remember { mutableStateOf(-1) }
        DisposableEffect(this) {
            // This job runs in GlobalScope rather than viewModelScope, so clearing the view model
            // does not stop it; only onDispose cancels it.
            val job = GlobalScope.launch(Dispatchers.IO) {
                while(isActive) {
                    var queueSize2: Int = downloadManager.getDownloadQueueSize()
                    if(queueSize2 != queueSize.value) {
                        queueSize.value = queueSize2
                    }
                    // With a 300 ms pause between polls, the state trails the real queue size by
                    // about that much plus the time of the call.
                    delay(300)

                }
            }
            onDispose {
                job.cancel()
            }
        }
        return queueSize
    }

    /**
     * Returns before the use case runs; the outcome is not reported to the caller.
     */
    fun resumeDownload(downloadable: Downloadable) {
        viewModelScope.launch(Dispatchers.IO) {
            useCaseScheduler.execute(resumeDownloadUseCase, ResumeDownloadUseCase.Params(downloadable))
        }
    }

    fun pauseDownload(downloadable: Downloadable) {
         viewModelScope.launch(Dispatchers.IO) {
            useCaseScheduler.execute(pauseDownloadUseCase, PauseDownloadUseCase.Params(downloadable))
        }
    }

    /**
     * counter is passed unchanged to DeleteSeriesDownloadUseCase and may be null; the method
     * returns before the deletion runs.
     */
    fun removeAllDownload(programId: String, counter: Int?) {
        Log.i(logTag, "removeAllDownload: $programId $counter")
        viewModelScope.launch(Dispatchers.IO) {
            useCaseScheduler.execute(deleteSeriesDownloadUseCase,DeleteSeriesDownloadUseCase.Params(
                programId,
                counter
            ))
        }
    }

    /**
     * Unlike the launch-based actions, the caller suspends until the cancel use case finishes on
     * the IO dispatcher.
     */
    suspend fun removeDownload(downloadable: Downloadable){
        return withContext(Dispatchers.IO) {
            useCaseScheduler.execute(cancelDownloadUseCase, CancelDownloadUseCase.Params(downloadable))
        }
    }

    /**
     * Content with no availableUntil date counts as never expiring and returns false without
     * querying the download manager. Otherwise both conditions must hold: for example,
     * availableUntil yesterday with a stored item gives true, and availableUntil tomorrow gives
     * false.
     */
    suspend fun contentIsExpiredAndDownloaded(content: ContentItem): Boolean {
        return if (content.availableUntil() == null) {
            false
        } else {
            val downloadItem = downloadManager.getDownloadItem(content.downloadId() ?: "")
            content.availableUntil()!! < Date() &&  downloadItem != null
        }

    }

    /**
     * Applies the same rule to ContentDetails, whose availableUntil is compared without a null
     * check, so the manager is queried on every call.
     */
    suspend fun contentIsExpiredAndDownloaded(content: ContentDetails): Boolean {
        val downloadItem = downloadManager.getDownloadItem(
            content.downloadId() ?: ""
        )
        return content.availableUntil() < Date() && downloadItem != null
    }

    fun startDownload(downloadable: Downloadable, partialDownloadLimit: Long?) {
        // Only a setting that equals false stops the method here; the download otherwise launches
        // asynchronously.
        if (appContainer.downloadSettings().isDownloadEnabled() == false) return

            viewModelScope.launch(Dispatchers.IO) {
                val downloadItem: IDownloadManager.DownloadItem<DownloadContent, DownloadExtra>? =
                    useCaseScheduler.execute(startDownloadUseCase, StartDownloadUseCase.Params(
                        downloadable, partialDownloadLimit
                    ))
            }

    }

    /**
     * Starts downloads for one season of a program through StartProgramDownloadUseCase without
     * waiting for the result.
     */
    fun startProgramDownload(programId: String, seasonId: String ) {
        viewModelScope.launch(Dispatchers.IO) {
            useCaseScheduler.execute(startProgramDownloadUseCase,StartProgramDownloadUseCase.Params(programId,seasonId))

        }
    }
}
