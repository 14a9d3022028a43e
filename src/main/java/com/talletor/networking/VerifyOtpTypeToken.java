/*
 * Captures CommonJsonObjectModel of VerifyOTPModal so Gson can parse the verify-OTP reply.
 */
package com.talletor.networking;

import com.google.gson.reflect.TypeToken;
import com.talletor.user.model.VerifyOTPModal;

final class VerifyOtpTypeToken extends TypeToken<CommonJsonObjectModel<VerifyOTPModal>> {
    VerifyOtpTypeToken() {
    }
}
