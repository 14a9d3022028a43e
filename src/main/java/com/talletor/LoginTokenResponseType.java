/*
 * Gson type token for CommonJsonObjectModel<LoginModel>, the same generic type that
 * LoginResponseType captures.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.LoginModel;

final class LoginTokenResponseType extends TypeToken<CommonJsonObjectModel<LoginModel>> {
    LoginTokenResponseType() {
    }
}
