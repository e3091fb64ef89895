/*
 * Declares the id constant _all, value 0, which DataBinderMapperImpl maps back to the string
 * "_all".
 */
package com.velnemex.ethanol.mobile;

public class BR {
  public static final int _all = 0;
}
