/*
 * Process-wide shipping record that extends the profile model with a ship-to name and an edit
 * flag, reachable only through getInstance.
 */
package com.talletor.common.model;

import com.talletor.account.models.ProfileDetailModel;

import java.io.Serializable;

public class ShippingDetailsModel extends ProfileDetailModel implements Serializable {

    private static ShippingDetailsModel shippingDetailsModel;
    private String shipToName;
    private boolean isEdit;

    private ShippingDetailsModel() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares and mutates one record.
     */
    public static ShippingDetailsModel getInstance() {
        if (shippingDetailsModel == null) {
            shippingDetailsModel = new ShippingDetailsModel();
        }
        return shippingDetailsModel;
    }

    public String getShipToName() {
        return shipToName;
    }

    public void setShipToName(String shipToName) {
        this.shipToName = shipToName;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
