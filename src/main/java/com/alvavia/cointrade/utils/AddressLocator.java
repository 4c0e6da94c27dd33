/*
 * Finds the device's most recent last-known location and reverse-geocodes it into city, district
 * and street, doing both on a shared background executor because Geocoder lookups can block.
 * locate starts the work, findAddress returns null at any failed step, and the result, null or
 * not, is posted to the listener on the main thread.
 */
package com.alvavia.cointrade.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.alvavia.cointrade.application.AppApplication;
import com.alvavia.cointrade.bean.AddressLocation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns the newest last-known location into an address, off the main thread.
 */
public class AddressLocator {

    public interface AddressLocationListener {
        /**
         * On the main thread; location is null when no location or no address was found.
         */
        void onLocationResult(AddressLocation location);
    }

    private final Context context;
    /**
     * Bound to the main looper so results reach the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AddressLocator(Context context) {
        this.context = context;
    }

    public void locate(final AddressLocationListener listener) {
        AppApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                final AddressLocation result = findAddress();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationResult(result);
                    }
                });
            }
        });
    }

    private AddressLocation findAddress() {
        Location location = lastKnownLocation();
        // Without a location or a Geocoder backend there is nothing to look up, so the listener
        // gets null.
        if (location == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            // Asks for at most one address; only the first is used.
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            AddressLocation result = new AddressLocation();
            // Any of these getters can return null when the geocoder lacks that detail, so the
            // fields may be partly empty.
            result.setCity(address.getLocality());
            result.setDistrict(address.getSubLocality());
            result.setStreet(address.getThoroughfare());
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The newest last-known location over the enabled providers, or null.
     */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        // getProviders(true) lists only enabled providers; a location replaces the current pick
        // only when its fix time is strictly later.
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // permission not granted: this provider gives nothing
            }
        }
        return newest;
    }
}
