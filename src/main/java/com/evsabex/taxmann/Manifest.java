/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.evsabex.taxmann;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.evsabex.taxmann.permission.C2D_MESSAGE";
  }
}
