/*
 * Gson type for the common JSON envelope whose payload is a login model.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.LoginModel;

final class LoginResponseTypeToken extends TypeToken<CommonJsonObjectModel<LoginModel>> {
}
