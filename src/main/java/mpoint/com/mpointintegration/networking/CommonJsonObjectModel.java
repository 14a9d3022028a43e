/*
 * Generic response envelope holding a status code, a message, success and authorisation flags as
 * ints, and a payload of type T.
 */
package mpoint.com.mpointintegration.networking;

import java.io.Serializable;

public class CommonJsonObjectModel<T> implements Serializable {

    private static final long serialVersionUID = -7218340084773923544L;
    /**
     * Field names keep their capitals because Gson, used in this package, binds JSON keys to field
     * names by default; renaming a field changes the key it reads.
     */
    private int Code;
    private String Message;
    private int Succeeded;
    private T Data;
    private int isAuthorised;

    public int getIsAuthorised() {
        return isAuthorised;
    }

    public void setIsAuthorised(int isAuthorised) {
        this.isAuthorised = isAuthorised;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getSucceeded() {
        return Succeeded;
    }

    public void setSucceeded(int succeeded) {
        Succeeded = succeeded;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
