/*
 * Holds one DTH operator as described by its fields: code, id, name, notes, provider type,
 * surcharge, recharge type, fixed amounts, allowed digit and length lists, and minimum and maximum
 * amounts. Every accessor reads or writes its field directly, with no checks or conversion.
 */
package com.talletor.recharge.model;

import java.util.ArrayList;

public class DTHOperators {
    String Code;
    int OperatorId;
    String Name;
    String Notes;
    int ProviderType;
    int Surcharge;
    int recharge_type_id;
    /**
     * Fixed amounts start as "0" rather than null, so reading them before any set gives "0"; a
     * caller splitting on commas then gets a single "0" entry.
     */
    String FixedAmounts = "0";
    /**
     * Digit and Length have no default and stay null until set, and their getters hand back the
     * stored list itself, so edits made through them change this object.
     */
    ArrayList<String> Digit;
    ArrayList<String> Length;
    /**
     * The minimum and maximum amounts are strings that default to "0", and callers must parse them
     * before comparing an amount.
     */
    String MinAmount = "0";
    String MaxAmount = "0";

    public String getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        MaxAmount = maxAmount;
    }

    public ArrayList<String> getDigit() {
        return Digit;
    }

    public void setDigit(ArrayList<String> digit) {
        Digit = digit;
    }

    public ArrayList<String> getLength() {
        return Length;
    }

    public void setLength(ArrayList<String> length) {
        Length = length;
    }

    public String getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(String minAmount) {
        MinAmount = minAmount;
    }

    public String getFixedAmounts() {
        return FixedAmounts;
    }

    public void setFixedAmounts(String fixedAmounts) {
        FixedAmounts = fixedAmounts;
    }

    public int getRecharge_type_id() {
        return recharge_type_id;
    }

    public void setRecharge_type_id(int recharge_type_id) {
        this.recharge_type_id = recharge_type_id;
    }


    public int getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(int operatorId) {
        OperatorId = operatorId;
    }


    public int getProviderType() {
        return ProviderType;
    }

    public void setProviderType(int providerType) {
        ProviderType = providerType;
    }


    public int getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(int surcharge) {
        Surcharge = surcharge;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }
}
