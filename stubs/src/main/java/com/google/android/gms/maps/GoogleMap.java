// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps Android API), not the real
// library. There is no renderer: each added marker is shown as a plain TextView row (its title,
// and its snippet on a second line when it has one) in the map fragment's view, and a click on
// that row stands for a click on the marker's info window.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final LinearLayout markerViews;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(LinearLayout markerViews) {
        this.markerViews = markerViews;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        TextView row = new TextView(markerViews.getContext());
        row.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
        row.setPadding(24, 16, 24, 16);
        row.setTextSize(16);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        markerViews.addView(row);
        return marker;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }
}
