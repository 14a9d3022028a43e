package com.talletor.common.model;

import java.io.Serializable;

/**
 * One row of an order summary: a caption and its value.
 */
public class OrderDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public OrderDetails(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
