package com.velnemex.farkit.network

import java.net.NetworkInterface
import java.util.Collections

object NetworkTools {
    /**
     * Return the MAC Address of the network interface given in param
     * @param interfaceName : The interface name to parse (eth0, en0, ...)
     * @param separator : MAC address parts separator (example: mySeparator = ":" ==> "01:23:45:67:89:AB")
     * @return the MAC address of interfaceName, return null if an error occured
     */
    @JvmOverloads
    fun getMACAddress(interfaceName: String?, separator: String = ""): String?
    {
        // Any exception while listing or reading interfaces gives null.
        try {
            // Récupère toutes les interfaces réseau
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())

            // Parcourt les interfaces jusqu'à trouver celle de nom interfaceName
            val interf = interfaces.firstOrNull { it.name.equals(interfaceName, true) } ?: return null

            interf.hardwareAddress?.let {
                // Dump les octets de l'adresse MAC dans une liste
                return it.toList().joinToString(separator) {
                    // Each byte prints as two uppercase hex digits, negative bytes unsigned: -1
                    // gives "FF".
                    value -> "%02X".format(value)
                }
            } ?: return null
        }
        catch (e: Exception) {


        }

        return null
    }
}
