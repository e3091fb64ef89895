package com.velnemex.gigya.service

import com.velnemex.gigya.entity.GigyaErrorException
import com.velnemex.gigya.entity.PendingVerificationException
import com.gigya.android.sdk.network.GigyaError

/**
 * Gigya error that also exposes the registration token.
 */
class PendingVerificationGigyaErrorException(
    gigyaError: GigyaError,
    override val registrationToken: String
) : GigyaErrorException(gigyaError), PendingVerificationException
