/*
 * Holds the views and state of a card-entry form; the package's listener classes keep a reference
 * to it and read its package-private fields or call its methods on clicks and focus changes. Only
 * activity and fragment are set by the constructor, so the view fields and type arrays must be
 * assigned before validate, the visibility methods, the formatter or the type callback run.
 * CardNumberFormatter keeps the number field as dash-separated four-digit groups and sets the card
 * type from its first two digits, while CardTypeCallback applies choices from the option dialog.
 * validate then reads the type codes and text fields and reports the first missing or wrong one.
 */
package com.talletor.payment.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.util.RangeCallback;

public final class CardFormHelper
{
  Activity activity;
  Fragment fragment;
  EditText cvvField;
  EditText cardNumberField;
  TextView expiryField;
  LinearLayout newCardCheckLayout;
  LinearLayout closeButtonHolder;
  LinearLayout additionalOptionLayout;
  EditText cardNameField;
  String cardTypeName;
  /**
   * Starts empty, so with requiresCardType set validate rejects the form until the formatter or
   * CardTypeCallback sets a code; cardTypeDetail likewise starts empty and is filled only by
   * CardTypeCallback.
   */
  String cardTypeCode = "";
  String secondaryCardTypeName;
  String cardTypeDetail = "";
  /**
   * primaryTypeNames pairs by index with primaryTypeCodes, and secondaryTypeNames with
   * secondaryTypeCodes; CardTypeCallback reads both arrays of a pair at the chosen position.
   */
  String[] primaryTypeNames;
  String[] secondaryTypeNames;
  String[] primaryTypeCodes;
  String[] secondaryTypeCodes;
  TextView primaryTypeView;
  ImageView closeView;
  CheckBox saveCheckBox;
  CheckBox newCardCheckBox;
  TextView otherCardTextView;
  boolean requiresCardType = false;
  TextView maestroTextView;
  TextView secondaryTypeView;
  TextView selectedCardLabel;
  LinearLayout cardDetailsLayout;
  CheckBox toggleCheckBox;
  LinearLayout saveCardLayout;
  CustomDateSpinnerDialog dateSpinnerDialog;
  boolean saveCardEnabled = false;
  LinearLayout maestroBox;
  LinearLayout cvvExpiryLayout;
  /**
   * Set by setCvvFieldsVisible; while true, validate skips the expiry and CVV checks.
   */
  boolean cvvOptional = false;
  /**
   * Built per instance; each listener holds this helper and acts on its fields when its view is
   * clicked.
   */
  View.OnClickListener cardCheckSyncListener = new CardCheckSyncListener(this);
  View.OnClickListener cardCheckToggleListener = new CardCheckToggleListener(this);
  View.OnClickListener clearCardListener;
  View.OnClickListener cardDialogListener;

  /**
   * Flipped together with saveCardEnabled by toggleSaveCard, starting from the unchecked state.
   */
  private boolean expanded = false;

  public CardFormHelper(Activity activity, Fragment fragment)
  {
    clearCardListener = new ClearCardListener(this);
    cardDialogListener = new CardDialogListener(this);
    this.activity = activity;
    this.fragment = fragment;
  }

  /**
   * Returns false after the first failing check and shows only that check's toast. Example:
   * requiresCardType false, number "4111", name blank gives the blank-name toast, and expiry and
   * CVV are never read.
   */
  public final boolean validate()
  {
    boolean bool = true;
    // With requiresCardType set, an empty card type or type detail fails before any card field is
    // looked at.
    if (requiresCardType) {
      if (TextUtils.isEmpty(cardTypeCode))
      {
        AppUtils.showErrorToast(activity.getString(R.string.val_mg_blank_card_type), activity);
        bool = false;
      }
      else if (TextUtils.isEmpty(cardTypeDetail))
      {
        AppUtils.showErrorToast(activity.getString(R.string.val_mg_blank_card_type_detail), activity);
        bool = false;
      }
    }
    // Card fields are checked only when the type checks passed, which keeps it to one toast per
    // call.
    if (bool) {
      if (TextUtils.isEmpty(cardNumberField.getText().toString().trim()))
      {
        AppUtils.showErrorToast(activity.getString(R.string.val_mg_blank_cardnumber), activity);
        bool = false;
      }
      else if (TextUtils.isEmpty(cardNameField.getText().toString().trim()))
      {
        AppUtils.showErrorToast(activity.getString(R.string.val_mg_blank_cardname), activity);
        bool = false;
      }
      else if (!cvvOptional)
      {
        if (TextUtils.isEmpty(expiryField.getText().toString().trim()))
        {
          AppUtils.showErrorToast(activity.getString(R.string.val_mg_blank_expirydate), activity);
          bool = false;
        }
        else if (TextUtils.isEmpty(cvvField.getText().toString().trim()))
        {
          AppUtils.showErrorToast(activity.getString(R.string.val_mg_blank_cvv), activity);
          bool = false;
        }
        else if (cvvField.getText().toString().length() != 3)
        {
          // The length is of the untrimmed text, so "1234" or "12" fails here after passing the
          // blank check.
          AppUtils.showErrorToast(activity.getString(R.string.val_mg_invalid_cvv), activity);
          bool = false;
        }
      }
    }
    return bool;
  }

  /**
   * Changes only the two flags and the toggle box's drawable; saveCheckBox's checked state is left
   * alone.
   */
  public final void toggleSaveCard()
  {
    if (expanded)
    {
      saveCardEnabled = false;
      expanded = false;
      toggleCheckBox.setButtonDrawable(R.drawable.checkbox_uncheck);
    }
    else
    {
      toggleCheckBox.setButtonDrawable(R.drawable.checkbox_checked);
      saveCardEnabled = true;
      expanded = true;
    }
  }

  private void setSaveCheckBoxChecked(boolean checked)
  {
    saveCheckBox.setChecked(checked);
  }

  /**
   * Keeps saveCheckBox checked exactly when the details layout is shown.
   */
  public final void setCardDetailsVisible(boolean visible)
  {
    if (visible)
    {
      cardDetailsLayout.setVisibility(View.VISIBLE);
      setSaveCheckBoxChecked(true);
    }
    else if (!visible)
    {
      cardDetailsLayout.setVisibility(View.GONE);
      setSaveCheckBoxChecked(false);
    }
  }

  private void clearCardNumber()
  {
    InputFilter[] arrayOfInputFilter = new InputFilter[1];
    // Resets the filter before clearing; 23 is 19 digits plus four dashes, the longest text
    // CardNumberFormatter rebuilds.
    arrayOfInputFilter[0] = new InputFilter.LengthFilter(23);
    cardNumberField.setFilters(arrayOfInputFilter);
    cardNumberField.setText("");
  }

  /**
   * A true argument shows the expiry and CVV row, clears the number, CVV, expiry and name, sets
   * the plain hints and marks the new-card box selected; false changes no view. Either way
   * cvvOptional takes the argument.
   */
  public final void setCvvFieldsVisible(boolean visible)
  {
    if (visible)
    {
      cvvExpiryLayout.setVisibility(View.VISIBLE);
      clearCardNumber();
      cvvField.setHint(R.string.hint_cvv);
      expiryField.setHint(R.string.hint_expiry);
      newCardCheckBox.setButtonDrawable(R.drawable.selected_check_mark);
      saveCheckBox.setButtonDrawable(R.drawable.unselected_check_mark);
      cvvField.setText("");
      expiryField.setText("");
      cardNameField.setText("");
      cvvField.clearFocus();
    }
    cvvOptional = visible;
  }

  /**
   * Counterpart of the true branch of setCvvFieldsVisible, with the required-field hints and the
   * two drawables swapped; it leaves cvvOptional as it was.
   */
  public final void hideCvvFields()
  {
    cvvExpiryLayout.setVisibility(View.GONE);
    clearCardNumber();
    cvvField.setHint(R.string.hint_cvv_req);
    expiryField.setHint(R.string.hint_expiry_req);
    saveCheckBox.setButtonDrawable(R.drawable.selected_check_mark);
    newCardCheckBox.setButtonDrawable(R.drawable.unselected_check_mark);
    cvvField.setText("");
    expiryField.setText("");
    cardNameField.setText("");
    cvvField.clearFocus();
  }

  /**
   * A null or empty label keeps the text already shown.
   */
  public final void setSelectedCardLabel(String label)
  {
    if (!TextUtils.isEmpty(label)) {
      selectedCardLabel.setText(label);
    }
  }

  /**
   * TextWatcher that derives the card type from the text and reformats it when it is not
   * four-digit groups joined by dashes.
   */
  public final class CardNumberFormatter
    implements TextWatcher
  {
    public CardNumberFormatter() {}

    @Override
    public final void afterTextChanged(Editable editable)
    {
      // Only a two-character prefix without a dash goes to AppUtils.getCardNetworkType. A result
      // other than 1 or 2 keeps the previous type.
      String prefix = editable.toString().substring(0, Math.min(editable.length(), 2));
      // Example: "4" or "-4" clears the type, while "45" is passed to getCardNetworkType.
      if (!TextUtils.isEmpty(prefix) && !prefix.contains("-"))
      {
        if (prefix.length() > 1)
        {
          int networkType = com.talletor.util.AppUtils.getCardNetworkType(prefix);
          if (networkType == 1)
          {
            cardTypeName = "Visa";
            cardTypeCode = "VISA";
            primaryTypeView.setText(cardTypeName);
          }
          else if (networkType == 2)
          {
            cardTypeName = "Master Card";
            cardTypeCode = "MC";
            primaryTypeView.setText(cardTypeName);
          }
        }
        else
        {
          cardTypeName = "";
          cardTypeCode = "";
          primaryTypeView.setText("");
        }
      }
      else
      {
        cardTypeName = "";
        cardTypeCode = "";
        primaryTypeView.setText("");
      }

      // Well formed: groups of four digits separated by dashes
      boolean valid = editable.length() <= 23;
      // Indexes 4, 9, 14 and 19 must be dashes and all others digits: "1234-5678" passes, "12345"
      // fails at index 4.
      for (int i = 0; i < editable.length(); i++)
      {
        if (i > 0 && (i + 1) % 5 == 0)
          valid &= '-' == editable.charAt(i);
        else
          valid &= Character.isDigit(editable.charAt(i));
      }
      if (!valid)
      {
        // Rebuild from at most 19 digits, adding a dash after every fourth one
        int totalLength = editable.length();
        // Slots never filled keep the zero char, which the next loop uses to skip them.
        char[] digits = new char[19];
        int digitCount = 0;
        for (int i = 0; i < editable.length() && digitCount < 19; i++)
        {
          char c = editable.charAt(i);
          if (Character.isDigit(c))
          {
            digits[digitCount] = c;
            digitCount++;
          }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 19; i++)
        {
          if (digits[i] != 0)
          {
            builder.append(digits[i]);
            // Adds a dash after the 4th, 8th, 12th and 16th digit: "12345" becomes "1234-5".
            if (i > 0 && i < 18 && (i + 1) % 4 == 0) {
              builder.append('-');
            }
          }
        }
        // Replacing the text runs afterTextChanged again; the rebuilt text passes the check, so no
        // further rewrite follows.
        editable.replace(0, totalLength, builder.toString());
      }
    }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  public final void onTextChanged(CharSequence s, int start, int before, int count) {}
  }

  /**
   * Applies a choice from AppUtils.showOptionDialog. The first value is the view id and the second an
   * index into the matching names and codes arrays, which must be parallel.
   */
  final class CardTypeCallback
    implements RangeCallback
  {
    public CardTypeCallback() {}

    @Override
    public final void onValuesChanged(Integer viewId, Integer position)
    {
      // A view id matching neither type view leaves every field unchanged.
      if (primaryTypeView.getId() == viewId.intValue())
      {
        cardTypeName = primaryTypeNames[position.intValue()].toString();
        cardTypeCode = primaryTypeCodes[position.intValue()].toString();
        primaryTypeView.setText(cardTypeName);
        primaryTypeView.clearFocus();
      }
      else if (secondaryTypeView.getId() == viewId.intValue())
      {
        secondaryCardTypeName = secondaryTypeNames[position.intValue()].toString();
        // The secondary choice fills cardTypeDetail, the second value validate requires when
        // requiresCardType is set.
        cardTypeDetail = secondaryTypeCodes[position.intValue()].toString();
        secondaryTypeView.setText(secondaryCardTypeName);
        secondaryTypeView.clearFocus();
      }
    }
  }

}
