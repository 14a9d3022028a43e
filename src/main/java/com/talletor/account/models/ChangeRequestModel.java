/*
 * Serializable bean of a member id, old, new and confirm password strings and a forget-password
 * flag; its setters store values without any checks.
 */
package com.talletor.account.models;

import java.io.Serializable;

public class ChangeRequestModel implements Serializable {

   /**
    * Boxed Boolean left null until set, so getIsForgetPassword returns null and auto-unboxing that
    * result to boolean would throw.
    */
   public Boolean IsForgetPassword;

    public Boolean getIsForgetPassword() {
        return IsForgetPassword;
    }

    public void setIsForgetPassword(Boolean forgetPassword) {
        IsForgetPassword = forgetPassword;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public long getMemberId() {
        return MemberId;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }

    public long MemberId;
    /**
     * The password fields start as empty strings rather than null, while MemberId is a primitive
     * long that defaults to 0.
     */
    public String OldPassword="";
    public String NewPassword="";
    public String ConfirmPassword="";
}
