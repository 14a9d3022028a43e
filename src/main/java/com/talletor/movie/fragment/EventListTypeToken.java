/*
 * Subclassing Gson's TypeToken keeps the generic arguments, so getType() returns the full
 * CommonJsonObjectModel<BaseResponseModel<EventData>> type used to parse an event-list response.
 */
package com.talletor.movie.fragment;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BaseResponseModel;
import com.talletor.movie.model.EventData;
import com.talletor.networking.CommonJsonObjectModel;

final class EventListTypeToken extends TypeToken<CommonJsonObjectModel<BaseResponseModel<EventData>>> {
}
