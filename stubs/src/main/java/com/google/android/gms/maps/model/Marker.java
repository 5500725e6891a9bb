// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps Android API), not the real
// library. A marker here is only the values of the MarkerOptions it was added with; the public
// constructor exists only so the stand-in GoogleMap can make one.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
