// Stand-in for Google Play services (com.google.android.gms): a line on the map. remove() takes it
// out of the map's list of lines.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final List<Polyline> map;

    /**
     * Made by GoogleMap.addPolyline; map is that map's list of lines.
     */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.points = new ArrayList<>(options.getPoints());
        this.map = map;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        map.remove(this);
    }
}
