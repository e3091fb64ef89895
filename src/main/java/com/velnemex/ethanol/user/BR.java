/*
 * Declares one public constant, _all, whose value is always zero.
 */
package com.velnemex.ethanol.user;

public class BR {
  public static final int _all = 0;
}
