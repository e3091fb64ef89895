/*
 * Holds this module's data-binding property IDs; the only one is the catch-all _all at 0.
 */
package com.velnemex.ethanol.page;

public class BR {
  public static final int _all = 0;
}
