/*
 * Carries the full generic type CommonJsonObjectModel<MPointDetailModel> at runtime so Gson can
 * parse responses into it.
 */
package mpoint.com.mpointintegration.mpoint.activity;

import mpoint.com.mpointintegration.mpoint.model.MPointDetailModel;
import mpoint.com.mpointintegration.networking.CommonJsonObjectModel;
import com.google.gson.reflect.TypeToken;

final class MPointDetailTypeToken extends TypeToken<CommonJsonObjectModel<MPointDetailModel>> {

}
