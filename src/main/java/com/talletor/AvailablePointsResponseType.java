/*
 * Gson type token that captures the generic
 * CommonJsonObjectModel<GetMemberAvailablePointsResponse> type, so a JSON reply can be parsed into
 * it.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.GetMemberAvailablePointsResponse;

final class AvailablePointsResponseType extends TypeToken<CommonJsonObjectModel<GetMemberAvailablePointsResponse>> {
  AvailablePointsResponseType() {
  }
}
