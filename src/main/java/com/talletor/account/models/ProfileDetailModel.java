/*
 * Serializable member profile bean extending ActivateMemberRequestModel, with contact, address,
 * identity and points fields. Most String getters turn a null field into "" and store it back, so
 * reading a field also changes it, and later reads, serialization included, see "" instead of
 * null. A few getters skip this step and can return null. Mobile is shared by the phone and mobile
 * accessor pairs, while other look-alike pairs, such as Email and EmailID, keep separate fields.
 */
package com.talletor.account.models;

import com.talletor.user.model.ActivateMemberRequestModel;

import java.io.Serializable;

/**
 * The fields are protected, so subclasses and same-package code can read them directly and see
 * null values that the getters would have replaced.
 */
public class ProfileDetailModel extends ActivateMemberRequestModel implements Serializable
{
    /**
     * BookingId_Encrypted and MemberID_Encrypted have no initializer and plain getters, so they
     * return null until set.
     */
    protected String BookingId_Encrypted,MemberID_Encrypted,ShiptoName;

    public void setShiptoName(String shiptoName)
    {
        ShiptoName = shiptoName;
    }

    /**
     * A null ShiptoName is replaced by "" on first read: setShiptoName(null) followed by
     * getShiptoName() returns "", and the field keeps that value.
     */
    public String getShiptoName()
    {
        if(ShiptoName==null)
        {
            ShiptoName="";
        }
        return ShiptoName;
    }

    public String getBookingId_Encrypted() {
        return BookingId_Encrypted;
    }

    public void setBookingId_Encrypted(String bookingId_Encrypted) {
        BookingId_Encrypted = bookingId_Encrypted;
    }

    /**
     * AddrLine1 and AddrLine2 start null and are separate from AddressLine1 to AddressLine4, so
     * setting one family leaves the other unchanged.
     */
    protected String AddrLine1;

    public void setAddrLine1(String addrLine1)
    {
        AddrLine1 = addrLine1;
    }

    public String getAddrLine1()
    {
        if(AddrLine1==null)
        {
            AddrLine1="";
        }
        return AddrLine1;
    }

    /**
     * Initialized to "" but can still become null through setEmailID; getEmailID restores "" in
     * that case.
     */
    protected String EmailID = "";

    public String getMemberID_Encrypted() {
        return MemberID_Encrypted;
    }

    public void setMemberID_Encrypted(String memberID_Encrypted) {
        MemberID_Encrypted = memberID_Encrypted;
    }

    /**
     * userName has no initializer and its getter returns it unchanged, so it may be null.
     */
    protected String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The "" initializers only cover construction; a later null passed to a setter is what the
     * getter's null check undoes.
     */
    protected String Address = "";

    /**
     * getAddress shows the normalizing pattern: check for null, store "", return the field, so
     * each read costs at most one write.
     */
    public String getAddress() {

        if (Address == null) {
            Address = "";
        }
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    protected String AddressLine1 = "";

    public String getAddressLine1() {
        if (AddressLine1 == null) {
            AddressLine1 = "";
        }
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    protected String AddressLine2 = "";

    public String getAddressLine2() {
        if (AddressLine2 == null) {
            AddressLine2 = "";
        }
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    protected String AddressLine3 = "";

    public String getAddressLine3() {
        if (AddressLine3 == null) {
            AddressLine3 = "";
        }
        return AddressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        AddressLine3 = addressLine3;
    }

    protected String AddressLine4 = "";

    public String getAddressLine4() {
        if (AddressLine4 == null) {
            AddressLine4 = "";
        }
        return AddressLine4;
    }

    public void setAddressLine4(String addressLine4) {
        AddressLine4 = addressLine4;
    }

    protected String Anniversarydate = "";

    public String getAnniversarydate() {
        if (Anniversarydate == null) {
            Anniversarydate = "";
        }
        return Anniversarydate;
    }

    public void setAnniversarydate(String anniversarydate) {
        Anniversarydate = anniversarydate;
    }

    /**
     * AuthKey starts as "" but its getter has no null check, so a null set later is returned as
     * null.
     */
    protected String AuthKey = "";

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    /**
     * Boxed, with a 0.0 default; after setAvailablePoints(null), getAvailablePoints returns null
     * because no check applies.
     */
    protected Double AvailablePoints = 0.0;

    public Double getAvailablePoints() {
        return AvailablePoints;
    }

    public void setAvailablePoints(Double availablePoints) {
        AvailablePoints = availablePoints;
    }

    protected String City = "";

    public String getCity() {
        if(City == null) {
            City = "";
        }
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    /**
     * CityID starts at -1 while CountryID starts at 0, so the unset value differs between these id
     * fields; StateID also starts at -1.
     */
    protected Integer CityID = -1;

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    protected String Company = "";

    public String getCompany() {
        if (Company == null) {
            Company = "";
        }
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    protected String Country = "";

    public String getCountry() {
        if(Country == null) {
            Country = "";
        }
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Boxed, with a 0 default, and its getter has no null guard.
     */
    protected Integer CountryID = 0;

    public Integer getCountryID() {
        return CountryID;
    }

    public void setCountryID(Integer countryID) {
        CountryID = countryID;
    }

    /**
     * Dates such as DateOfBirth and Anniversarydate are plain strings with no format check; an
     * unset date reads as "".
     */
    protected String DateOfBirth = "";

    public String getDateOfBirth() {

        if (DateOfBirth == null) {
            DateOfBirth = "";
        }
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    protected String Designation = "";

    public String getDesignation() {
        if(Designation == null) {
            Designation = "";
        }
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getEmailID() {

        if (EmailID == null) {
            EmailID = "";
        }
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    protected String FirstName = "";

    public String getFirstName() {
        if (FirstName == null) {
            FirstName = "";
        }
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    protected String Gender = "";

    public String getGender() {

        if (Gender == null) {
            Gender = "";
        }
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    protected String HomeNumber = "";

    public String getHomeNumber() {

        if (HomeNumber == null) {
            HomeNumber = "";
        }
        return HomeNumber;
    }

    public void setHomeNumber(String homeNumber) {
        HomeNumber = homeNumber;
    }

    /**
     * Boxed Boolean defaulting to false; a null set later is returned unchanged.
     */
    protected Boolean IsLive = false;

    public Boolean getIsLive() {
        return IsLive;
    }

    public void setIsLive(Boolean isLive) {
        IsLive = isLive;
    }

    protected String LastName = "";

    public String getLastName() {
        if (LastName == null) {
            LastName = "";
        }
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * LoginID starts null, but its getter normalizes it to "" in the same way as the initialized
     * fields.
     */
    protected String LoginID;

    public String getLoginID() {
        if (LoginID == null) {
            LoginID = "";
        }
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    /**
     * Primitive long, so it can never be null and reads 0 until set.
     */
    protected long MembershipNo = 0;

    public long getMembershipNo() {
        return MembershipNo;
    }

    public void setMembershipNo(long membershipNo) {
        MembershipNo = membershipNo;
    }

    protected String MiddleName = "";

    public String getMiddleName() {
        if (MiddleName == null) {
            MiddleName = "";
        }
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    /**
     * Mobile backs both setMobile/getMobile and setPhone/getPhone: after setPhone("x"),
     * getMobile() returns "x".
     */
    protected String Mobile = "";

    public String getMobile() {

        if (Mobile == null) {
            Mobile = "";
        }
        return Mobile;
    }

    public void setPhone(String phone) {
        Mobile = phone;
    }

    /**
     * getPhone repeats getMobile's null check on the same field, so both always return the same
     * value.
     */
    public String getPhone() {

        if (Mobile == null) {
            Mobile = "";
        }
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    protected String Name = "";

    public String getName() {
        if (Name == null) {
            Name = "";
        }
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    protected String PinCode = "";

    public String getPinCode() {

        if (PinCode == null) {
            PinCode = "";
        }
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    /**
     * Zip is kept apart from PinCode; neither accessor pair reads or writes the other field.
     */
    protected String Zip = "";

    public String getZip() {

        if (Zip == null) {
            Zip = "";
        }
        return Zip;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    /**
     * Held as a single string and normalized to "" on read, like the other text fields.
     */
    protected String PreferredCategory = "";

    public String getPreferredCategory() {
        if (PreferredCategory == null) {
            PreferredCategory = "";
        }
        return PreferredCategory;
    }

    public void setPreferredCategory(String preferredCategory) {
        PreferredCategory = preferredCategory;
    }

    protected String Prefix = "";

    public String getPrefix() {
        if (Prefix == null) {
            Prefix = "";
        }
        return Prefix;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    protected String SecurityAnswer = "";

    public String getSecurityAnswer() {
        if (SecurityAnswer == null) {
            SecurityAnswer = "";
        }
        return SecurityAnswer;
    }

    public void setSecurityAnswer(String securityAnswer) {
        SecurityAnswer = securityAnswer;
    }

    /**
     * Boxed Integer starting at 0; no check maps a later null back to 0.
     */
    protected Integer SecurityQuestionID = 0;

    public Integer getSecurityQuestionID() {
        return SecurityQuestionID;
    }

    public void setSecurityQuestionID(Integer securityQuestionID) {
        SecurityQuestionID = securityQuestionID;
    }

    protected String Spousename = "";

    public String getSpousename() {
        if (Spousename == null) {
            Spousename = "";
        }
        return Spousename;
    }

    public void setSpousename(String spousename) {
        Spousename = spousename;
    }

    protected String State = "";

    public String getState() {
        if (State == null) {
            State = "";
        }
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    protected Integer StateID = -1;

    public Integer getStateID() {
        return StateID;
    }

    public void setStateID(Integer stateID) {
        StateID = stateID;
    }

    protected String WorkPhone = "";

    public String getWorkPhone() {

        if (WorkPhone == null) {
            WorkPhone = "";
        }
        return WorkPhone;
    }

    public void setWorkPhone(String workPhone) {
        WorkPhone = workPhone;
    }

    /**
     * getEmail reads Email, a field separate from EmailID, so setEmailID does not change what this
     * method returns.
     */
    public String getEmail()
    {
        if(Email==null)
        {
            Email="";
        }
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Declared after its accessors and without an initializer, so it is null until set, or until
     * it is read through getEmail.
     */
    protected String Email;

    /**
     * Title starts null; getTitle replaces it with "" on first read.
     */
    protected String Title;

    public String getTitle()
    {
        if(Title==null)
        {
            Title="";
        }
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    /**
     * AddrLine2 pairs with AddrLine1 and starts null; getAddrLine2 normalizes it to "" on read.
     */
    protected String AddrLine2;

    public String getAddrLine2()
    {
        if(AddrLine2==null)
        {
            AddrLine2="";
        }
        return AddrLine2;
    }

    public void setAddrLine2(String addrLine2)
    {
        AddrLine2 = addrLine2;
    }
}
