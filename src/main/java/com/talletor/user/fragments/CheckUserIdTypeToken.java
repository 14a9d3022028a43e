/*
 * Gson type for the common JSON envelope whose payload is a check-user-id model.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.CheckUserIDModel;

final class CheckUserIdTypeToken extends TypeToken<CommonJsonObjectModel<CheckUserIDModel>> {
}
