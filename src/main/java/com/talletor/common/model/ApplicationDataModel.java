/*
 * Serializable holder for the signed-in member's profile, session and points data, exposed through
 * getters and setters. Most accessors read or write one field directly, but a few derive their
 * result: getSalutation and getPointRate read from the nested member and points objects instead of
 * their own fields, getAvailablePoints clamps at zero, and isCCCustomer tests the customer type
 * code. Serializing an instance also serializes memberInformation and memberPointInfo, so both
 * must be Serializable or null at that time.
 */
package com.talletor.common.model;

import android.text.TextUtils;

import com.talletor.account.models.ProfileDetailModel;
import com.talletor.recharge.model.GetMemberAvailablePointsResponse;

import java.io.Serializable;

public class ApplicationDataModel implements Serializable {

    /**
     * Fields are protected, so subclasses can read and write them directly, bypassing the clamping
     * in getAvailablePoints.
     */
    protected String EmailID;

    protected String MiddleName;

    protected String LastName;

    protected String DOB;

    protected String MembershipNo;

    protected long MemberID;

    protected String UserName;

    protected String FirstName;

    protected String Authkey;

    protected String MemberName;

    protected String Mobile;

    protected int CartCount;

    /**
     * A float literal widened to double; the starting value is 0.0 either way.
     */
    protected double AvailablePoints = 0f;

    protected String CustomerTypeCode;

    protected boolean isUserActive;

    protected String currentDate;

    protected String MemberID_Encrypted;

    protected String Prefix;

    protected String PinCode;

    protected boolean isLogedin;

    protected boolean isAppClosed;

    /**
     * Source of the value getSalutation returns.
     */
    protected ProfileDetailModel memberInformation;

    /**
     * Written by setSalutation, but getSalutation reads memberInformation instead.
     */
    protected String salutation;

    protected GetMemberAvailablePointsResponse memberPointInfo;

    protected double userAvailableBalance;

    /**
     * Written by setPointRate, but getPointRate returns the rate from memberPointInfo instead.
     */
    protected double pointRate;

    /**
     * Unlike getAvailablePoints, this balance is returned as stored, negative values included.
     */
    public double getUserAvailableBalance() {
        return userAvailableBalance;
    }

    public void setUserAvailableBalance(double userAvailableBalance) {
        this.userAvailableBalance = userAvailableBalance;
    }

    public String getCustomerTypeCode() {
        return CustomerTypeCode;
    }

    public void setCustomerTypeCode(String customerTypeCode) {
        CustomerTypeCode = customerTypeCode;
    }

    public boolean isAppClosed() {
        return isAppClosed;
    }

    public void setAppClosed(boolean appClosed) {
        isAppClosed = appClosed;
    }

    public boolean isUserActive() {
        return isUserActive;
    }

    public void setUserActive(boolean userActive) {
        isUserActive = userActive;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getMemberID_Encrypted() {
        return MemberID_Encrypted;
    }

    public void setMemberID_Encrypted(String memberID_Encrypted) {
        MemberID_Encrypted = memberID_Encrypted;
    }

    public ProfileDetailModel getMemberInformation() {
        return memberInformation;
    }

    public void setMemberInformation(ProfileDetailModel memberInformation) {
        this.memberInformation = memberInformation;
    }

    public GetMemberAvailablePointsResponse getMemberPointInfo() {
        return memberPointInfo;
    }

    public void setMemberPointInfo(GetMemberAvailablePointsResponse memberPointInfo) {
        this.memberPointInfo = memberPointInfo;
    }

    public String getSalutation() {
        // With no member information the result is an empty string; otherwise it is whatever the
        // profile's prefix holds.
        if (memberInformation != null) {
            return memberInformation.getPrefix();
        }
        return "";
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public double getPointRate() {
        // Requires memberPointInfo to be set; with it null this call throws NullPointerException.
        return memberPointInfo.getPointRate();
    }

    public void setPointRate(double pointRate) {
        this.pointRate = pointRate;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAuthkey() {
        return Authkey;
    }

    public void setAuthkey(String authkey) {
        Authkey = authkey;
    }

    public String getMembershipNo() {
        return MembershipNo;
    }

    public void setMembershipNo(String membershipNo) {
        MembershipNo = membershipNo;
    }

    public long getMemberID() {
        return MemberID;
    }

    public void setMemberID(long memberID) {
        MemberID = memberID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public double getAvailablePoints() {
        // Negative balances read as zero: -15.5 gives 0, while 120.0 gives 120.0. NaN also gives
        // 0, because NaN > 0 is false.
        return AvailablePoints > 0 ? AvailablePoints : 0;
    }

    public void setAvailablePoints(double availablePoints) {
        AvailablePoints = availablePoints;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String dOB) {
        DOB = dOB;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getCartCount() {
        return CartCount;
    }

    public void setCartCount(int cartCount) {
        CartCount = cartCount;
    }

    /**
     * Returns this object's own Prefix field, which is separate from the profile prefix that
     * getSalutation uses.
     */
    public String getPrefix() {
        return Prefix;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public boolean isLogedin() {
        return isLogedin;
    }

    public void setIsLogedin(boolean logedin) {
        this.isLogedin = logedin;
    }

    public boolean isCCCustomer() {
        // Null and empty codes give false; otherwise the code is matched case-insensitively
        // against CC, so cc, Cc and CC all give true while CCX gives false.
        if (!TextUtils.isEmpty(CustomerTypeCode)) {
            return CustomerTypeCode.toLowerCase().equals("CC".toLowerCase());
        }
        return false;
    }
}
