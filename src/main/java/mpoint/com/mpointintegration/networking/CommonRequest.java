/*
 * Wraps a request payload and turns it into a JSONObject through Gson text.
 */
package mpoint.com.mpointintegration.networking;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequest<T> implements Serializable {

    private T Data;

    public CommonRequest(T obj) {
        this.Data = obj;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public JSONObject getObject() {
        Gson gsonObj = new Gson();

        try {
            // A payload that serialises to anything but a JSON object, such as a list or null,
            // throws here and yields an empty object.
            return new JSONObject(gsonObj.toJson(getData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

}
