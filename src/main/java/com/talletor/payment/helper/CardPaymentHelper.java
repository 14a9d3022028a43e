/*
 * Runs the card-payment part of a payment dialog, switching between a list of saved cards shown
 * through CardListAdapter and a new-card form whose views live on a CardFormHelper. The
 * constructor finds the form's views and listeners and stores them straight into that helper's
 * fields. initAdapter must be called before any method that reaches cardAdapter. Those methods are
 * setNewCardSelected(false) and setCardListMode with two or more cards, isCardValid, and
 * buildCardData while the list is visible. The saved-card count drives each view switch: with
 * fewer than two cards the form is shown in place of a list. The shared cardMode flag decides
 * whether canSubmitCard checks the saved card's CVV, and buildCardData reads whichever side is
 * visible.
 */
package com.talletor.payment.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.payment.adapter.CardListAdapter;
import com.talletor.payment.model.CardData;
import com.talletor.payment.model.CardDetail;

import java.util.ArrayList;
import java.util.List;

public final class CardPaymentHelper {
    /**
     * Replaced by the list passed to the constructor; its size decides between list and form
     * throughout.
     */
    private List<CardDetail> cards = new ArrayList<>();
    private View.OnClickListener backClickListener;
    /**
     * When false, canSubmitCard validates the selected saved card; when true it accepts without
     * checks, and isCardFormSelected may return true.
     */
    private boolean cardMode;
    private Activity activity;
    private CardListAdapter cardAdapter;
    private ListView cardListView;
    private CardFormHelper cardForm;
    private LinearLayout cardPaymentLayout;
    private RelativeLayout headerLayout;

    public CardPaymentHelper(Activity activity, View dialog, Fragment target,
                             List<CardDetail> cards) {
        super();
        this.cards = new ArrayList<>();
        // Attached to the form's close view in initAdapter.
        this.backClickListener = new CardPaymentClickListener(this);
        this.cardMode = false;
        this.activity = activity;

        this.cardListView = dialog.findViewById(R.id.cardSelectListview);
        this.cardPaymentLayout = dialog.findViewById(R.id.cardpaymentUi);
        this.headerLayout = dialog.findViewById(R.id.cardpaymentUiHeader);


        dialog.findViewById(R.id.footer);
        this.cards = cards;
        // The form helper's view fields are filled in directly below, before any of its methods
        // such as setCvvFieldsVisible are called.
        this.cardForm = new CardFormHelper(activity, target);

        CardFormHelper form = this.cardForm;
        form.cardDetailsLayout = (LinearLayout) dialog.findViewById(R.id.newCardFormHolder);
        form.newCardCheckLayout = (LinearLayout) dialog.findViewById(R.id.chNewCardCheck);
        dialog.findViewById(R.id.notmaestroform);
        form.cvvExpiryLayout = (LinearLayout) dialog.findViewById(R.id.maestro_notice);
        form.closeButtonHolder = (LinearLayout) dialog.findViewById(R.id.closebuttonholder);
        form.toggleCheckBox = (CheckBox) dialog.findViewById(R.id.cbSavedCard);
        form.saveCheckBox = (CheckBox) dialog.findViewById(R.id.other_card_select);
        form.newCardCheckBox = (CheckBox) dialog.findViewById(R.id.maestro);
        form.newCardCheckBox.setOnClickListener(form.cardCheckSyncListener);
        form.maestroTextView = (TextView) dialog.findViewById(R.id.maestrotextview);
        form.otherCardTextView = (TextView) dialog.findViewById(R.id.tv_otherCard);
        form.otherCardTextView.setOnClickListener(form.clearCardListener);
        form.newCardCheckLayout.setOnClickListener(form.clearCardListener);
        form.maestroTextView = (TextView) dialog.findViewById(R.id.maestrotextview);
        form.closeView = (ImageView) dialog.findViewById(R.id.close);
        form.cardNumberField = (EditText) dialog.findViewById(R.id.card_number);
        form.cardNameField = (EditText) dialog.findViewById(R.id.card_name);
        form.additionalOptionLayout = (LinearLayout) dialog.findViewById(R.id.cardAddionaloption);
        form.expiryField = (TextView) dialog.findViewById(R.id.expiry_date);
        form.cvvField = (EditText) dialog.findViewById(R.id.cvvTxtNew);
        form.saveCardLayout = (LinearLayout) dialog.findViewById(R.id.savecard);
        form.selectedCardLabel = (TextView) dialog.findViewById(R.id.tv_cardInstruction);
        // A missing boolean resource falls back to false, which hides the card-type options below
        // and makes getCardDetail use fixed type values.
        try {
            form.requiresCardType = form.activity.getResources().getBoolean(R.bool.is_bob_pay_enable);
        } catch (Resources.NotFoundException e) {
            form.requiresCardType = false;
            e.printStackTrace();
        }
        form.saveCardLayout.setOnClickListener(new SaveCardLayoutClickListener(form));
        form.toggleCheckBox.setOnClickListener(new SaveCardCheckClickListener(form));
        // Save-card starts off, so isCardFormSelected is false until the user turns it on.
        form.toggleCheckBox.setChecked(false);
        form.saveCardEnabled = false;
        form.closeButtonHolder.setClickable(true);
        form.expiryField.setOnClickListener(form.cardDialogListener);
        // The date dialog writes its "MM/yyyy" choice into expiryField, which getCardDetail later
        // splits on "/".
        form.dateSpinnerDialog = new CustomDateSpinnerDialog(form.expiryField);
        form.maestroBox = (LinearLayout) dialog.findViewById(R.id.maestrobox);
        form.maestroTextView.setClickable(true);
        form.maestroBox.setClickable(true);
        form.maestroBox.setOnClickListener(form.cardCheckSyncListener);
        form.maestroTextView.setOnClickListener(form.cardCheckToggleListener);
        form.setCvvFieldsVisible(false);
        form.secondaryTypeView = (TextView) dialog.findViewById(R.id.cardtype_detail);
        form.primaryTypeView = (TextView) dialog.findViewById(R.id.cardname_type);
        // Names and codes for the two card-type pickers, read from resources.
        form.secondaryTypeNames = form.activity.getResources().getStringArray(R.array.card_detail_list);
        form.primaryTypeNames = form.activity.getResources().getStringArray(R.array.card_name_list);
        form.secondaryTypeCodes = form.activity.getResources().getStringArray(R.array.card_detail_list_id);
        form.primaryTypeCodes = form.activity.getResources().getStringArray(R.array.card_name_list_id);
        form.secondaryTypeView.setOnClickListener(new SecondaryTypeClickListener(form));
        form.secondaryTypeView.setOnFocusChangeListener(new SecondaryTypeFocusListener(form));
        form.primaryTypeView.setOnClickListener(new PrimaryTypeClickListener(form));
        form.primaryTypeView.setOnFocusChangeListener(new PrimaryTypeFocusListener(form));
        if (form.requiresCardType) {
            form.additionalOptionLayout.setVisibility(View.VISIBLE);
        } else {
            form.additionalOptionLayout.setVisibility(View.GONE);
        }
        form.hideCvvFields();
        form.cardNumberField.addTextChangedListener(form.new CardNumberFormatter());
        // With more saved cards than PaymentConstants.MAX_SAVED_CARDS, the option to save another
        // card is hidden.
        if (this.cards.size() > PaymentConstants.MAX_SAVED_CARDS) {
            this.cardForm.saveCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only while cardMode is on and the save-card option is enabled.
     */
    public final boolean isCardFormSelected() {
        boolean result = false;
        if (this.cardMode) {
            if (this.cardForm.saveCardEnabled) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True shows the form, hides the list and sets cardMode. False hides the form and, when there
     * is a list to go back to, shows it with its selection cleared.
     */
    public final void setNewCardSelected(boolean flag) {

        if (flag) {
            cardForm.setCardDetailsVisible(true);
            cardListView.setVisibility(View.GONE);
            this.cardMode = flag;
            return;
        } else {

            this.cardForm.setCardDetailsVisible(false);

            // With one or no saved cards, there is no list to return to, so only the form is
            // hidden and cardMode ends false.
            if (this.cards.size() > 1) {
                this.cardForm.setCardDetailsVisible(false);
                if (this.cards.size() > 1) {
                    cardListView.setVisibility(View.VISIBLE);
                    this.cardAdapter.clearSelection();
                    // Back on the saved-card list, as setCardListMode(true) leaves it.
                    this.cardMode = true;
                    return;
                }

            }
        }
        this.cardMode = flag;
    }

    public final boolean isFormHolderVisible() {
        return this.cardForm.cardDetailsLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the header, then either the list or the form depending on card count.
     */
    public final void setCardListMode(boolean flag) {
        if (flag) {
            headerLayout.setVisibility(View.VISIBLE);
            if (this.cards.size() < 2) {
                this.cardForm.setCardDetailsVisible(true);
                setNewCardSelected(flag);
            } else {
                cardListView.setVisibility(View.VISIBLE);
                this.cardAdapter.clearSelection();
            }
        } else {
            headerLayout.setVisibility(View.GONE);
            if (this.cards.size() < 2) {
                setNewCardSelected(false);
            } else {
                this.cardForm.setCardDetailsVisible(false);
                cardListView.setVisibility(View.GONE);

            }
        }
        // Overrides whatever setNewCardSelected set, e.g. setCardListMode(false) with one card
        // ends with cardMode false.
        this.cardMode = flag;
    }

    public final void showCardPaymentUi() {
        cardPaymentLayout.setVisibility(View.VISIBLE);
    }

    public final boolean isHeaderVisible() {

        return this.headerLayout.getVisibility() == View.VISIBLE;
    }

    public final boolean isCardListVisible() {
        return this.cardListView.getVisibility() == View.VISIBLE;
    }

    /**
     * Builds the adapter over the saved cards with this helper passed in, and sizes the ListView
     * to its rows.
     */
    public final void initAdapter() {
        this.cardAdapter = new CardListAdapter(activity, cards, this);
        this.cardListView.setAdapter(this.cardAdapter);
        AppUtils.fixListViewHeight(this.cardListView);
        this.cardForm.closeView.setOnClickListener(this.backClickListener);
        // With exactly one card, the form is opened and the close view hidden, so the user cannot
        // back out to a one-item list.
        if (this.cards.size() == 1) {
            this.setNewCardSelected(true);
            this.cardForm.closeView.setVisibility(View.GONE);
        }

    }

    /**
     * Like setCardListMode(true) but leaves the adapter selection and cardMode as they are when
     * two or more cards exist.
     */
    public final void showSavedCards() {
        headerLayout.setVisibility(View.VISIBLE);
        if (this.cards.size() < 2) {
            this.setNewCardSelected(true);
        } else {
            this.cardForm.setCardDetailsVisible(false);
            cardListView.setVisibility(View.VISIBLE);
        }

    }

    public final boolean isCardMode() {
        return this.cardMode;
    }

    public final CardFormHelper getCardForm() {
        return this.cardForm;
    }

    /**
     * Builds a CardDetail from the new-card form fields.
     */
    public final CardDetail getCardDetail() {
        CardFormHelper form = this.cardForm;

        String cardNumber = form.cardNumberField.getText().toString();
        String[] expiry = form.expiryField.getText().toString().split("/");

        // The number field must hold at least four characters; a shorter value makes substring
        // throw here.
        String cardBin = cardNumber.substring(0, 4);
        String cardLast4 = cardNumber.substring(cardNumber.length() - 4);
        String cardOwner = form.cardNameField.getText().toString();
        String cvvText = form.cvvField.getText().toString();

        String cardType;
        String cardCompany;
        // Without the card-type option, the type is the fixed code "WC" and the company is empty.
        if (form.requiresCardType) {
            cardType = form.cardTypeDetail;
            cardCompany = form.cardTypeCode;
        } else {
            cardType = "WC";
            cardCompany = "";
        }

        String expiryMonth = "";
        String expiryYear = "";

        // Expiry is read only when CVV is not optional; "07/2030" gives month "07" and year
        // "2030", and text without "/" would throw on expiry[1].
        if (!form.cvvOptional) {
            expiryMonth = expiry[0];
            expiryYear = expiry[1];
        }
        return new CardDetail(cardNumber, cardBin, cardLast4, cardOwner, expiryMonth, expiryYear,
                form.cvvOptional, cvvText, cardCompany, cardType);
    }

    /**
     * Checks the adapter's selected saved card: Maestro cards need no CVV, others need a CVV of
     * exactly three characters, so "12" fails and "123" passes.
     */
    public final boolean isCardValid() {
        boolean result = true;
        if (this.cardAdapter.getSelectedCard().isCardMaestro()) {
            result = true;
        } else {
            if (TextUtils.isEmpty((CharSequence) this.cardAdapter.getSelectedCvv())) {
                result = false;
            } else if (this.cardAdapter.getSelectedCvv().length() != 3) {
                result = false;
            }
        }
        return result;

    }

    /**
     * Only the saved-card path is validated here; in cardMode the form is accepted without checks.
     */
    public final boolean canSubmitCard() {
        boolean result;
        if (!this.cardMode) {
            result = this.isCardValid();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Reads the form when the list is hidden, otherwise the adapter's selected card.
     */
    public final CardData buildCardData() {
        CardData cardData = null;
        CardDetail detail;
        if (!this.isCardListVisible()) {
            detail = this.getCardDetail();
        } else {
            detail = this.cardAdapter.getSelectedCard();
        }

        // Any exception while copying fields makes this return null, but an exception from
        // getCardDetail above is thrown to the caller.
        try {
            String rawNumber = detail.getCardNumber();
            // Dashes are stripped, e.g. "1234-5678" becomes "12345678".
            String cardNumber = rawNumber.replaceAll("-", "");
            String expMonth = detail.getExpiryMonth();
            String expYr = detail.getExpiryYear();
            String cvvNo = detail.getCvvText();
            String cardHolder = detail.getCardOwnerName();
            String type = detail.getCardType();
            String cardName = detail.getCardCompany();
            cardData = new CardData(cardNumber, expMonth, expYr, cvvNo, cardHolder, type, cardName);
        } catch (Exception e) {
        }
        return cardData;
    }
}
