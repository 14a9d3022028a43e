/*
 * Gson type token that records the full generic type, CommonJsonObjectModel wrapping
 * MPointConfigurationModel, so the wrapped payload can be parsed despite erasure.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import mpoint.com.mpointintegration.mpoint.model.MPointConfigurationModel;
import mpoint.com.mpointintegration.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class MPointConfigurationTypeToken extends TypeToken<CommonJsonObjectModel<MPointConfigurationModel>> {
}
