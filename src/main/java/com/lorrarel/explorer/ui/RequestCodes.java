/*
 * Holds the int request codes that activities pass when starting a screen for a result, so the
 * callback can tell which request a result answers.
 */
package com.lorrarel.explorer.ui;

public class RequestCodes {

  public static final int REQUEST_NO_GOOGLE_SERVICES = 101;

  public static final int REQUEST_SELECT_PHOTO = 103;

  public static final int REQUEST_TAKE_PHOTO = 104;

  public static final int REQUEST_CHOOSE_LOCATION = 105;

  /**
   * NavigationListener passes this code when it opens ChooseCityActivity from the drawer.
   */
  public static final int REQUEST_CHOOSE_CITY = 106;

  public static final int REQUEST_CHOOSE_CATEGORY = 107;

  /**
   * Request for opening the location settings.
   */
  public static final int REQUEST_LOCATION_SETTINGS = 201;

}
