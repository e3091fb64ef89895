/*
 * Gives Hilt a DeviceInfo built from the application context. The type is tablet or mobile from a
 * boolean resource, the model is emulator when isSimulator() is true and default otherwise, and
 * the UUID comes from CommonTools. The provider has no scope annotation, so it runs again for each
 * injection.
 */
package com.velnemex.ethanol.mobile

import android.content.Context

import com.velnemex.ethanol.common.DeviceInfo
import com.velnemex.ethanol.common.DeviceModel
import com.velnemex.ethanol.common.DeviceType
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.farkit.tools.isSimulator

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class DeviceModule {

    @Provides
    fun provideDeviceInfo(
        @ApplicationContext
        context: Context,
    ): DeviceInfo {
        // The value comes from whichever resource qualifier matches the current device
        // configuration.
        val type = if (context.resources.getBoolean(R.bool.is_tablet)) {
            DeviceType.TABLET
        } else {
            DeviceType.MOBILE
        }
        val model = if (isSimulator()) DeviceModel.EMULATOR else DeviceModel.DEFAULT
        val deviceUUID = CommonTools.getDeviceUUID(context)
        return DeviceInfo(
            type,
            model,
            deviceUUID,
        )
    }
}
