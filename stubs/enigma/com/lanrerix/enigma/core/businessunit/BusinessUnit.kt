// Stand-in for the Enigma player SDK: the customer and business unit that exposure paths are built from.
package com.lanrerix.enigma.core.businessunit

class BusinessUnit(val customerName: String, val businessUnitName: String)
