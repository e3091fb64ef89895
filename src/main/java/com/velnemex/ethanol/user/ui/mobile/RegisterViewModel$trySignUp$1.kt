package com.velnemex.ethanol.user.ui.mobile

import android.content.Context

import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.usecase.useraccount.SignUpWithPasswordUseCase
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel.UIEvent
import com.velnemex.gigya.entity.GigyaErrorException

import java.util.Date

internal suspend fun RegisterViewModel.trySignUp(
    birthday: Date,
    email: String,
    password: String,
    firstName: String,
    lastName: String,
    location: String,
    context: Context
) {
    try {
        // A null month stays null; otherwise e.g. 4 is sent as 5.
        val (dayInt, monthInt, yearInt) = CommonTools.dateToDayMonthYear(birthday)
        useCaseScheduler.executeAsync(
            useCase = signUpWithPasswordUseCase,
            SignUpWithPasswordUseCase.Request(
                email = email,
                password = password,
                firstName = firstName,
                lastName = lastName,
                birthdayDay = dayInt,
                // the request takes the month shifted by one
                birthdayMonth = monthInt?.plus(1),
                birthdayYear = yearInt,
                location = location
            )
        )
        // Emitted only when executeAsync returns without throwing.
        _eventFlow.emit(UIEvent.SuccessfulRegistration)
    } catch (ex: Exception) {
        // Gigya errors carry a string resource id resolved through context; other exceptions fall
        // back to toString() when message is null.
        if (ex is GigyaErrorException) {
            _eventFlow.emit(UIEvent.ShowErrorMessage(context.getString(ex.userErrorMessage)))
        } else _eventFlow.emit(UIEvent.ShowErrorMessage(ex.message ?: ex.toString()))
        ex.printStackTrace()
    }

}
