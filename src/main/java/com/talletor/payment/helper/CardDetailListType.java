/*
 * Captures List<CardDetail> as a runtime type so Gson can read the stored card list back.
 */
package com.talletor.payment.helper;

import com.google.gson.reflect.TypeToken;
import com.talletor.payment.model.CardDetail;

import java.util.List;

  final class CardDetailListType extends TypeToken<List<CardDetail>>
  {
  }
