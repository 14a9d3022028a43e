/*
 * Gson type token that records CommonJsonObjectModel wrapping SaveBookingResponseModel, so the
 * save-booking response payload keeps its type when parsed.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import mpoint.com.mpointintegration.mpoint.SaveBookingResponseModel;
import mpoint.com.mpointintegration.networking.CommonJsonObjectModel;

import com.google.gson.reflect.TypeToken;

final class SaveBookingTypeToken extends TypeToken<CommonJsonObjectModel<SaveBookingResponseModel>> {
}
