/*
 * Gson type token that captures CommonJsonObjectModel<SendOTPModal> for parsing the send-OTP
 * reply.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.SendOTPModal;

final class SendOtpResponseType extends TypeToken<CommonJsonObjectModel<SendOTPModal>> {
    SendOtpResponseType() {
    }
}
