/*
 * Gson TypeToken preserving CommonJsonObjectModel<ProfileResponseModel>, so the wrapped payload
 * deserializes into ProfileResponseModel.
 */
package com.talletor.account.fragment;

import com.talletor.account.models.ProfileResponseModel;
import com.talletor.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class ProfileResponseTypeToken extends TypeToken<CommonJsonObjectModel<ProfileResponseModel>>
{

}
