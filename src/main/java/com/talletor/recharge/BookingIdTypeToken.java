/*
 * Fixes the Gson parse type for the saveRecharge reply: CommonJsonObjectModel wrapping
 * BookingIdModel.
 */
package com.talletor.recharge;

import com.google.gson.reflect.TypeToken;
import com.talletor.common.model.BookingIdModel;
import com.talletor.networking.CommonJsonObjectModel;

final class BookingIdTypeToken extends TypeToken<CommonJsonObjectModel<BookingIdModel>> {
}
