/*
 * Contract for errors that carry a registration token for pending verification.
 */
package com.velnemex.gigya.entity

interface PendingVerificationException {
    val registrationToken: String
}
