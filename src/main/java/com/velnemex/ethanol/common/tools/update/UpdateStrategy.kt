/*
 * Result of a version check: up to date, or a newer version that may be mandatory.
 */
package com.velnemex.ethanol.common.tools.update

sealed interface UpdateStrategy {
    object UpToDate : UpdateStrategy
    data class UpdateAvailable(val updateVersion: Int, val isRequired: Boolean): UpdateStrategy
}
