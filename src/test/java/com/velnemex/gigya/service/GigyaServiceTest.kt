package com.velnemex.gigya.service

import android.app.Application
import com.gigya.android.sdk.Gigya
import com.velnemex.gigya.R
import com.velnemex.gigya.entity.ErrorCodes
import com.velnemex.gigya.entity.GigyaErrorException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GigyaServiceTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun registersLogsInReadsAndWritesTheAccountAndLogsOut() = runBlocking {
        val email = "ann@example.be"
        val service = GigyaService(application)
        assertTrue(service.register("Ann", "Peeters", email, "secret1", "1000", 2, 3, 1990))
        service.resendEmail()

        // Before the email is verified, a login ends in pending verification and keeps the regToken.
        val pending = GigyaService(application)
        // A separate instance, so the pending state from this login stays apart from the
        // registering service.
        val pendingError = runCatching { pending.login(email, "secret1") }.exceptionOrNull()
        assertTrue(pendingError is PendingVerificationGigyaErrorException)
        pending.resendEmail()
        Gigya.getInstance(RTBFGigyaAccount::class.java).markVerified(email)

        try {
            service.login(email, "wrong")
            fail("a wrong password must not sign in")
        } catch (e: GigyaErrorException) {
            assertEquals(ErrorCodes.CODE_INVALID_LOGIN_ID, e.errorCode)
            // The failure carries both the error code and the string resource shown to the user,
            // and leaves no JWT.
            assertEquals(R.string.user_account_error_invalid_credentials, e.userErrorMessage)
        }
        assertNull(service.getJwt())

        val user = service.login(email, "secret1")
        assertEquals("Ann", user.firstName)
        assertFalse(user.isSocialLogin)
        assertNotNull(service.getJwt())

        service.setAccount(mapOf("profile" to """{"city":"Namur"}""", "data" to """{"belgian":true}"""))
        // Each updateUser call returns the updated user, and the later getAccount still shows
        // values from sign-up, setAccount and updateUser.
        val updated = service.updateUser(pinCode = "1234")
        assertEquals("1234", updated.pinCode)
        val renamed = service.updateUser(firstName = "Anne", phoneNumber = "0470123456")
        assertEquals("Anne", renamed.firstName)
        assertEquals("0470123456", renamed.phoneNumber)
        val account = service.getAccount()
        assertEquals(user.uid, account.uid)
        assertEquals("Namur", account.city)
        assertEquals("1000", account.zip)
        assertEquals(1990, account.dateOfBirth?.year)
        assertTrue(account.isBelgian)

        service.logout()
        assertNull(service.getJwt())
    }
}
