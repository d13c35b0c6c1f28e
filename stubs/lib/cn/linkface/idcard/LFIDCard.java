// Stand-in for the LinkFace ID-card OCR SDK's LFIDCard (the SDK can't be had), written from the
// app's calls: the fields read off one ID card. Serializable, since a scan result is handed back
// through an Intent extra.
package cn.linkface.idcard;

import java.io.Serializable;

public class LFIDCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String number;
    private final String sex;
    private final String year;
    private final String month;
    private final String day;
    private final String address;
    private final String nation;
    private final String timelimit;
    private final String authority;

    public LFIDCard(String name, String number, String sex, String year, String month, String day,
                    String address, String nation, String timelimit, String authority) {
        this.name = name;
        this.number = number;
        this.sex = sex;
        this.year = year;
        this.month = month;
        this.day = day;
        this.address = address;
        this.nation = nation;
        this.timelimit = timelimit;
        this.authority = authority;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getSex() {
        return sex;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getAddress() {
        return address;
    }

    public String getNation() {
        return nation;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public String getAuthority() {
        return authority;
    }
}
