/*
 * Builds one Auvio repository and the user-agent string passed to it, using the application
 * context and the injected device info. The init block maps the device form factor twice. It maps
 * once to a lowercase label for the user agent and once to the repository's own device type. It
 * then hands both, with the device id and device name, to the repository. Both values are fixed
 * for the lifetime of the instance.
 */
package com.velnemex.ethanol.common

import android.app.Application
import android.content.Context
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.repository.auvio.IAuvioRepository
import com.velnemex.ethanol.repository.auvio.impl.AuvioRepositoryImpl
import com.velnemex.gigya.service.GigyaService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RepositoryCollection @Inject constructor(
    @ApplicationContext context: Context,
    deviceInfo: DeviceInfo
) {
    val auvioRepository: IAuvioRepository

    val userAgent: String

    init {

        val type = when (deviceInfo.type) {
            DeviceType.TABLET -> "tablet"
            DeviceType.TV -> "tv"
            DeviceType.MOBILE -> "phone"
        }

        val deviceType = when (deviceInfo.type) {
            DeviceType.TABLET -> AuvioRepositoryImpl.DeviceType.Tablet
            DeviceType.TV -> AuvioRepositoryImpl.DeviceType.STB
            DeviceType.MOBILE -> AuvioRepositoryImpl.DeviceType.Mobile
        }

        // Keeps only the major and minor parts of the version name. For example, 2.14.3 on a phone
        // gives Android-phone-2.14. A missing name falls back to 0.0.0, so a TV gives
        // Android-tv-0.0.
        userAgent = "Android-$type-${
            (CommonTools.appVersionName(context) ?: "0.0.0").split(".").take(2)
                .joinToString(".")
        }"

        // AUVIO
        auvioRepository = AuvioRepositoryImpl(
            context = context,
            userAgent = this.userAgent,
            gigyaService = GigyaService(application = context as Application),
            deviceId = deviceInfo.id,
            deviceName = CommonTools.getDeviceName(context),
            deviceType = deviceType
        )
    }
}
