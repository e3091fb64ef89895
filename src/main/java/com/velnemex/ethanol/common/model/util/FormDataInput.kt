/*
 * Wraps each form field's value in a Compose MutableState, so composables that read value
 * recompose when the state changes.
 */
package com.velnemex.ethanol.common.model.util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.Date

/**
 * The private constructor limits subclasses to the nested types below. Because state is a var, a
 * whole new MutableState can be swapped in, and value then reads from the new one.
 */
sealed class FormDataInput<T> private constructor(var state: MutableState<T>) {
    val value get(): T {
        return state.value
    }

    class Email(value: String) : FormDataInput<String>(mutableStateOf(value))
    class Password(value: String) : FormDataInput<String>(mutableStateOf(value))
    class OldPassword(value: String) : FormDataInput<String>(mutableStateOf(value))
    class ConfirmPassword(value: String) : FormDataInput<String>(mutableStateOf(value))
    /**
     * Birthday is the only nullable field, and null is its default in FormData.
     */
    class Birthday(timestamp: Date?) : FormDataInput<Date?>(mutableStateOf(timestamp))
    class Firstname(value: String) : FormDataInput<String>(mutableStateOf(value))
    class Lastname(value: String) : FormDataInput<String>(mutableStateOf(value))
    class Checked(value: Boolean) : FormDataInput<Boolean>(mutableStateOf(value))
    class Location(value: String) : FormDataInput<String>(mutableStateOf(value))
}
