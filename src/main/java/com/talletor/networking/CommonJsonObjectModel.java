/*
 * Mirrors the list envelope, but Data holds a single T object. It adds isSuccess, which tests the
 * code and the success flag together.
 */
package com.talletor.networking;

import java.io.Serializable;

public class CommonJsonObjectModel<T> implements Serializable {
	/**
	 * long serialVersionUID
	 */
	private static final long serialVersionUID = -7218340084773923544L;
	private int Code;
	private String Message;
	private int Succeeded;
	private T Data;
	private int isAuthorised = 0;

	/**
	 * Returns true only when Code is exactly 100 and Succeeded is exactly 1. For example, Code 100
	 * with Succeeded 0 gives false, and so does Code 200 with Succeeded 1.
	 */
	public  boolean isSuccess(){
		if(Code==100 && Succeeded==1){
			return true;
		}
		return false;
	}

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
	/**
	 * This getter and getSerialversionuid below return the same constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
