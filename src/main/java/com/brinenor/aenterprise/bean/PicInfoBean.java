package com.brinenor.aenterprise.bean;

/**
 * One photo of a real-estate case's documents: its file name (slot or group name, "_", the time
 * taken), where and when it was taken. Kept as JSON in the evidence's file list.
 */
public class PicInfoBean {

    /**
     * The slot or group name, then "_", then the time taken. The name part tells which slot the
     * photo fills.
     */
    private String file_name;

    /**
     * Both coordinates default to 0.0 when never set, and 0,0 is a real point on the map.
     */
    private double longitude;

    private double latitude;

    private String address;

    /**
     * Start and end times are kept as written. Nothing here checks that end comes after start.
     */
    private String start_time;

    private String end_time;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
