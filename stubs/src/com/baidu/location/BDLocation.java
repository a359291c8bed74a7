// Stand-in for the Baidu location SDK (not served): one location result. locType is 61 for a GPS
// fix, 161 for a network fix and 62 when no location could be had; coorType names the coordinate
// system of latitude and longitude; city is filled when an address was asked for and found.
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private String city;
    private float direction = -1f;
    private String time;
    private String floor;
    private String buildingID;
    private String buildingName;
    private int parkAvailable;
    private String networkLocationType;
    private boolean indoorLocMode;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        coorType = other.coorType;
        city = other.city;
        direction = other.direction;
        time = other.time;
        floor = other.floor;
        buildingID = other.buildingID;
        buildingName = other.buildingName;
        parkAvailable = other.parkAvailable;
        networkLocationType = other.networkLocationType;
        indoorLocMode = other.indoorLocMode;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getCoorType() {
        return coorType;
    }

    void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }

    /**
     * In this stub, direction, time, floor, building id and name, parking state, network location
     * type and indoor mode have setters only and cannot be read back. The Baidu SDK's BDLocation
     * also has getters such as getDirection, getTime, getFloor and getBuildingName.
     */
    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setBuildingID(String buildingID) {
        this.buildingID = buildingID;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setParkAvailable(int parkAvailable) {
        this.parkAvailable = parkAvailable;
    }

    public void setNetworkLocationType(String networkLocationType) {
        this.networkLocationType = networkLocationType;
    }

    public void setIndoorLocMode(boolean indoorLocMode) {
        this.indoorLocMode = indoorLocMode;
    }
}
