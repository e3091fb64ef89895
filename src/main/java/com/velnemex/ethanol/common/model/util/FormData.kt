/*
 * Groups all fields of a form into one value, each in its own FormDataInput subclass, so a
 * Password cannot be passed where an Email is expected.
 */
package com.velnemex.ethanol.common.model.util

import com.velnemex.ethanol.common.model.util.FormDataInput.Birthday
import com.velnemex.ethanol.common.model.util.FormDataInput.Checked
import com.velnemex.ethanol.common.model.util.FormDataInput.ConfirmPassword
import com.velnemex.ethanol.common.model.util.FormDataInput.Email
import com.velnemex.ethanol.common.model.util.FormDataInput.Firstname
import com.velnemex.ethanol.common.model.util.FormDataInput.Lastname
import com.velnemex.ethanol.common.model.util.FormDataInput.Location
import com.velnemex.ethanol.common.model.util.FormDataInput.OldPassword
import com.velnemex.ethanol.common.model.util.FormDataInput.Password

/**
 * The defaults give an empty form: empty strings, a null birthday and unchecked consent. Since
 * each wrapper holds a MutableState, copy() shares the same wrapper instances unless a field is
 * replaced.
 */
data class FormData(
    val email: Email = Email(""),
    val password: Password = Password(""),
    val oldPassword: OldPassword = OldPassword(""),
    val confirmPassword: ConfirmPassword = ConfirmPassword(""),
    val birthday: Birthday = Birthday(null),
    val consent: Checked = Checked(false),
    val firstname: Firstname = Firstname(""),
    val lastname: Lastname = Lastname(""),
    val location: Location = Location("")
)
