/*
 * Groups identity strings, a selected contact pair with its masked forms, lists of profile ids and
 * masked contacts, and an int Flag. Every accessor stores or returns its field as given, except
 * the two masked-selection getters, which turn null into an empty string. List setters keep the
 * caller's ArrayList and the getters hand back that same object, so a change made through either
 * side shows up in the model.
 */
package com.talletor.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidateMemberModal implements Serializable {

    /**
     * MemberID is an int here, so an id outside the 32-bit range cannot be held. loginType only
     * shares the declaration and is unrelated to it.
     */
    private int MemberID, loginType;

    private String CardType, Message, MemberID_Encrypted, MemberShipNo, UserName, password,
            MissingQueueID, securityQuestion, securityQAnswer;

    private String selectedMobileNumber, selectedEmailID,
            selectedMaskedMobileNumber, selectedMaskedEmailID;

    /**
     * Unset lists stay null rather than empty, so callers must check for null before iterating.
     * Nothing keeps these lists the same length as MaskedEmailID or MaskedMobileNo.
     */
    private ArrayList<Integer> ETL_ProfileIDForEmail, ETL_ProfileIDForMobile;

    private ArrayList<String> MaskedEmailID, MaskedMobileNo;

    private int Flag;

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getSelectedMaskedMobileNumber() {
        // Returns an empty string when the field is null, so callers can display or concatenate
        // the result without a null check.
        return (selectedMaskedMobileNumber != null) ? selectedMaskedMobileNumber : "";
    }

    public void setSelectedMaskedMobileNumber(String selectedMaskedMobileNumber) {
        this.selectedMaskedMobileNumber = selectedMaskedMobileNumber;
    }

    public String getSelectedMaskedEmailID() {
        // Same rule as the masked mobile getter: an unset value reads as an empty string, never
        // null.
        return (selectedMaskedEmailID != null) ? selectedMaskedEmailID : "";
    }

    public void setSelectedMaskedEmailID(String selectedMaskedEmailID) {
        this.selectedMaskedEmailID = selectedMaskedEmailID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getSecurityQAnswer() {
        return securityQAnswer;
    }

    public void setSecurityQAnswer(String securityQAnswer) {
        this.securityQAnswer = securityQAnswer;
    }

    public String getMemberID_Encrypted() {
        return MemberID_Encrypted;
    }

    public void setMemberID_Encrypted(String memberID_Encrypted) {
        MemberID_Encrypted = memberID_Encrypted;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Unlike the masked getters, this returns null when unset, so the selected and masked forms
     * can behave differently for the same missing value.
     */
    public String getSelectedMobileNumber() {
        return selectedMobileNumber;
    }

    public void setSelectedMobileNumber(String selectedMobileNumber) {
        this.selectedMobileNumber = selectedMobileNumber;
    }

    public String getSelectedEmailID() {
        return selectedEmailID;
    }

    public void setSelectedEmailID(String selectedEmailID) {
        this.selectedEmailID = selectedEmailID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ArrayList<Integer> getETL_ProfileIDForEmail() {
        // Returns the stored list itself, not a copy, so adding or removing entries through the
        // result changes this model.
        return ETL_ProfileIDForEmail;
    }

    public void setETL_ProfileIDForEmail(ArrayList<Integer> ETL_ProfileIDForEmail) {
        // Keeps a reference to the given list, so later changes the caller makes to that list are
        // seen here; passing null clears the field.
        this.ETL_ProfileIDForEmail = ETL_ProfileIDForEmail;
    }

    public ArrayList<Integer> getETL_ProfileIDForMobile() {
        return ETL_ProfileIDForMobile;
    }

    public void setETL_ProfileIDForMobile(ArrayList<Integer> ETL_ProfileIDForMobile) {
        this.ETL_ProfileIDForMobile = ETL_ProfileIDForMobile;
    }

    public ArrayList<String> getMaskedEmailID() {
        return MaskedEmailID;
    }

    public void setMaskedEmailID(ArrayList<String> maskedEmailID) {
        MaskedEmailID = maskedEmailID;
    }

    public ArrayList<String> getMaskedMobileNo() {
        return MaskedMobileNo;
    }

    public void setMaskedMobileNo(ArrayList<String> maskedMobileNo) {
        MaskedMobileNo = maskedMobileNo;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getMemberID() {
        return MemberID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public String getMemberShipNo() {
        return MemberShipNo;
    }

    public void setMemberShipNo(String memberShipNo) {
        MemberShipNo = memberShipNo;
    }

    public String getMissingQueueID() {
        return MissingQueueID;
    }

    public void setMissingQueueID(String missingQueueID) {
        MissingQueueID = missingQueueID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
