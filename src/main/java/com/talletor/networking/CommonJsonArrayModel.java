/*
 * Gives Gson a response envelope whose Data field is a list of T, alongside a code, a message, a
 * success flag and an authorisation flag. Each field has a plain getter and setter.
 */
package com.talletor.networking;

import java.io.Serializable;
import java.util.List;

public class CommonJsonArrayModel<T> implements Serializable {
	
	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = 8406847844307220972L;
	/**
	 * The capitalised field names are the JSON keys Gson matches by default, so renaming a field
	 * changes which key it reads.
	 */
	private int Code;
	private String Message;
	private int Succeeded;
	private List<T> Data;
	/**
	 * Stays 0 when the response does not include the key.
	 */
	private int isAuthorised = 0;
	
	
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
	public List<T> getData() {
		return Data;
	}
	public void setData(List<T> data) {
		Data = data;
	}
	/**
	 * Static, so it is read without an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
