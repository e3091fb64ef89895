/*
 * Distinguishes a default device from an emulator with two constants.
 */
package com.velnemex.ethanol.common

enum class DeviceModel {
    DEFAULT,
    EMULATOR
}
