package com.brinenor.aenterprise.listener;

/**
 * A location fix for a capture: where it was taken.
 */
public interface CallBackLocationInteraction {

    /**
     * Longitude comes first, before latitude; swapping them moves the place.
     */
    void callBackLocation(double longitude, double latitude, String address);
}
