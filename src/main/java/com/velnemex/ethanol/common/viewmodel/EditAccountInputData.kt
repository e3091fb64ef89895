/*
 * Holds the edit-account form's input as Compose mutable states, so screens that read them
 * recompose on change, and validates that input. validateForm swaps in a fresh all-false error
 * object, then flags an empty first or last name; no other field is checked.
 */
package com.velnemex.ethanol.common.viewmodel

import androidx.compose.runtime.mutableStateOf

import com.velnemex.gigya.entity.Gender

import java.util.Date

class EditAccountInputData {
    var email = mutableStateOf<String>("")
    var password = mutableStateOf<String>("")
    var firstName = mutableStateOf<String>("")
    var lastName = mutableStateOf<String>("")
    var address = mutableStateOf<String>("")
    var zip = mutableStateOf<String>("")
    var city = mutableStateOf<String>("")
    var countryIsoCode = mutableStateOf<String>("")
    var prefix = mutableStateOf<String>("")
    var phoneNumber = mutableStateOf<String>("")
    var birthDateStr = mutableStateOf<String>("")
    var birthDate = mutableStateOf<Date?>(null)
    var gender = mutableStateOf<Gender>(Gender.MALE)

    var inputError = EditAccountInputHasError()

    fun validateForm() : Boolean {
        inputError = EditAccountInputHasError(
            firstName = false,
            lastName = false,
            address = false,
        )

        var valid = true

        // A name of only spaces has length above zero and passes.
        if (this.firstName.value.length == 0) {
            inputError.firstName = true
            valid = false
        }

        if (this.lastName.value.length == 0) {
            inputError.lastName = true
            valid = false
        }

        // True only when both names are non-empty.
        return valid
    }
}
