/*
 * Captures the generic type CommonJsonObjectModel of SendOTPModal so Gson can parse the send-OTP
 * reply.
 */
package com.talletor.networking;

import com.google.gson.reflect.TypeToken;
import com.talletor.user.model.SendOTPModal;

final class SendOtpTypeToken extends TypeToken<CommonJsonObjectModel<SendOTPModal>> {
    SendOtpTypeToken() {
    }
}
