/*
 * A mutable holder for a mobile number and an IMEI. It can be built empty through the no-argument
 * constructor and then filled with the setters. It can also be filled in one call through the
 * two-argument constructor.
 */
package models;

public class MobileDetails {
    private String mobileNo;
    private String imei;

    public MobileDetails() {}

    public MobileDetails(String mobileNo, String imei) {
        this.mobileNo = mobileNo;
        this.imei = imei;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getImei() {
        return imei;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
