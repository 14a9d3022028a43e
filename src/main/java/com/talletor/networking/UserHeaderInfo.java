/*
 * Holds device and user details as plain strings in one shared instance. getInstance creates that
 * instance on first call and returns the same object afterwards. getUserHeaderInfo returns
 * whatever is stored, which is null before any creation, and setUserHeaderInfo replaces it, so
 * later getInstance calls return the new object.
 */
package com.talletor.networking;

public class UserHeaderInfo {

    /**
     * Shared instance; it stays null until getInstance or setUserHeaderInfo assigns it.
     */
    private static UserHeaderInfo userHeaderInfo;

    public static UserHeaderInfo getUserHeaderInfo() {
        return userHeaderInfo;
    }

    public static void setUserHeaderInfo(UserHeaderInfo userHeaderInfo) {
        UserHeaderInfo.userHeaderInfo = userHeaderInfo;
    }

    public String getDeviceManufacturer() {
        return DeviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        DeviceManufacturer = deviceManufacturer;
    }

    public String getIMSI() {
        return IMSI;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    /**
     * Creates an empty holder on first use; every field starts null until its setter is called.
     */
    public static UserHeaderInfo getInstance(){
        if (userHeaderInfo!=null){
            return userHeaderInfo;
        }else return userHeaderInfo= new UserHeaderInfo();
    }

    private String AppVersion;
    private String UserLat;
    private String UserLang;
    private String DeviceName;
    private String DeviceManufacturer;
    private String AndoidOSVersion;
    private String IMEI;
    private String IMSI;
    private String ProfileId;

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String AppVersion) {
        this.AppVersion = AppVersion;
    }

    public String getUserLat() {
        return UserLat;
    }

    public void setUserLat(String UserLat) {
        this.UserLat = UserLat;
    }

    public String getUserLang() {
        return UserLang;
    }

    public void setUserLang(String UserLang) {
        this.UserLang = UserLang;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }

    public String getAndoidOSVersion() {
        return AndoidOSVersion;
    }

    public void setAndoidOSVersion(String AndoidOSVersion) {
        this.AndoidOSVersion = AndoidOSVersion;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public void setProfileId(String ProfileId) {
        this.ProfileId = ProfileId;
    }


}
