/*
 * Holds a station's coordinates as strings; one constructor fills id and station_id, the other
 * fills station_id with begin and end station names, and each leaves the other's fields null.
 */
package com.mivenia.amaderrel;

public class T_Location {


    private String id, latitude, longitude, station_id, b_station, e_station;

    public T_Location(String id, String latitude, String longitude, String station_id) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.station_id = station_id;
    }


    /**
     * id stays null here, so getId returns null for objects built this way unless setId is called.
     */
    public T_Location(String station_id, String latitude, String longitude, String b_station, String e_station) {

        this.station_id = station_id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.b_station = b_station;
        this.e_station = e_station;
    }


    public String getB_station() {
        return b_station;
    }

    public String getE_station() {
        return e_station;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setB_station(String b_station) {
        this.b_station = b_station;
    }

    public void setE_station(String e_station) {
        this.e_station = e_station;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    @Override
    public String toString() {
        // Only id, coordinates and station_id are printed; b_station and e_station are left out
        // even when set.
        return "Location{" +
                "id='" + id + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", station_id='" + station_id + '\'' +
                '}';
    }


}
