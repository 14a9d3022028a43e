/*
 * Fills a property map for a DTH recharge at submit time from the outer listener's receipt. It
 * takes the mobile, subscriber, operator and amount from the receipt's arguments and the formatted
 * points from AppUtils. The message is set only when available points are strictly below required
 * points: 150 against 200 sets it, while 200 against 200 leaves it empty.
 */
package com.talletor.recharge.fragment;

import com.talletor.util.AppUtils;

import java.util.HashMap;

            class DthRechargeEventProperties extends HashMap<String, Object> {
                final ReceiptSubmitClickListener outer;

                DthRechargeEventProperties(ReceiptSubmitClickListener outer) {
                    super();
                    this.outer = outer;
                    put("Mobile_Number", this.outer.receipt.arguments.getString("mobile"));
                    put("Subscriber_Number", this.outer.receipt.arguments.getString("subscriber"));
                    put("Provider", this.outer.receipt.arguments.getString("operator"));
                    put("Total_Amount", this.outer.receipt.arguments.getDouble("rechargeAmount"));
                    put("Points_Available", AppUtils.getFormattedPoints());
                    //Add a message to say insufficient balance
                    put("Message", this.outer.receipt.availablePoints < this.outer.receipt.pointsRequired ? "Insufficient point balance" : "");
                }
            }
