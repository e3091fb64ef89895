/*
 * Wraps one Preferences DataStore that holds playback, notification and incentive settings. Reads
 * go through the Flow properties, which all wrap the same data flow and map every snapshot to one
 * typed value with its own default. Writes go through the suspend store functions, and each one
 * runs a single edit transaction. The keys in the companion set the names stored on disk.
 */
package com.velnemex.ethanol.common.viewmodel

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import java.util.Date

import kotlinx.coroutines.flow.Flow

class UserPreferencesManager(context: Context){
    private val TAG = UserPreferencesManager::class.java.simpleName
    private val mContext = context
    /**
     * Every manager instance shares the one DataStore held by the companion delegate, because
     * DataStore allows only one active instance per file.
     */
    private val mDataStore = mContext.applicationContext.datastore

    /**
     * These flows are cold: nothing is read until a collector starts, and a running collection
     * emits again whenever the stored preferences change.
     */
    val currentVideoLanguage: Flow<String> = VideoLanguageFlow(mDataStore.data)
    val currentSubtitlesLanguage: Flow<String> = SubtitleLanguageFlow(mDataStore.data)
    val currentReceiveAllNotifications: Flow<Boolean> = ReceiveAllNotificationsFlow(mDataStore.data)
    val currentGenericContent: Flow<Boolean> = GenericContentFlow(mDataStore.data)
    val currentMarketingContent: Flow<Boolean> = MarketingContentFlow(mDataStore.data)
    val currentWifiOnlyStatus: Flow<Boolean> = WifiOnlyFlow(mDataStore.data)
    val currentReduceDataStatus: Flow<Boolean> = ReduceDataFlow(mDataStore.data)
    val currentChainplayStatus: Flow<Boolean> = ChainPlayFlow(mDataStore.data)
    val currentIncentiveValidated: Flow<Boolean?> = IncentiveValidatedFlow(mDataStore.data)
    val currentIncentiveNumberOfDisplay: Flow<Int> = IncentiveNumberOfDisplayFlow(mDataStore.data)
    val currentIncentiveDateLastDisplay: Flow<Date> = LastDisplayDateFlow(mDataStore.data)

    /**
     * Each store function suspends until DataStore has committed the edit. Edits are serialized,
     * so concurrent calls do not lose each other's writes.
     */
    suspend fun storeVideoLanguage(value: String){
        mDataStore.edit { it.setVideoLanguage(value) }
    }

    suspend fun storeSubtitleLanguage(value: String){
        mDataStore.edit { it.setSubtitleLanguage(value) }
    }

    suspend fun storeReceiveAllNotifications(value: Boolean){
        mDataStore.edit { it.setReceiveAllNotifications(value) }
    }

    suspend fun storeWifiOnly(value: Boolean){
        mDataStore.edit { it.setWifiOnly(value) }
    }

    suspend fun storeGenericContent(value: Boolean){
        // The lambda form and the action-object form both hand edit a transform. It runs on a
        // mutable copy, and that copy is written only if the transform finishes without throwing.
        mDataStore.edit(StoreGenericContentAction(value))
    }

    suspend fun storeMarketingContent(value: Boolean){
        mDataStore.edit(StoreMarketingContentAction(value))
    }

    suspend fun storeReduceData(value: Boolean){
        mDataStore.edit { it.setReduceData(value) }
    }

    suspend fun storeChainPlay(value: Boolean){
        mDataStore.edit(StoreChainPlayAction(value))
    }

    suspend fun storeIncentiveValidated(value: Boolean){
        mDataStore.edit(StoreIncentiveValidatedAction(value))
    }

    suspend fun storeIncentiveNumberOfDisplay(value: Int){
        mDataStore.edit(StoreIncentiveNumberOfDisplayAction(value))
    }

    suspend fun storeIncentiveLastDisplay(value: Date){
        mDataStore.edit(StoreIncentiveLastDisplayAction(value))
    }

    companion object {

        /**
         * Declared once in the companion so that a single DataStore backs the file, since two
         * active instances on the same file make DataStore throw.
         */
        private val Context.datastore: DataStore<Preferences> by preferencesDataStore(name = "UserPlaybackSettings")

        /**
         * Key strings are the persisted names. Renaming one leaves values under the old name
         * unreadable, so the flows fall back to their defaults.
         */
        val VIDEO_LANGUAGE_KEY = stringPreferencesKey("Language.video")
        val SUBTITLE_LANGUAGE_KEY = stringPreferencesKey("Language.subtitle")

        val WIFI_ONLY_kEY = booleanPreferencesKey("Config.wifi")
        val REDUCE_DATA_kEY = booleanPreferencesKey("Config.data4g")
        val CHAINPLAY_kEY = booleanPreferencesKey("Config.chainplay")

        val RECEIVE_ALL_NOTIFICATIONS_KEY = stringPreferencesKey("Notification.receive_all_notifications")
        val GENERIC_CONTENT_KEY = stringPreferencesKey("Notification.generic_content")
        val MARKETING_CONTENT_KEY = stringPreferencesKey("Notification.marketing_content")

        val INCENTIVE_VALIDATED_KEY = booleanPreferencesKey("Notification.incentive_validated")
        val INCENTIVE_NUMBER_OF_DISPLAY_KEY = intPreferencesKey("Notification.incentive_number_of_display")
        /**
         * Stored as a Long because Preferences DataStore has no Date type.
         * currentIncentiveDateLastDisplay exposes it as a Date.
         */
        val INCENTIVE_NUMBER_LAST_DISPLAY = longPreferencesKey("Notification.incentive_number_last_display")


    }
}
