/*
 * Holds the account form's fields, each defaulting to empty; the name fields are val, so they
 * cannot be changed after construction.
 */
package com.velnemex.ethanol.common.viewmodel

data class EditAccountData(
    val firstName: String = "",
    val lastName: String = "",
    var address: String = "",
    var city: String = "",
    var zip: String = "",
    var country: String = "",
    var gender: String = "",
    var phones: List<Any> = emptyList(),
    var birthDay: String = "",
    var birthMonth: String = "",
    var birthYear: String = "",
    var prefix: String = "",
)
