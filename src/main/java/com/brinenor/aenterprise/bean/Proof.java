/*
 * Carries eleven request fields between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the fields in the same order and types, and CREATOR lets the platform
 * call that constructor when unparceling. The no-argument constructor plus setters build an
 * instance directly. Costs are kept as strings, so no arithmetic or format check happens here.
 */
package com.brinenor.aenterprise.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Proof implements Parcelable {

    /**
     * Fields have package access, so other classes in this package can read and write them without
     * the getters and setters.
     */
    String copyCost;
    int copyNum;
    String dept;
    int forensicId;
    String language;
    String matter;
    String notarialCost;
    int proposerId;
    String purpose;
    String totalCost;
    String useState;

    /**
     * Must read in the same order as writeToParcel: copyCost string, copyNum int, dept string,
     * forensicId int, four strings, proposerId int, then three strings. Adding a field means
     * adding it to both methods at the same position.
     */
    protected Proof(Parcel in) {
        copyCost = in.readString();
        copyNum = in.readInt();
        dept = in.readString();
        forensicId = in.readInt();
        language = in.readString();
        matter = in.readString();
        notarialCost = in.readString();
        proposerId = in.readInt();
        purpose = in.readString();
        totalCost = in.readString();
        useState = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Proof objects; newArray only
     * allocates, leaving each slot null.
     */
    public static final Creator<Proof> CREATOR = new Creator<Proof>() {
        @Override
        public Proof createFromParcel(Parcel in) {
            return new Proof(in);
        }

        @Override
        public Proof[] newArray(int size) {
            return new Proof[size];
        }
    };

    public Proof() {

    }

    public String getCopyCost() {
        return copyCost;
    }

    public void setCopyCost(String copyCost) {
        this.copyCost = copyCost;
    }

    public int getCopyNum() {
        return copyNum;
    }

    public void setCopyNum(int copyNum) {
        this.copyNum = copyNum;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public int getForensicId() {
        return forensicId;
    }

    public void setForensicId(int forensicId) {
        this.forensicId = forensicId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }

    public String getNotarialCost() {
        return notarialCost;
    }

    public void setNotarialCost(String notarialCost) {
        this.notarialCost = notarialCost;
    }

    public int getProposerId() {
        return proposerId;
    }

    public void setProposerId(int proposerId) {
        this.proposerId = proposerId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    /**
     * Zero means the parcel holds no file descriptors, which matches the strings and ints written
     * below.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. A null string is written as null and reads back as null, while an unset
     * int such as copyNum reads back as 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(copyCost);
        parcel.writeInt(copyNum);
        parcel.writeString(dept);
        parcel.writeInt(forensicId);
        parcel.writeString(language);
        parcel.writeString(matter);
        parcel.writeString(notarialCost);
        parcel.writeInt(proposerId);
        parcel.writeString(purpose);
        parcel.writeString(totalCost);
        parcel.writeString(useState);
    }
}
