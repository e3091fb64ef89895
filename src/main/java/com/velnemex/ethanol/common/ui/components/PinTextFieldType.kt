/*
 * Singleton cases naming each PIN entry field in the create and modify flows, including
 * confirmation entries.
 */
package com.velnemex.ethanol.common.ui.components

sealed class PinTextFieldType {
    object ModifyPinCurrent : PinTextFieldType()
    object ModifyPinNew : PinTextFieldType()
    object ModifyPinNewConfirmation : PinTextFieldType()
    object CreatePin : PinTextFieldType()
    object CreatePinConfirmation : PinTextFieldType()
}
