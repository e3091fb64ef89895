// Stand-in for Airship's Autopilot (com.urbanairship, not served here): the app's subclass, named by
// the manifest's `com.urbanairship.autopilot` meta-data, is built by UAirship.takeOff, which then
// calls onAirshipReady once. The base does nothing.
package com.urbanairship

open class Autopilot {
    open fun onAirshipReady(airship: UAirship) {
    }
}
