/*
 * Holds the single binding-variable id, _all, numbered 0, for data binding.
 */
package com.velnemex.auvio.player;

public class BR {
    public static final int _all = 0;
}
