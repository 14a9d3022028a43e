/*
 * Wraps a single request number string, which is null until set.
 */
package com.talletor.recharge.model;

import java.io.Serializable;

public class ProceedRechargeResponse implements Serializable {

    public String getRequestNo() {
        return RequestNo;
    }

    public void setRequestNo(String requestNo) {
        RequestNo = requestNo;
    }

    String RequestNo;

}
