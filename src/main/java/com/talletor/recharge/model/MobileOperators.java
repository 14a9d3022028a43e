/*
 * Describes one mobile operator: code, id, name, notes, provider type and surcharge. These are the
 * same fields DTHOperators starts with, without its amount limits, fixed amounts, digit and length
 * lists or recharge type.
 */
package com.talletor.recharge.model;

public class MobileOperators {
    String Code;
    int OperatorId;
    String Name;
    String Notes;
    int ProviderType;
    int Surcharge;

    public int getOperatorId() {
        return OperatorId;
    }

    /**
     * Parameters share the field names, so every setter needs "this." to reach the field; dropping
     * it would assign the parameter to itself.
     */
    public void setOperatorId(int OperatorId) {
        this.OperatorId = OperatorId;
    }


    public int getProviderType() {
        return ProviderType;
    }

    public void setProviderType(int ProviderType) {
        this.ProviderType = ProviderType;
    }


    public int getSurcharge() {
        return Surcharge;
    }
    public void setSurcharge(int Surcharge) {
        this.Surcharge = Surcharge;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String Notes) {

        this.Notes = Notes;
    }
}
