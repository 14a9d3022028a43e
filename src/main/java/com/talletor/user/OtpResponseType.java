package com.talletor.user;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.SendOTPModal;

/**
 * Captures the generic type, so the response parses as a CommonJsonObjectModel holding a
 * SendOTPModal.
 */
final class OtpResponseType extends TypeToken<CommonJsonObjectModel<SendOTPModal>> {
}
