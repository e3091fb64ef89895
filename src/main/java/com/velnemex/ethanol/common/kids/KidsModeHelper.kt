package com.velnemex.ethanol.common.kids

import android.content.Context
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.preferencesDataStore

// Preferences store holding the kids mode settings
private val Context.datastore by preferencesDataStore("Kids")
/**
 * Key names are stored on disk, so renaming one drops previously saved values.
 */
private val IS_ONBOARDING_ALREADY_DISPLAYED_KEY = PreferencesKeys.booleanKey("kids.isOnboardingAlreadyDisplayed")
private val IS_SECURED_KEY = PreferencesKeys.booleanKey("kids.isSecured")
