/*
 * Holds a captured piece of evidence as plain fields, with a getter and setter for each that store
 * and return values unchanged, without parsing or checks. It converts and validates nothing, so
 * formats and meanings come only from whoever fills it.
 */
package com.brinenor.aenterprise.bean;

/**
 * The evidence that a capture screen hands back as JSON (matterjson); Home reads its forensic.
 * Times are "yyyy-MM-dd HH:mm:ss", durations in seconds.
 */
public class EvidenceTimebean {

    /**
     * Set and read as given; this class neither creates the UUID nor checks it.
     */
    private String evidencePackageUUID;
    /**
     * Kept as text in the format given in the class comment, so any time arithmetic has to parse
     * these strings first.
     */
    private String createTime;
    private String endTime;
    /**
     * Each time has its own source label, alongside a separate one for the fix time.
     */
    private String startTimeSource;
    private String endTimeSource;
    private String fixTimeSource;
    /**
     * The forensic id is held as a String.
     */
    private String strforensicId;
    /**
     * Two separate type fields; neither is derived from the other here, so a writer must fill each
     * one it needs.
     */
    private String eType;
    private String evidenceType;
    /**
     * File locations are stored as text and nothing here checks that the files exist.
     */
    private String path;
    private String videopath;
    private String otherpath;
    /**
     * Durations are Strings although they count seconds, so readers must parse them and handle
     * null or non-numeric text.
     */
    private String duration;
    private String pictartime;
    private String picduration;
    /**
     * A String field: any list it carries is encoded as one text value inside the outer JSON, and
     * the reader has to parse it a second time.
     */
    private String fileListJson;
    private String detailAddress;
    /**
     * Primitive doubles, so an unset coordinate reads as 0.0 while every unset String field reads
     * as null.
     */
    private double latitude;
    private double longitude;

    public String getEvidencePackageUUID() {
        return evidencePackageUUID;
    }

    public void setEvidencePackageUUID(String evidencePackageUUID) {
        this.evidencePackageUUID = evidencePackageUUID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTimeSource() {
        return startTimeSource;
    }

    public void setStartTimeSource(String startTimeSource) {
        this.startTimeSource = startTimeSource;
    }

    public String getEndTimeSource() {
        return endTimeSource;
    }

    public void setEndTimeSource(String endTimeSource) {
        this.endTimeSource = endTimeSource;
    }

    public String getFixTimeSource() {
        return fixTimeSource;
    }

    public void setFixTimeSource(String fixTimeSource) {
        this.fixTimeSource = fixTimeSource;
    }

    public String getStrforensicId() {
        return strforensicId;
    }

    public void setStrforensicId(String strforensicId) {
        this.strforensicId = strforensicId;
    }

    /**
     * The accessors for eType are named geteType and seteType, following the field name as
     * written.
     */
    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String getEvidenceType() {
        return evidenceType;
    }

    public void setEvidenceType(String evidenceType) {
        this.evidenceType = evidenceType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getOtherpath() {
        return otherpath;
    }

    public void setOtherpath(String otherpath) {
        this.otherpath = otherpath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPictartime() {
        return pictartime;
    }

    public void setPictartime(String pictartime) {
        this.pictartime = pictartime;
    }

    public String getPicduration() {
        return picduration;
    }

    public void setPicduration(String picduration) {
        this.picduration = picduration;
    }

    public String getFileListJson() {
        return fileListJson;
    }

    public void setFileListJson(String fileListJson) {
        this.fileListJson = fileListJson;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns 0.0 when never set, which looks the same as a real coordinate of 0.0.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
