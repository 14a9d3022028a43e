/*
 * Gson type token that captures CommonJsonObjectModel<MobileAndRegions>, so a JSON reply can be
 * deserialized into that generic type.
 */
package com.talletor;

import com.google.gson.reflect.TypeToken;
import com.talletor.networking.CommonJsonObjectModel;
import com.talletor.recharge.model.MobileAndRegions;

final class MobileRegionsResponseType extends TypeToken<CommonJsonObjectModel<MobileAndRegions>> {
  MobileRegionsResponseType() {
  }
}
