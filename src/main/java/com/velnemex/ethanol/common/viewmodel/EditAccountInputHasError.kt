/*
 * Per-field error flags set during form validation; each defaults to false.
 */
package com.velnemex.ethanol.common.viewmodel

class EditAccountInputHasError(
    var firstName : Boolean = false,
    var lastName : Boolean=false,
    var address : Boolean=false
) {}
