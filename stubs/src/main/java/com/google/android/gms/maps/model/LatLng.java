// Stand-in for com.google.android.gms.maps.model.LatLng (Google Maps Android API), not the real
// library. The real one needs Google Play services; this only holds the two coordinates.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Stored unchanged, while the real LatLng clamps latitude to ±90 and wraps longitude into
     * range.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
