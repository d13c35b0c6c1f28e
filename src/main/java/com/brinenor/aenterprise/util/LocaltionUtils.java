/*
 * Starts and stops location updates through one static listener and passes each fix, with a
 * geocoded address, to whichever callback was registered last. startLocation picks a provider,
 * registers the listener on the main looper and replays the last known fix at once. stopLocation
 * and release unregister the listener. Callbacks and listener are static, so every screen shares
 * them, and release clears them only for the screen that set them.
 */
package com.brinenor.aenterprise.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.listener.CallBackLocationInteraction;

import java.util.List;
import java.util.Locale;

/**
 * The device's location for the capture screens: one shared listener (the last one set wins),
 * fixes on the main thread from the GPS or network provider, with the address where the geocoder
 * has one. With no permission or no provider on, the error listener is told.
 */
public class LocaltionUtils {

    /**
     * The instance holds no state of its own; every member it reaches is static.
     */
    private static final LocaltionUtils INSTANCE = new LocaltionUtils();
    private static CallBackLocationInteraction callBack;
    private static OnLocalError onLocalError;

    public interface OnLocalError {
        void onerrorLocal();
    }

    /**
     * One shared object, so removeUpdates in stopLocation finds the same listener that
     * requestLocationUpdates registered.
     */
    private static final LocationListener LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static LocaltionUtils getInstance() {
        return INSTANCE;
    }

    public static void setCallBackLocationInteraction(CallBackLocationInteraction interaction) {
        callBack = interaction;
    }

    public static void seterrorlocal(OnLocalError error) {
        onLocalError = error;
    }

    public static void startLocation() {
        Context context = BaseApplication.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // Without fine-location permission no provider is chosen, which ends in the error callback
        // below; GPS is preferred, and network is used only when GPS is off.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
        }
        if (provider == null) {
            if (onLocalError != null) {
                onLocalError.onerrorLocal();
            }
            return;
        }
        // Asks for updates at most every 1000 ms with no minimum distance, delivered on the main
        // thread.
        manager.requestLocationUpdates(provider, 1000, 0, LISTENER, Looper.getMainLooper());
        Location last = manager.getLastKnownLocation(provider);
        // A cached fix is reported right away so the screen need not wait for the first update,
        // though that fix may be old.
        if (last != null) {
            report(last);
        }
    }

    public static void stopLocation() {
        LocationManager manager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(LISTENER);
    }

    /** Stops the updates and forgets the listeners, if they are still the given screen's. */
    public static void release(Object screen) {
        // Identity check, so a screen that has since been replaced as callback cannot stop the
        // newer screen's updates.
        if (callBack == screen) {
            stopLocation();
            callBack = null;
            onLocalError = null;
        }
    }

    private static void report(Location location) {
        // Stays empty if the geocoder throws or finds nothing, so the callback still receives the
        // coordinates.
        String address = "";
        try {
            List<Address> found = new Geocoder(BaseApplication.getContext(), Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBack != null) {
            // This callback takes longitude before latitude.
            callBack.callBackLocation(location.getLongitude(), location.getLatitude(), address);
        }
    }
}
