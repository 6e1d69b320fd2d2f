/*
 * Stand-in for the Baidu location SDK, which can't be had here: LocationClient. There is no device
 * or location server; the fix comes from a setting. start() (when not already started) and
 * requestLocation() (while started) each deliver one BDLocation to the registered listeners, posted
 * on the main looper (so a Robolectric test sees it once the main looper idles); a client stopped
 * before the post runs delivers nothing.
 *
 * The fix is read from Java system properties each time one is delivered:
 *   fp.location.lat      latitude, default 26.0745
 *   fp.location.lng      longitude, default 119.2965
 *   fp.location.city     city, default "福州市" (an empty value gives a fix with no city/address)
 *   fp.location.address  address text, default "福建省福州市鼓楼区杨桥东路"
 * getLocType() is BDLocation.TypeNetWorkLocation (161, a successful network fix), radius 40 m.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    static final String PROP_LAT = "fp.location.lat";
    static final String PROP_LNG = "fp.location.lng";
    static final String PROP_CITY = "fp.location.city";
    static final String PROP_ADDRESS = "fp.location.address";

    static final double DEFAULT_LAT = 26.0745;
    static final double DEFAULT_LNG = 119.2965;
    static final String DEFAULT_CITY = "福州市";
    static final String DEFAULT_ADDRESS = "福建省福州市鼓楼区杨桥东路";

    private final Context mContext;
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    /** A listener already registered is not added twice. */
    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) {
            throw new IllegalStateException("please set a non-null listener");
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        postFix();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Asks for one more fix. Returns 0 when a fix is on its way, 1 when the client is not started,
     * 2 when no listener is registered (the real SDK's codes).
     */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        if (mListeners.isEmpty()) {
            return 2;
        }
        postFix();
        return 0;
    }

    private void postFix() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = currentFix();
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** The fix described by the fp.location.* system properties (or their defaults). */
    static BDLocation currentFix() {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(doubleProperty(PROP_LAT, DEFAULT_LAT));
        location.setLongitude(doubleProperty(PROP_LNG, DEFAULT_LNG));
        location.setRadius(40f);
        String city = System.getProperty(PROP_CITY, DEFAULT_CITY);
        if (city.trim().isEmpty()) {
            location.setCity(null);
            location.setAddrStr(null);
        } else {
            location.setCity(city);
            location.setAddrStr(System.getProperty(PROP_ADDRESS, DEFAULT_ADDRESS));
        }
        return location;
    }

    private static double doubleProperty(String name, double defaultValue) {
        String value = System.getProperty(name);
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
