/*
 * Holds the data-binding id constant _all, fixed at zero.
 */
package com.quadevex.lahsd.xiaoriben;

public class BR {
  public static final int _all = 0;
}
