/*
 * Gson type for the common JSON envelope whose payload is a missing queue model.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.MissingQueueModel;

final class MissingQueueTypeToken extends TypeToken<CommonJsonObjectModel<MissingQueueModel>> {
}
