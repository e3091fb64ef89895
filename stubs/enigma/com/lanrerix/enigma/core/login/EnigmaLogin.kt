// Stand-in for the Enigma player SDK: the login entry point. The app logs in through its own repository and
// hands the token over in a Session, so this only keeps its business unit and the handler its callbacks would use.
package com.lanrerix.enigma.core.login

import android.os.Handler
import com.lanrerix.enigma.core.businessunit.BusinessUnit

class EnigmaLogin(val businessUnit: BusinessUnit) {
    constructor(customerName: String, businessUnitName: String) : this(BusinessUnit(customerName, businessUnitName))

    private var handler: Handler? = null

    fun setCallbackHandler(handler: Handler) {
        this.handler = handler
    }
}
