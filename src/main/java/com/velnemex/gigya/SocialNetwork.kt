/*
 * Closed set of social networks, each carrying the identifier string Gigya uses.
 */
package com.velnemex.gigya

sealed class SocialNetwork(val gigyaId: String) {

    object FACEBOOK : SocialNetwork("facebook")

    object GOOGLE : SocialNetwork("google")

}
