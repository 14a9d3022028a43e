/*
 * Gson type token that captures CommonJsonObjectModel<ProfileDetailModel> for parsing a
 * profile-detail reply.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.account.models.ProfileDetailModel;
import com.talletor.networking.CommonJsonObjectModel;

final class ProfileDetailResponseType extends TypeToken<CommonJsonObjectModel<ProfileDetailModel>> {
    ProfileDetailResponseType() {
    }
}
