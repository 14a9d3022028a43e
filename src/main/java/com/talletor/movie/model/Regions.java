/*
 * Holds one region as a name string and a code string, with no check that either is set or unique.
 */
package com.talletor.movie.model;

import java.io.Serializable;

public class Regions implements Serializable{
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    private String Code;
}
