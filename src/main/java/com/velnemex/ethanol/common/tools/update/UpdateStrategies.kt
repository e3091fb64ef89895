/*
 * Maps the installed version to a strategy and rejects configs whose minVersion exceeds
 * currentVersion. Example with min 5, current 8 and blocked [6]: 4 or 6 must update, 7 may update,
 * and 8 is up to date.
 */
@file:JvmName("UpdateStrategyKt")

package com.velnemex.ethanol.common.tools.update

fun VersionsConfig.getUpdateStrategy(
    appVersion: Int
): UpdateStrategy = when {
    minVersion > currentVersion -> throw IllegalArgumentException("currentVersion must be equal or greater than minVersion")
    appVersion < minVersion || appVersion in blockedVersions -> UpdateStrategy.UpdateAvailable(
        updateVersion = currentVersion,
        isRequired = true
    )
    appVersion >= currentVersion -> UpdateStrategy.UpToDate
    else -> UpdateStrategy.UpdateAvailable(
        updateVersion = currentVersion,
        isRequired = false
    )
}
