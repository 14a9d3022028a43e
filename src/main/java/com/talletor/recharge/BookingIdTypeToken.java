package com.talletor.recharge;

import com.talletor.common.model.BookingIdModel;
import com.talletor.networking.CommonJsonObjectModel;

/**
 * The generic argument is the response shape passed by saveRecharge.
 */
final class BookingIdTypeToken extends com.google.gson.b.a_2<CommonJsonObjectModel<BookingIdModel>> {
}
