/*
 * Captures the generic type CommonJsonObjectModel<AppVersionResponse> so Gson can deserialize that
 * wrapped app version response.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.user.model.AppVersionResponse;

final class AppVersionResponseType extends TypeToken<CommonJsonObjectModel<AppVersionResponse>> { }
