/*
 * Serializable request holder with four fields, each read and written through a plain getter and
 * setter pair with no checks or conversion. All fields are boxed types, so any of them is null
 * until set.
 */
package mpoint.com.mpointintegration.mpoint.model;

import java.io.Serializable;

public class GeneralRequestModel implements Serializable {

    String Receipt;
    String Content;
    /**
     * Value is an Integer here, while MPointDetailRequestModel has the same four field names but a
     * String Value.
     */
    Integer Value;
    Boolean Flag;

    public Integer getValue() {
        return Value;
    }

    public void setValue(Integer value) {
        Value = value;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getReceipt() {
        return Receipt;
    }

    public void setReceipt(String receipt) {
        Receipt = receipt;
    }

    public Boolean getFlag() {
        return Flag;
    }

    public void setFlag(Boolean flag) {
        Flag = flag;
    }

}
