/*
 * Builds an account-edit body from a profile request and hands it to the repository. Fields go
 * into a profile map only when non-empty, a phone prefix goes into a separate data map, and both
 * maps are wrapped as JSON objects under the keys profile and data.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.UseCase
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetAccountUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection,
) : UseCase<SetAccountUseCase.Request, Unit>() {

    data class Request(
        val firstName: String,
        val lastName: String,
        val address: String,
        val city: String,
        val zip: String,
        val country: String,
        val gender: String,
        val phones: List<Any>,
        val birthDay: String,
        val birthMonth: String,
        val birthYear: String,
        val prefix: String? = null
    )

    override suspend fun run(request: Request?) {
        val profile = mutableMapOf<String, Any>()

        /**
         * firstName is always sent, even when empty, and a null request throws here.
         */
        profile["firstName"] = request!!.firstName
        if (request.lastName.isNotEmpty()) {
            profile["lastName"] = request.lastName
        }
        if (request.address.isNotEmpty()) {
            profile["address"] = request.address
        }
        if (request.city.isNotEmpty()) {
            profile["city"] = request.city
        }
        if (request.zip.isNotEmpty()) {
            profile["zip"] = request.zip
        }
        if (request.country.isNotEmpty()) {
            profile["country"] = request.country
        }
        if (request.gender.isNotEmpty()) {
            profile["gender"] = request.gender
        }
        if (request.phones.isNotEmpty()) {
            // Only the first phone is sent, as a single value rather than a list, and a null first
            // element becomes an empty string.
            val phone: Any = request.phones.first() ?: ""
            profile["phones"] = phone
        }
        if (request.birthDay.isNotEmpty()) {
            profile["birthDay"] = request.birthDay
        }
        if (request.birthMonth.isNotEmpty()) {
            profile["birthMonth"] = request.birthMonth
        }
        if (request.birthYear.isNotEmpty()) {
            profile["birthYear"] = request.birthYear
        }

        val data = mutableMapOf<String, Any>()
        /**
         * An empty prefix is dropped; otherwise every plus sign is removed and whitespace is
         * trimmed, so " +32 " becomes "32".
         */
        request.prefix?.let { if (it.isNotEmpty()) data["prefix"] = it.replace("+", "").trim() }

        /**
         * With no prefix, data is still sent as an empty JSON object.
         */
        val body = mutableMapOf<String, Any>().apply {
            put("profile", JSONObject(profile))
            put("data", JSONObject(data))
        }

        Log.i("editAccount", body.toString())

        repositoryCollection.auvioRepository.setAccount(body)
    }
}
