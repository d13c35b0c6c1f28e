/*
 * Holds one evidence record and maps it onto the local table Matterinfo through xUtils
 * annotations, keyed by the crttime string rather than by the id column. Fields marked @Column are
 * persisted; ownerUserId, fileUrl, name, filepath, cameraDeviceId, cameraDeviceName and codecSize
 * carry no annotation, so they live only in the object and its Java serialized form. A Parcel
 * constructor rebuilds the twenty fields from crttime through detailAddress in a fixed order.
 * Everything else is plain getters and setters with no checks, so nulls and zero defaults pass
 * straight through.
 */
package com.brinenor.aenterprise.bean;

import android.os.Parcel;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** 一般采集证据 */
@Table(name = "Matterinfo")
public class MattersEvidence implements Serializable {

    /**
     * Primary key of the table: rows are matched by this string, so two records with equal crttime
     * values address the same row.
     */
    @Column(isId = true, name = "crttime")
    private String crttime;
    @Column(name = "duration")
    private String duration;
    @Column(name = "forensicId")
    private int forensicId;
    @Column(name = "mattersType")
    private String mattersType;
    @Column(name = "fixtime")
    private String fixtime;
    @Column(name = "clerkUserId")
    private long clerkUserId;
    @Column(name = "evname")
    private String evname;
    @Column(name = "filesize")
    private long filesize;
    /**
     * An ordinary column despite its name; the key is crttime, so this value plays no part in
     * identifying the row.
     */
    @Column(name = "id")
    private long id;
    @Column(name = "digest")
    private String digest;
    @Column(name = "usersign")
    private String usersign;
    @Column(name = "timesign")
    private String timesign;
    @Column(name = "timedigest")
    private String timedigest;
    @Column(name = "createTime")
    private String createTime;
    @Column(name = "localFile")
    private String localFile;

    // 取证包唯一标识符UUID
    @Column(name = "evidencePackageUUID")
    private String evidencePackageUUID;

    // 取证方式
    @Column(name = "obtainWay")
    private String obtainWay;

    // 经度
    @Column(name = "longitude")
    private double longitude;

    // 纬度
    @Column(name = "latitude")
    private double latitude;

    // 详细地址
    @Column(name = "detailAddress")
    private String detailAddress;

    /**
     * 用户ID
     */
    private long ownerUserId;

    /**
     * 网页url
     */
    private String fileUrl;
    /**
     * 名称(用户取证包)
     */
    private String name;
    /**
     * 保存证据文件保存目录
     */
    private String filepath;
    /**
     * json文件路径集合
     */
    @Column(name = "fileListJson")
    private String fileListJson;

    /**
     * 开始时间来源
     */
    @Column(name = "startTimeSource")
    private String startTimeSource;

    /**
     * 结束时间来源
     */
    @Column(name = "endTimeSource")
    private String endTimeSource;

    /**
     * 固定时间来源
     */
    @Column(name = "fixTimeSource")
    private String fixTimeSource;

    /**
     * 视频结束时间(视频时间戳取证)
     */
    @Column(name = "endTime")
    private String endTime;

    /**
     * 摄像头来源类型
     */
    private String cameraDeviceId;
    /**
     * 摄像头名称
     */
    private String cameraDeviceName;
    /**
     * 视频大小（时间戳取证）
     */
    private long codecSize;

    /**
     * 是否需要进行离线时间戳上传
     */
    @Column(name = "isNeedUp")
    private String isNeedUp;


    public long getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    /**
     * The whole list is kept as one JSON string; this class never parses it, so its format is up
     * to the code that writes and reads it.
     */
    public String getFileListJson() {
        return fileListJson;
    }

    public void setFileListJson(String fileListJson) {
        this.fileListJson = fileListJson;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * cameraDeviceId and cameraDeviceName are not columns, so both come back null after a table
     * read.
     */
    public String getCameraDeviceId() {
        return cameraDeviceId;
    }

    public void setCameraDeviceId(String cameraDeviceId) {
        this.cameraDeviceId = cameraDeviceId;
    }

    public String getCameraDeviceName() {
        return cameraDeviceName;
    }

    public void setCameraDeviceName(String cameraDeviceName) {
        this.cameraDeviceName = cameraDeviceName;
    }

    /**
     * codecSize is not a column either; it reads back as 0 after a table load, as does any record
     * where it was never set.
     */
    public long getCodecSize() {
        return codecSize;
    }

    public void setCodecSize(long codecSize) {
        this.codecSize = codecSize;
    }

    /**
     * Stored as text, not a boolean, so any caller testing it must compare against the same string
     * that was written.
     */
    public String getIsNeedUp() {
        return isNeedUp;
    }

    public void setIsNeedUp(String isNeedUp) {
        this.isNeedUp = isNeedUp;
    }

    /**
     * longitude is a primitive double, so an unset location reads back as 0.0 rather than null,
     * and a missing coordinate cannot be told apart from a real zero.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Same as longitude: latitude defaults to 0.0 when never set.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public MattersEvidence() {
    }

    /**
     * Reads values in exactly this order and with these types: strings, except forensicId as int,
     * clerkUserId, filesize and id as longs, and longitude and latitude as doubles. Whatever wrote
     * the parcel must match it field for field, or later values shift and come back wrong.
     * fileListJson, the time-source fields, endTime, isNeedUp and the non-column fields are not
     * read and keep their defaults.
     */
    protected MattersEvidence(Parcel in) {
        crttime = in.readString();
        duration = in.readString();
        forensicId = in.readInt();
        mattersType = in.readString();
        fixtime = in.readString();
        clerkUserId = in.readLong();
        evname = in.readString();
        filesize = in.readLong();
        id = in.readLong();
        digest = in.readString();
        usersign = in.readString();
        timesign = in.readString();
        timedigest = in.readString();
        createTime = in.readString();
        localFile = in.readString();
        evidencePackageUUID = in.readString();
        obtainWay = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        detailAddress = in.readString();
    }


    public String getEvidencePackageUUID() {
        return evidencePackageUUID;
    }

    public void setEvidencePackageUUID(String evidencePackageUUID) {
        this.evidencePackageUUID = evidencePackageUUID;
    }

    public String getObtainWay() {
        return obtainWay;
    }

    public void setObtainWay(String obtainWay) {
        this.obtainWay = obtainWay;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getUsersign() {
        return usersign;
    }

    public void setUsersign(String usersign) {
        this.usersign = usersign;
    }

    public String getTimesign() {
        return timesign;
    }

    public void setTimesign(String timesign) {
        this.timesign = timesign;
    }

    public String getTimedigest() {
        return timedigest;
    }

    public void setTimedigest(String timedigest) {
        this.timedigest = timedigest;
    }

    /**
     * clerkUserId is a long while forensicId is an int; both default to 0 when unset.
     */
    public long getClerkUserId() {
        return clerkUserId;
    }

    public void setClerkUserId(long clerkUserId) {
        this.clerkUserId = clerkUserId;
    }

    public String getEvname() {
        return evname;
    }

    public void setEvname(String evname) {
        this.evname = evname;
    }

    /**
     * filesize is a long, so sizes beyond the int range fit; 0 means either an empty file or a
     * value never set.
     */
    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFixtime() {
        return fixtime;
    }

    public void setFixtime(String fixtime) {
        this.fixtime = fixtime;
    }

    /**
     * Returns the key; giving a stored object a new crttime through setCrttime points later saves
     * at a different row.
     */
    public String getCrttime() {
        return crttime;
    }

    public void setCrttime(String crttime) {
        this.crttime = crttime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMattersType() {
        return mattersType;
    }

    public void setMattersType(String mattersType) {
        this.mattersType = mattersType;
    }

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }


}
