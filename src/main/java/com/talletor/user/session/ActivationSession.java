/*
 * Holds process-wide static state for the activation flow: tag strings, activation JSON, the
 * useAccountNumber switch that chooses the account-number key, and one shared request model.
 */
package com.talletor.user.session;

import com.talletor.user.model.ActivateMemberRequestModel;

import org.json.JSONObject;

public final class ActivationSession {

    private static ActivateMemberRequestModel activateMemberRequest;

    public static String userActivityTag = "UserActivity";
    public static String memberDataTag = "MemberData";
    public static String otpDataTag = "OTPData";
    public static JSONObject activationData;
    public static boolean useAccountNumber;

    /**
     * Creates the model on the first call; later calls return that same object.
     */
    public static ActivateMemberRequestModel getActivateMemberRequest() {

        if (activateMemberRequest != null) {
            return activateMemberRequest;
        }

        activateMemberRequest = new ActivateMemberRequestModel();
        return activateMemberRequest;
    }
}
