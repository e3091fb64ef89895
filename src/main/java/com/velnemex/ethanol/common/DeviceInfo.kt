/*
 * Bundles a device's form factor, model kind and identifier into one value.
 */
package com.velnemex.ethanol.common

data class DeviceInfo(val type: DeviceType, val model: DeviceModel, val id: String)
