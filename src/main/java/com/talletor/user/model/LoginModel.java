/*
 * Gathers a set of status flags, codes, tier and region values alongside the profile data
 * inherited from ApplicationDataModel. It re-declares the parent's profile accessors so that each
 * one reads or writes the inherited field directly. Nothing is computed or checked: every getter
 * returns the stored value and every setter overwrites it, so unset booleans read false, ints 0
 * and strings null. Callers fill it field by field and read it back the same way.
 */
package com.talletor.user.model;

import com.talletor.common.model.ApplicationDataModel;

public class LoginModel extends ApplicationDataModel {


    /**
     * Package-private, so other classes in this package can set these without the accessors. Their
     * getters are named isIs..., so a bean-style mapper sees properties such as isForgetPassword
     * rather than forgetPassword.
     */
    boolean IsForgetPassword, IsFirstTimeLogin, IsGroupOwner, IsLoginSuccess, IsLogoutSuccess;

    /**
     * Private, unlike the flags above, so only isOTPVerified and setOTPVerified reach it from
     * outside.
     */
    private boolean OTPVerified;

    String ActivationChannel, LastLoginDateTime, MemberStatus,MemberShipTierName;

    String UUID;

    /**
     * TierId, RegionalCountry and RegionalLanguage are stored as bare ints, and nothing here maps
     * them to names. MemberShipTierName is kept separately from TierId, so the two can disagree
     * unless the caller sets both.
     */
    int Code, Flag, TierId, RegionalCountry, RegionalLanguage;

    /**
     * Held as ints rather than booleans, so callers compare them with numbers; any value, not just
     * 0 or 1, is stored exactly as given.
     */
    private int ConcurrentLogin,IsDelinquent,ThresholdReached,PasswordExpired;

    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getConcurrentLogin() {
        return ConcurrentLogin;
    }

    public void setConcurrentLogin(int concurrentLogin) {
        ConcurrentLogin = concurrentLogin;
    }

    public int getIsDelinquent() {
        return IsDelinquent;
    }

    public void setIsDelinquent(int isDelinquent) {
        IsDelinquent = isDelinquent;
    }

    public boolean isOTPVerified() {
        return OTPVerified;
    }

    public void setOTPVerified(boolean OTPVerified) {
        this.OTPVerified = OTPVerified;
    }

    public int getPasswordExpired() {
        return PasswordExpired;
    }

    public void setPasswordExpired(int passwordExpired) {
        PasswordExpired = passwordExpired;
    }

    public int getThresholdReached() {
        return ThresholdReached;
    }

    public void setThresholdReached(int thresholdReached) {
        ThresholdReached = thresholdReached;
    }

    /**
     * The getter name is the boolean is prefix followed by the field name as is, which gives
     * isIsForgetPassword.
     */
    public boolean isIsForgetPassword() {
        return IsForgetPassword;
    }

    public void setIsForgetPassword(boolean isForgetPassword) {
        IsForgetPassword = isForgetPassword;
    }

    /**
     * Overrides the parent accessor with a direct read of the inherited Prefix field, so whatever
     * the parent version does is replaced for LoginModel instances; the same holds for each
     * overridden accessor below.
     */
    @Override
    public String getPrefix() {
        return Prefix;
    }

    @Override
    public void setPrefix(String prefix) {
        this.Prefix = prefix;
    }


    @Override
    public String getFirstName() {
        return FirstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    @Override
    public String getLastName() {
        return LastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.LastName = lastName;
    }

    @Override
    public int getCartCount() {
        return CartCount;
    }

    @Override
    public void setCartCount(int cartCount) {
        this.CartCount = cartCount;
    }

    @Override
    public String getMobile() {
        return Mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    @Override
    public String getAuthkey() {
        return Authkey;
    }

    @Override
    public void setAuthkey(String authkey) {
        this.Authkey = authkey;
    }


    public boolean isIsLogoutSuccess() {
        return IsLogoutSuccess;
    }

    public void setIsLogoutSuccess(boolean isLogoutSuccess) {
        IsLogoutSuccess = isLogoutSuccess;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getActivationChannel() {
        return ActivationChannel;
    }

    public void setActivationChannel(String activationChannel) {
        ActivationChannel = activationChannel;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }


    @Override
    public String getDOB() {
        return DOB;
    }

    @Override
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    @Override
    public String getEmailID() {
        return EmailID;
    }

    @Override
    public void setEmailID(String emailID) {
        this.EmailID = emailID;
    }

    /**
     * Flag and Code are separate ints with no link between them; setting one leaves the other
     * unchanged.
     */
    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public boolean isIsFirstTimeLogin() {
        return IsFirstTimeLogin;
    }

    public void setIsFirstTimeLogin(boolean isFirstTimeLogin) {
        IsFirstTimeLogin = isFirstTimeLogin;
    }

    public boolean isIsGroupOwner() {
        return IsGroupOwner;
    }

    public void setIsGroupOwner(boolean isGroupOwner) {
        IsGroupOwner = isGroupOwner;
    }

    public boolean isIsLoginSuccess() {
        return IsLoginSuccess;
    }

    public void setIsLoginSuccess(boolean isLoginSuccess) {
        IsLoginSuccess = isLoginSuccess;
    }

    public String getLastLoginDateTime() {
        return LastLoginDateTime;
    }

    public void setLastLoginDateTime(String lastLoginDateTime) {
        LastLoginDateTime = lastLoginDateTime;
    }

    /**
     * Returns the inherited MemberID as a long, while the other models here keep member ids as int
     * or String, so any conversion between them is up to the caller.
     */
    @Override
    public long getMemberID() {
        return MemberID;
    }

    @Override
    public void setMemberID(long memberID) {
        MemberID = memberID;
    }

    @Override
    public String getMemberName() {
        return MemberName;
    }

    @Override
    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    @Override
    public String getMembershipNo() {
        return MembershipNo;
    }

    @Override
    public void setMembershipNo(String membershipNo) {
        MembershipNo = membershipNo;
    }

    public String getMemberShipTierName() {
        return MemberShipTierName;
    }

    public void setMemberShipTierName(String memberShipTierName) {
        MemberShipTierName = memberShipTierName;
    }

    public String getMemberStatus() {
        return MemberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        MemberStatus = memberStatus;
    }

    @Override
    public String getPinCode() {
        return PinCode;
    }

    @Override
    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    /**
     * AvailablePoints is a double, so fractional balances are stored as given, subject to the
     * usual binary floating-point rounding.
     */
    @Override
    public double getAvailablePoints() {
        return AvailablePoints;
    }

    @Override
    public void setAvailablePoints(double availablePoints) {
        AvailablePoints = availablePoints;
    }

    public int getRegionalCountry() {
        return RegionalCountry;
    }

    public void setRegionalCountry(int regionalCountry) {
        RegionalCountry = regionalCountry;
    }

    public int getRegionalLanguage() {
        return RegionalLanguage;
    }

    public void setRegionalLanguage(int regionalLanguage) {
        RegionalLanguage = regionalLanguage;
    }

    public int getTierId() {
        return TierId;
    }

    public void setTierId(int tierId) {
        TierId = tierId;
    }


}
