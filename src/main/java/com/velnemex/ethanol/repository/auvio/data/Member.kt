/*
 * Pairs a name with its role, both as non-null strings.
 */
package com.velnemex.ethanol.repository.auvio.data

data class Member(val role: String, val name: String)
