/*
 * Serializable request holder with Receipt, Content, Value and Flag, each accessed through a plain
 * getter and setter pair. Every field is a boxed type and so is null until set.
 */
package mpoint.com.mpointintegration.mpoint.model;

import java.io.Serializable;

public class MPointDetailRequestModel implements Serializable {

    String Receipt;
    String Content;
    /**
     * Value is a String here, whereas GeneralRequestModel uses an Integer Value with the same
     * field name.
     */
    String Value;
    Boolean Flag;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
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
