/*
 * Stores saved cards as a Gson JSON list under the encrypted preference key "CARD_DETAILS", using
 * CardDetailListType to read the list back as CardDetail objects.
 */
package com.talletor.payment.helper;

import com.google.gson.Gson;
import com.talletor.payment.model.CardDetail;
import com.talletor.util.PrefsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public final class CardStoreHelper
{

  private Type cardListType;
  private final Gson gson;

   final class StartingToken { public StartingToken() {} }


  public CardStoreHelper()
  {
    gson = new Gson();
    cardListType = new CardDetailListType().getType();
  }

  /*
  * Adds the card to the stored cards unless one with the same number is already there
  * */
  public final void saveCardDetail(CardDetail detail)
  {
    boolean newCard = true;
    String jsonCardString = PrefsManager.getEncryptedString("CARD_DETAILS");
    // Gson yields null for null or empty text; an empty list stands in so the first card can be
    // added.
    ArrayList savedCards = (ArrayList)this.gson.fromJson(jsonCardString, this.cardListType);
    if (savedCards == null)
      savedCards = new ArrayList();
    Iterator iterator = savedCards.iterator();
    while (iterator.hasNext())
    {
      // Cards match by number alone, and a match leaves the stored list unwritten.
      if (((CardDetail)iterator.next()).getCardNumber().equals(detail.getCardNumber()))
      {
        newCard = false;
        break;
      }
    }
    if (newCard == true)
    {
      // The CVV text is blanked on the passed object before it is stored.
      detail.setCvvText("");
      savedCards.add(detail);
      PrefsManager.putEncryptedString("CARD_DETAILS", this.gson.toJson(savedCards));
    }
  }

  /*
  * Returns the stored cards
  * */
  public final ArrayList<CardDetail> getSavedCards()
  {
    String jsonCardString = PrefsManager.getEncryptedString("CARD_DETAILS");
    // Unlike saveCardDetail, a null from Gson is returned as is, so callers must handle null.
    ArrayList<CardDetail> savedCards = (ArrayList)gson.fromJson(jsonCardString, cardListType);
    return savedCards;
  }

}
