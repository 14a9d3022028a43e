package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.ForgotUserIDAndPasswordModel;

/**
 * Captures the generic type so Gson can parse the wrapped credentials response.
 */
final class ForgotCredentialsTypeToken extends TypeToken<CommonJsonObjectModel<ForgotUserIDAndPasswordModel>> {
}
