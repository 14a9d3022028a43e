/*
 * Fills a property map describing a mobile recharge when the constructor runs, reading mobile,
 * circle, operator and rechargeAmount from the outer listener's receipt arguments.
 */
package com.talletor.recharge.fragment;

import com.talletor.util.AppUtils;

import java.util.HashMap;

    class MobileRechargeEventProperties extends HashMap<String, Object> {
        final ReceiptSubmitClickListener outer;

        MobileRechargeEventProperties(ReceiptSubmitClickListener outer) {
            super();
            this.outer = outer;
            // Absent keys still create entries: getString gives null, getDouble gives 0.0, and
            // HashMap accepts the null values.
            put("Mobile_Number", this.outer.receipt.arguments.getString("mobile"));
            put("Circle", this.outer.receipt.arguments.getString("circle"));
            put("Provider", this.outer.receipt.arguments.getString("operator"));
            put("Total_Amount", this.outer.receipt.arguments.getDouble("rechargeAmount"));
            put("Points_Available", AppUtils.getFormattedPoints());

            //Add a message to say insufficient balance
            put("Message", this.outer.receipt.availablePoints < this.outer.receipt.pointsRequired ? "Insufficient point balance" : "");
        }
    }
