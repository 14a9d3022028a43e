/*
 * Gson token that keeps the generic type CommonJsonObjectModel<ForgotUserIDAndPasswordModel>
 * available at runtime.
 */
package com.talletor.user.activity;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.ForgotUserIDAndPasswordModel;

final class ResponseTypeToken extends TypeToken<CommonJsonObjectModel<ForgotUserIDAndPasswordModel>> {
}
