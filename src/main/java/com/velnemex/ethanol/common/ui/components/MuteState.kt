/*
 * Sealed two-state type whose muted and unmuted cases are singleton objects, so matches can be
 * exhaustive.
 */
package com.velnemex.ethanol.common.ui.components

sealed class MuteState {
    object Muted : MuteState()
    object UnMuted : MuteState()
}
