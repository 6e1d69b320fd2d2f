/*
 * Stand-in for the Baidu map SDK, which can't be had here: PoiSearch, the place search. Instead of
 * Baidu's servers it searches a small fixed list of places read from the class-path resource
 * stub/baidu/places.json (stubs/resources/stub/baidu/places.json: uid, name, address, city, lat,
 * lng, tag). Results go to the listener on the main looper, as the real SDK calls back on the main
 * thread.
 *
 * Matching: a keyword matches a place whose name, address or tag contains it ("a$b" matches either
 * a or b, as Baidu's multi-keyword form). searchNearby keeps places within the radius of the centre
 * (haversine metres); searchInCity keeps places whose city equals the option's city, a trailing
 * "市" ignored on both sides. Pages count from 0. An empty page comes back as RESULT_NOT_FOUND with
 * an empty list.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** Class-path location of the place list. */
    static final String PLACES_RESOURCE = "stub/baidu/places.json";

    private static List<Place> sPlaces;

    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /** After destroy no more results are delivered and searches return false. */
    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.mLocation == null || option.mKeyword == null) {
            throw new IllegalArgumentException("option or location or keyword can not be null");
        }
        if (mDestroyed) {
            return false;
        }
        final LatLng centre = option.mLocation;
        int radius = option.mRadius > 0 ? option.mRadius : 1000;
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (place.matches(option.mKeyword)
                    && DistanceUtil.getDistance(centre, place.latLng()) <= radius) {
                found.add(place);
            }
        }
        if (option.mSortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(DistanceUtil.getDistance(centre, a.latLng()),
                            DistanceUtil.getDistance(centre, b.latLng()));
                }
            });
        }
        deliver(page(found, option.mPageNum, option.mPageCapacity));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.mCity == null || option.mKeyword == null) {
            throw new IllegalArgumentException("option or city or keyword can not be null");
        }
        if (mDestroyed) {
            return false;
        }
        String city = cityKey(option.mCity);
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (city.equals(cityKey(place.city)) && place.matches(option.mKeyword)) {
                found.add(place);
            }
        }
        deliver(page(found, option.mPageNum, option.mPageCapacity));
        return true;
    }

    private void deliver(final PoiResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnGetPoiSearchResultListener listener = mListener;
                if (!mDestroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    private static PoiResult page(List<Place> found, int pageNum, int pageCapacity) {
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(pageNum, 0) * capacity;
        List<PoiInfo> pois = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + capacity; i++) {
            pois.add(found.get(i).toPoiInfo());
        }
        return new PoiResult(pois);
    }

    private static String cityKey(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static synchronized List<Place> places() {
        if (sPlaces == null) {
            InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream(PLACES_RESOURCE);
            if (in == null) {
                throw new IllegalStateException("place list " + PLACES_RESOURCE
                        + " is not on the class path (stubs/resources)");
            }
            try {
                Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"));
                List<Place> list = new Gson().fromJson(reader,
                        new TypeToken<List<Place>>() { }.getType());
                sPlaces = list == null ? new ArrayList<Place>() : list;
            } finally {
                try {
                    in.close();
                } catch (java.io.IOException ignored) {
                    // nothing to do
                }
            }
        }
        return sPlaces;
    }

    /** One entry of places.json. */
    static final class Place {
        String uid;
        String name;
        String address;
        String city;
        double lat;
        double lng;
        String tag;

        LatLng latLng() {
            return new LatLng(lat, lng);
        }

        boolean matches(String keyword) {
            for (String k : keyword.split("\\$")) {
                String word = k.trim();
                if (word.isEmpty()
                        || contains(name, word) || contains(address, word) || contains(tag, word)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean contains(String field, String word) {
            return field != null && field.contains(word);
        }

        PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = latLng();
            return info;
        }
    }
}
