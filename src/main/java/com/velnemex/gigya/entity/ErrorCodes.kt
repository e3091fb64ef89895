package com.velnemex.gigya.entity

/**
 * Numeric codes read from GigyaError.errorCode. GigyaErrorException matches them in when
 * expressions, so each value must stay unique: a duplicate would make the later branch
 * unreachable. Codes with no branch there, such as the session and dynamic field codes, fall back
 * to the default message, which depends on the social network used for login.
 */
object ErrorCodes {

    /**
     * A required parameter is missing.
     */
    const val CODE_MISSING_REQUIRED_PARAMETER = 400002

    /**
     * Dynamic fields validation error.
     */
    const val CODE_DYNAMIC_FIELDS_VALIDATION = 400024

    /**
     * A unique field already exists.
     */
    const val CODE_UNIQUE_IDENTIFIER_EXISTS = 400003

    /**
     * Invalid parameter value was received.
     */
    const val CODE_INVALID_PARAMETER_VALUE = 400006

    /**
     * Validation Failed.
     */
    const val CODE_VALIDATION = 400009

    /**
     * No valid session.
     */
    const val CODE_NO_VALID_SESSION = 403012

    /**
     * SessionExpired.
     */
    const val CODE_SESSION_EXPIRED = 403011

    /**
     * Session not found.
     */
    const val CODE_SESSION_NOT_FOUND = 403005

    /**
     * Password change is required.
     */
    const val CODE_PENDING_PASSWORD_CHANGE = 403100

    /**
     * Account login ID is missing.
     */
    const val CODE_ACCOUNT_MISSING_LOGIN_ID = 206003

    /**
     * Account is disabled and cannot login.
     */
    const val CODE_ACCOUNT_DISABLED = 403041

    /**
     * Login IDs that come from different social providers were conflicted.
     */
    const val CODE_IDENTITIES_WERE_CONFLICTED = 206004

    /**
     * Permission denied.
     */
    const val CODE_PERMISSION_DENIED = 403007

    /**
     * Account is pending registration.
     */
    const val CODE_ACCOUNT_PENDING_REGISTRATION = 206001

    /**
     * Account is pending verification.
     */
    const val CODE_ACCOUNT_PENDING_VERIFICATION = 206002

    /**
     * Login ID already exists.
     */
    const val CODE_LOGIN_IDENTIFIER_EXISTS = 403043

    /**
     * The provided password was previously used, and is not allowed to be reused.
     */
    const val CODE_OLD_PASSWORD_USED = 401030

    /**
     * The login ID is not a valid identifier.
     */
    const val CODE_INVALID_LOGIN_ID = 403042

    /**
     * Account is temporarily locked out.
     */
    const val CODE_ACCOUNT_TEMPORARILY_LOCKED_OUT = 403120

    /**
     * Account was flagged as under-13-years-old user.
     */
    const val CODE_UNDER_13_YEARS_OLD_USER = 403044

    /**
     * Account has no associated loginID account.
     */
    const val CODE_NO_ACCOUNT_LINKED_TO_LOGIN = 403047

    /**
     * An email address was specified, but it is not verified.
     */
    const val CODE_EMAIL_NOT_VERIFIED = 400028

}
