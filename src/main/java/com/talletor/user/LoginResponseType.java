/*
 * Gson TypeToken that keeps the full CommonJsonObjectModel<LoginModel> type through erasure, so
 * activation replies parse into LoginModel data.
 */
package com.talletor.user;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.LoginModel;

final class LoginResponseType extends TypeToken<CommonJsonObjectModel<LoginModel>> {
}
