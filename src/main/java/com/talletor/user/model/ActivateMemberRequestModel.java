/*
 * Carries the inputs for a member activation as mutable properties: four int codes, several
 * identity strings, a card number, a boolean and two hash-named strings plus a password. Callers
 * fill it through the setters and read it back through the getters. Nothing here checks, converts
 * or derives a value, so an unset int reads 0, an unset boolean false and an unset string null.
 * Implementing Serializable lets an instance pass through Java object serialization with every
 * field, since none is transient.
 */
package com.talletor.user.model;

import java.io.Serializable;

public class ActivateMemberRequestModel implements Serializable {

    /**
     * Declared protected rather than private, so subclasses and classes in this package can read
     * or write these without going through the accessors.
     */
    protected int ActivationType, ETL_ProfileIDForEmail, ETL_ProfileIDForMobile, LoginType;

    protected String AccountNumber, CustomerID, BIN, CardType;

    protected String cardNumber;
    /**
     * Exposed through isAutoEnrollOnMaxGetMore, following the bean pattern for boolean getters.
     */
    protected boolean AutoEnrollOnMaxGetMore;


    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        this.CardType = cardType;
    }

    public int getETL_ProfileIDForEmail() {
        return ETL_ProfileIDForEmail;
    }

    public void setETL_ProfileIDForEmail(int ETL_ProfileIDForEmail) {
        this.ETL_ProfileIDForEmail = ETL_ProfileIDForEmail;
    }

    public int getETL_ProfileIDForMobile() {
        return ETL_ProfileIDForMobile;
    }

    public void setETL_ProfileIDForMobile(int ETL_ProfileIDForMobile) {
        this.ETL_ProfileIDForMobile = ETL_ProfileIDForMobile;
    }


    public boolean isAutoEnrollOnMaxGetMore() {
        return AutoEnrollOnMaxGetMore;
    }

    public void setAutoEnrollOnMaxGetMore(boolean autoEnrollOnMaxGetMore) {
        this.AutoEnrollOnMaxGetMore = autoEnrollOnMaxGetMore;
    }


    public int getLoginType() {
        return LoginType;
    }

    public void setLoginType(int loginType) {
        LoginType = loginType;
    }


    public String getSHA1() {
        return SHA1;
    }

    public void setSHA1(String SHA1) {
        this.SHA1 = SHA1;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of where they appear in the
     * class, so this placement changes nothing.
     */
    protected String SHA1;

    public String getSHA2() {
        return SHA2;
    }

    public void setSHA2(String SHA2) {
        this.SHA2 = SHA2;
    }

    protected String SHA2;

    protected String Password;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getActivationType() {
        return ActivationType;
    }

    public void setActivationType(int activationType) {
        ActivationType = activationType;
    }


    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }


    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }


    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }


    public String getBIN() {
        return BIN;
    }

    public void setBIN(String bin) {
        BIN = bin;
    }


}
