/*
 * Pairs a size name with a list of string values; setValue keeps the caller's list reference
 * rather than a copy.
 */
package com.talletor.merchandise.models;

import java.io.Serializable;
import java.util.List;

public class SizeAvailable implements Serializable {

    String Name;
    List<String> Value;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<String> getValue() {
        return Value;
    }

    public void setValue(List<String> value) {
        Value = value;
    }
}
