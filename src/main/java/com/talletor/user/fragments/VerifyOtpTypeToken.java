/*
 * Gson type for the common JSON envelope whose payload is a verify-OTP model.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.VerifyOTPModal;

final class VerifyOtpTypeToken extends TypeToken<CommonJsonObjectModel<VerifyOTPModal>> {
}
