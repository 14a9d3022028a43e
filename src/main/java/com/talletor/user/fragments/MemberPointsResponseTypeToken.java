/*
 * Gson type for the common JSON envelope whose payload is the member's available points response.
 */
package com.talletor.user.fragments;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.GetMemberAvailablePointsResponse;

final class MemberPointsResponseTypeToken extends TypeToken<CommonJsonObjectModel<GetMemberAvailablePointsResponse>> {
}
