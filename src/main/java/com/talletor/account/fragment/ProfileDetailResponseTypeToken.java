/*
 * Gson TypeToken preserving CommonJsonObjectModel<ProfileDetailModel>, so the wrapped payload
 * deserializes into ProfileDetailModel.
 */
package com.talletor.account.fragment;

import com.talletor.account.models.ProfileDetailModel;
import com.talletor.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class ProfileDetailResponseTypeToken extends TypeToken<CommonJsonObjectModel<ProfileDetailModel>>
{

}
