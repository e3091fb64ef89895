/*
 * Wraps a Gigya SDK error as an exception and turns its numeric code into a string resource for
 * showing to the user. userErrorMessage switches on errorCode. Some branches then look deeper:
 * they search the localized message text, or parse the error's data field as JSON (errorDetails or
 * the validationErrors array). loginSocialNetwork is compared with SocialNetwork identifiers so
 * that existing-login errors and the fallback can name Facebook or Google. Parsing failures never
 * escape. They fall back to the default or validation message.
 */
package com.velnemex.gigya.entity

import androidx.annotation.StringRes
import com.velnemex.gigya.R
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.ErrorCodes.CODE_ACCOUNT_DISABLED
import com.velnemex.gigya.entity.ErrorCodes.CODE_ACCOUNT_MISSING_LOGIN_ID
import com.velnemex.gigya.entity.ErrorCodes.CODE_ACCOUNT_PENDING_VERIFICATION
import com.velnemex.gigya.entity.ErrorCodes.CODE_ACCOUNT_TEMPORARILY_LOCKED_OUT
import com.velnemex.gigya.entity.ErrorCodes.CODE_EMAIL_NOT_VERIFIED
import com.velnemex.gigya.entity.ErrorCodes.CODE_IDENTITIES_WERE_CONFLICTED
import com.velnemex.gigya.entity.ErrorCodes.CODE_INVALID_LOGIN_ID
import com.velnemex.gigya.entity.ErrorCodes.CODE_INVALID_PARAMETER_VALUE
import com.velnemex.gigya.entity.ErrorCodes.CODE_LOGIN_IDENTIFIER_EXISTS
import com.velnemex.gigya.entity.ErrorCodes.CODE_MISSING_REQUIRED_PARAMETER
import com.velnemex.gigya.entity.ErrorCodes.CODE_NO_ACCOUNT_LINKED_TO_LOGIN
import com.velnemex.gigya.entity.ErrorCodes.CODE_OLD_PASSWORD_USED
import com.velnemex.gigya.entity.ErrorCodes.CODE_PENDING_PASSWORD_CHANGE
import com.velnemex.gigya.entity.ErrorCodes.CODE_UNDER_13_YEARS_OLD_USER
import com.velnemex.gigya.entity.ErrorCodes.CODE_UNIQUE_IDENTIFIER_EXISTS
import com.velnemex.gigya.entity.ErrorCodes.CODE_VALIDATION
import com.gigya.android.sdk.network.GigyaError
import org.json.JSONObject

/**
 * The exception message is the localized message, or the raw data when that is null. Any
 * loginSocialNetwork value other than "facebook" or "google", including null, selects the generic
 * texts.
 */
open class GigyaErrorException(
    val gigyaError: GigyaError,
    val loginSocialNetwork: String? = null
) : Exception(gigyaError.localizedMessage ?: gigyaError.data) {

    val errorCode: Int
        get() = gigyaError.errorCode

    @get:StringRes
    val userErrorMessage: Int get() {
        return when (errorCode) {
            CODE_MISSING_REQUIRED_PARAMETER -> {
                val message = gigyaError.localizedMessage ?: ""
                // Substring checks are case-sensitive and run in order. For example, "Missing
                // required parameter: email, password" yields the missing-email text, because
                // email is tested before password.
                when {
                    message.isEmpty() -> R.string.user_account_error_missing_parameters
                    message.contains("loginID") || message.contains("email") -> R.string.user_account_error_missing_email
                    message.contains("password") -> R.string.user_account_error_missing_password
                    message.contains("firstname") -> R.string.user_account_error_missing_firstname
                    message.contains("lastname") -> R.string.user_account_error_missing_lastname
                    else -> R.string.user_account_error_missing_parameters
                }
            }
            CODE_VALIDATION -> {
                // Only the first validation error is used. When it is absent or unreadable, the
                // generic validation text is returned.
                getFirstValidationError()?.getUserErrorMessage()
                    ?: R.string.user_account_error_validation
            }
            CODE_INVALID_PARAMETER_VALUE -> {
                try {
                    // Null or malformed data makes JSONObject throw, and a missing errorDetails
                    // makes getString throw. Both land in the catch below.
                    val errorDetails = JSONObject(gigyaError.data).getString("errorDetails")
                    when {
                        errorDetails.contains("email") -> R.string.user_account_error_invalid_email
                        errorDetails.contains("password") -> R.string.user_account_error_invalid_password
                        else -> getDefaultErrorMessage()
                    }
                } catch (e: Exception) {
                    getDefaultErrorMessage()
                }
            }
            CODE_OLD_PASSWORD_USED -> R.string.user_account_error_old_password_used
            CODE_IDENTITIES_WERE_CONFLICTED,
            CODE_UNIQUE_IDENTIFIER_EXISTS,
            CODE_LOGIN_IDENTIFIER_EXISTS -> {
                // For example, loginSocialNetwork "google" picks the Google-specific
                // existing-login text.
                when (loginSocialNetwork) {
                    SocialNetwork.FACEBOOK.gigyaId -> R.string.user_account_error_existing_login_facebook
                    SocialNetwork.GOOGLE.gigyaId -> R.string.user_account_error_existing_login_google
                    else -> R.string.user_account_error_existing_login
                }
            }
            CODE_ACCOUNT_TEMPORARILY_LOCKED_OUT -> R.string.user_account_error_account_temporarily_locked_out
            CODE_ACCOUNT_MISSING_LOGIN_ID -> R.string.user_account_error_missing_login_identifier
            CODE_ACCOUNT_DISABLED -> R.string.user_account_error_account_disabled
            CODE_ACCOUNT_PENDING_VERIFICATION,
            CODE_EMAIL_NOT_VERIFIED -> R.string.user_account_error_pending_verification
            CODE_PENDING_PASSWORD_CHANGE -> R.string.user_account_error_pending_password_change
            CODE_INVALID_LOGIN_ID -> R.string.user_account_error_invalid_credentials
            CODE_UNDER_13_YEARS_OLD_USER -> R.string.user_account_error_account_non_authorized
            CODE_NO_ACCOUNT_LINKED_TO_LOGIN -> R.string.user_account_error_no_account_linked_to_login
            else -> getDefaultErrorMessage()
        }
    }

    /**
     * Returns null on any failure: no data, no validationErrors array, an empty array where index
     * 0 throws, or a missing or non-integer errorCode. A missing fieldName becomes an empty string
     * through optString.
     */
    private fun getFirstValidationError(): ValidationError? {
        return try {
            val errors = JSONObject(gigyaError.data).getJSONArray("validationErrors")
            val firstErrorJson = errors.getJSONObject(0)
            val errorCode = firstErrorJson.getInt("errorCode")
            val fieldName = firstErrorJson.optString("fieldName")
            ValidationError(errorCode, fieldName)
        } catch (e: Exception) {
            null
        }
    }

    @StringRes
    private fun getDefaultErrorMessage(): Int {
        return when (loginSocialNetwork) {
            SocialNetwork.FACEBOOK.gigyaId -> R.string.user_account_error_facebook_login
            SocialNetwork.GOOGLE.gigyaId -> R.string.user_account_error_google_login
            else -> R.string.user_account_error_generic
        }
    }

    /**
     * Maps a nested validation entry's own code. Only an invalid-parameter entry whose fieldName
     * is exactly "password" gets the invalid-password text.
     */
    private class ValidationError(val errorCode: Int, val fieldName: String) {
        @StringRes
        fun getUserErrorMessage(): Int {
            return when (errorCode) {
                CODE_INVALID_PARAMETER_VALUE -> {
                    when (fieldName) {
                        "password" -> R.string.user_account_error_invalid_password
                        else -> R.string.user_account_error_validation
                    }
                }
                CODE_IDENTITIES_WERE_CONFLICTED,
                CODE_UNIQUE_IDENTIFIER_EXISTS,
                CODE_LOGIN_IDENTIFIER_EXISTS -> {
                    R.string.user_account_error_existing_login
                }
                else -> R.string.user_account_error_validation
            }
        }
    }

}
