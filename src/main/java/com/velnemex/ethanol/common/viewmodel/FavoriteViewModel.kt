/*
 * Tracks whether one resource is a favorite for the UI. Each action starts a coroutine on the IO
 * dispatcher in viewModelScope and runs its use case through the scheduler. Add and remove then
 * query the favorites again, so isFavorite follows the result of the lookup rather than guessing.
 * Exceptions are logged and swallowed, leaving isFavorite at its last value.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.usecase.favorite.AddFavoriteUseCase
import com.velnemex.ethanol.common.usecase.favorite.GetFavoritesUseCase
import com.velnemex.ethanol.common.usecase.favorite.RemoveFavoriteUseCase
import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoriteViewModel @Inject constructor(
    private val useCaseScheduler: IUseCaseScheduler,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val getFavoritesUseCase: GetFavoritesUseCase,
    private val removeFavoriteUseCase: RemoveFavoriteUseCase
) : ViewModel() {

    private val TAG = FavoriteViewModel::class.java.simpleName

    var isFavorite = MutableLiveData<Boolean>()
    var isLoading = false

    /**
     * isFavorite becomes true when the get use case returns a FavoriteWidgetItem and false when it
     * returns null; postValue is needed because this runs off the main thread.
     */
    private suspend fun baseGetFavorites(resource: IResource) {
        val getRequest = GetFavoritesUseCase.Request(resource)
        // The cast throws if the scheduler returns any other non-null type, and each caller's
        // catch block logs that.
        val response =
            useCaseScheduler.executeAsync(getFavoritesUseCase, getRequest) as FavoriteWidgetItem?
        isFavorite.postValue(response != null)
    }

    fun addFavorite(resource: IResource) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val addRequest = AddFavoriteUseCase.Request(resource)
                useCaseScheduler.executeAsync(addFavoriteUseCase, addRequest)
                baseGetFavorites(resource)
            } catch (e: Exception) {
                Log.w(TAG, "addFavorite, exception", e)
            }
        }
    }

    fun getFavorites(resource: IResource) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                baseGetFavorites(resource)
            } catch (e: Exception) {
                Log.w(TAG, "getFavorites, exception", e)
            }
        }
    }

    fun removeFavorite(resource: IResource) {
        viewModelScope.launch(Dispatchers.IO) {
            // Skip while a previous removal is still running
            if (isLoading) return@launch
            // Set before the request and cleared after the try, so a removeFavorite call made
            // meanwhile returns without doing anything.
            isLoading = true
            try {
                val removeRequest = RemoveFavoriteUseCase.Request(resource)
                useCaseScheduler.executeAsync(removeFavoriteUseCase, removeRequest)
                baseGetFavorites(resource)
            } catch (e: Exception) {
                Log.w(TAG, "removeFavorite, exception", e)
            }
            // Reached after both success and a caught exception, so a failed removal does not
            // block later ones.
            isLoading = false
        }
    }

}
