/*
 * Wraps a payload so it can be sent as a JSONObject body, converting it with Gson.
 */
package com.talletor.networking;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequest<T> implements Serializable {
	
	private T Data;

    public CommonRequest(T data) {
		super();
		Data = data;
	}
    
	public T getData() {
		return Data;
	}
	public void setData(T data) {
		Data = data;
	}
	
	/**
	 * Serialises Data to JSON text and parses it into a JSONObject. A null Data gives "null", and
	 * a list gives a JSON array; either makes parsing fail, and the method then returns an empty
	 * JSONObject.
	 */
	public JSONObject getObject()
	{
        Gson gson=new Gson();
        JSONObject obj;

        try {
            obj = new JSONObject(gson.toJson(getData()));
            return obj;
        }
        catch (JSONException e){e.printStackTrace();}

		return new JSONObject();
	}
}
