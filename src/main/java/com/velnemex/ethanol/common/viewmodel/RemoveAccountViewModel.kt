/*
 * Deletes the current account and then ends the session by handing three use cases to the
 * scheduler on a background coroutine: remove, then logout, then a logged-user update with a null
 * request. deleteAccount returns before any of them run.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velnemex.ethanol.common.usecase.useraccount.LogoutUseCase
import com.velnemex.ethanol.common.usecase.useraccount.RemoveAccountUseCase
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.IUseCaseScheduler

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveAccountViewModel @Inject constructor(
    private val useCaseScheduler: IUseCaseScheduler,
    private val updateLoggedUserUseCase: UpdateLoggedUserUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val removeAccountUseCase: RemoveAccountUseCase

) : ViewModel() {
    private val TAG = "RemoveAccountViewModel"

    fun deleteAccount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                Log.i("RemoveAccount","delete Account")
                // Order matters as written: if this call throws, the logout and the logged-user
                // update are skipped.
                useCaseScheduler.executeAsync(removeAccountUseCase)
                useCaseScheduler.executeAsync(logoutUseCase)
                useCaseScheduler.executeAsync(updateLoggedUserUseCase, UpdateLoggedUserUseCase.Request(null))

            }catch (e : Exception){

                // Failures are only printed; the caller gets no result or error signal.
                e.printStackTrace()
            }

        }
    }


}
