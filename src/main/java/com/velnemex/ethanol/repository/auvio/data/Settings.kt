/*
 * Holds the settings as one immutable value: two menu lists, copywriting, a legal menu, several
 * service identifiers, and four notification display counts or day intervals.
 */
package com.velnemex.ethanol.repository.auvio.data

/**
 * No field is nullable, so every value must be supplied. The four incentive fields are plain Int,
 * and this class enforces no range on them.
 */
data class Settings(
    val menuItems: List<MenuItem>,
    val kidsMenuItems: List<MenuItem>,
    val copywriting: Copywriting,
    val gemiusPage: String,
    val gemiusPlayer: String,
    val gemiusEmbed: String,
    val smartAdsId: String,
    val chartbeatAccountId: String,
    val chartbeatSiteId: String,
    val menuLegals: Legals,
    val notificationsIncentiveNumberOfHardDisplay: Int,
    val notificationsIncentiveNumberOfSoftDisplay: Int,
    val notificationsIncentiveFrequencyHardDisplayDays: Int,
    val notificationsIncentiveFrequencySoftDisplayDays: Int,
)
