package com.talletor.common.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data part of a list reply: {"List":[...]}. Gson fills List by matching the JSON key.
 */
public class BaseResponseModel<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<T> List;

    public ArrayList<T> getList() {
        return List;
    }
}
