/*
 * Captures the generic type CommonJsonObjectModel<MPointDetailModel> so Gson can deserialize that
 * wrapped detail response.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;

import mpoint.com.mpointintegration.mpoint.model.MPointDetailModel;

final class MPointDetailResponseType extends TypeToken<CommonJsonObjectModel<MPointDetailModel>> { }
