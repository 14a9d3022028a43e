/*
 * Gson type for the common JSON envelope whose payload is a send-OTP model.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.SendOTPModal;

final class SendOtpTypeToken extends TypeToken<CommonJsonObjectModel<SendOTPModal>> {
}
