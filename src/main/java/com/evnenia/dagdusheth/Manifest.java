/*
 * Keeps the MAPS_RECEIVE permission name as a single string constant.
 */
package com.evnenia.dagdusheth;

public final class Manifest { 
  public static final class permission {
    public static final String MAPS_RECEIVE="com.ays.dagdusheth.permission.MAPS_RECEIVE";
  }
}
