/*
 * Holds build metadata; string joins version name, version code, git hash and ram_api_version into
 * one line.
 */
package com.velnemex.ethanol.common.model

data class InternalBuildConfig(
    val debug: Boolean,
    val build_type: String,
    val flavor: String,
    val version_code: Int,
    val version_name: String,
    val git_hash: String,
    val ram_api_version: String
) {
    val string: String
        get() {
            // For example "1.2 (12) abc123 r5"; debug, build_type and flavor are left out.
            return "$version_name ($version_code) $git_hash $ram_api_version"
        }
}
