/*
 * Names the three device form factors that RepositoryCollection maps to user-agent labels.
 */
package com.velnemex.ethanol.common

enum class DeviceType {
    TABLET,
    MOBILE,
    TV
}
