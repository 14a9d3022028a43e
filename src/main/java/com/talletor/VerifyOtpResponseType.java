/*
 * Gson type token that captures CommonJsonObjectModel<VerifyOTPModal> for parsing the verify-OTP
 * reply.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.VerifyOTPModal;

final class VerifyOtpResponseType extends TypeToken<CommonJsonObjectModel<VerifyOTPModal>> {
    VerifyOtpResponseType() {
    }
}
