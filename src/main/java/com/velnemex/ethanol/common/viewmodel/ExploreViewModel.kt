/*
 * Runs a search and publishes the results as page widgets. querySearch runs the search use case
 * through the scheduler in viewModelScope on the IO dispatcher, so the work is cancelled when the
 * ViewModel is cleared.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.usecase.data.GetSearchUseCase
import com.velnemex.ethanol.repository.auvio.data.PageWidgetItem
import com.velnemex.ethanol.repository.auvio.data.Search
import com.velnemex.farkit.usecase.IUseCaseScheduler

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExploreViewModel @Inject constructor(

        private val useCaseScheduler: IUseCaseScheduler,
        private val getSearchUseCase: GetSearchUseCase

): ViewModel() {

    val widgets: MutableLiveData<List<PageViewModel.PageWidget>> = MutableLiveData()


    fun querySearch(searchQuery: String){
        viewModelScope.launch(Dispatchers.IO){
            val search: Search = useCaseScheduler.executeAsync(
                    getSearchUseCase,
                    GetSearchUseCase.Request(
                        searchQuery
                    )
            )
            // postValue is used because this runs off the main thread; each result widget keeps
            // only its title and type in the descriptor, and the other descriptor fields are left
            // blank.
            widgets.postValue(search.widgets.map { PageViewModel.PageWidget(desc = PageWidgetItem(it.title,"",it.type,""), content = it, null) })
        }
    }

}
