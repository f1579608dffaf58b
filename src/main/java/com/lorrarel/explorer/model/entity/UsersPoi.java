package com.lorrarel.explorer.model.entity;

/**
 * A place added by the user, as the backend lists it back. Only the fact that the call succeeded
 * is used so far.
 */
public class UsersPoi {

    /**
     * The fields have no accessors here, so nothing in this class reads them.
     */
    private String title;
    private String phone;
    private String category;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
}
