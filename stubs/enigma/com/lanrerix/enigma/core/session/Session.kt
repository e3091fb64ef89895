// Stand-in for the Enigma player SDK: holds the session token (and user id) the app got from its repository;
// every exposure call of the player sends it as its Bearer token.
package com.lanrerix.enigma.core.session

import com.lanrerix.enigma.core.businessunit.BusinessUnit

class Session(val sessionToken: String, val businessUnit: BusinessUnit, val userId: String)
