/*
 * Subclassing keeps the envelope's generic argument at runtime, so Gson can parse change-user-id
 * responses.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.ChangeUserIDModel;

final class ChangeUserIdTypeToken extends TypeToken<CommonJsonObjectModel<ChangeUserIDModel>> {
}
