/*
 * ViewModel that turns an EPG page id into an app deep-link Uri. It gets the path from
 * GetEpgDeeplinkPathUseCase through the UseCaseScheduler.
 */
package com.velnemex.ethanol.common.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import epg.GetEpgDeeplinkPathUseCase
import logging.Logger
import usecase.UseCaseScheduler

class DeepLinkViewModel(
    private val useCaseScheduler: UseCaseScheduler,
    private val getEpgDeeplinkPathUseCase: GetEpgDeeplinkPathUseCase,
) : ViewModel() {

    private val tag = DeepLinkViewModel::class.java.simpleName

    /**
     * Returns null when the use case throws.
     */
    suspend fun getDeepLinkEpgPage(pageId: String): Uri? {
        val uri = try {
            val path = useCaseScheduler.execute(
                usCase = getEpgDeeplinkPathUseCase,
                params = GetEpgDeeplinkPathUseCase.Params(
                    pageId = pageId,
                ),
            )
            return Uri.parse("auvio://page$path")
        } catch (e: Exception) {
            // Any exception is logged and turned into a null result.
            Logger.e(tag, "Error loading the data error: $e", e)
            null
        }
        return uri
    }
}
