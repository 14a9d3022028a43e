/*
 * Drives the pay-with-points part of a payment screen: the constructor finds its views under
 * rootView, picks a starting points amount from the balance and payable amount, and wires the
 * click listeners. togglePoints and setAmountEditing switch between the read-only amountView and
 * the editable amountEdit and keep the check button's image in step with the amount;
 * setAmountEditing also tells CardPaymentHelper to use card list mode when the points amount is
 * below the payable amount. updateAmount writes a new amount into both views, and the check
 * methods and validateRedemption test the entered amount, reporting failures through
 * OtpSessionActivity.
 */
package com.talletor.payment.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.helper.AppUtils;
import com.talletor.customviews.MessageDialog;
import com.talletor.networking.CommonController;
import com.talletor.util.AppSession;

import mpoint.com.mpointintegration.common.MPointConstants;

public final class PointPaymentHelper
{
  private TextView editAmountView;
  EditText amountEdit;
  TextView amountView;
  /**
   * setAmountEditing leaves it false after opening the editor and true after closing it.
   */
  boolean amountEditing = true;
  PointPaymentCallback callback;
  MessageDialog dialog;

  private RelativeLayout checkLayout;
  private TextView balanceView;
  private ImageButton checkButton;
  private double payableAmount;
  /**
   * Flipped on each togglePoints call; the constructor presets it so that call lands in the wanted
   * state.
   */
  private boolean pointsEnabled = true;
  private View rootView;
  private RelativeLayout pointsLayout;
  private double pointBalance;
  private CardPaymentHelper cardHelper;
  Activity activity;
  /**
   * Starting points amount from the constructor, put back by PointPaymentCancelListener; stays
   * null when the balance is below the payable amount and zero.
   */
  Double usedAmount;
  View.OnClickListener retryListener = new PointPaymentCancelListener(this);
  private TextView requiredAmountView;
  private TextWatcher amountWatcher = new AmountTextWatcher(this);


  /**
   * payableAmount and pointBalance are unboxed here, so neither may be null.
   */
  public PointPaymentHelper(CardPaymentHelper cardHelper, PointPaymentCallback callback, View rootView, Double payableAmount, Double pointBalance)
  {
    activity = callback.getHostActivity();
    this.callback = callback;
    this.rootView = rootView;
    if(cardHelper != null)
      this.cardHelper = cardHelper;
    pointsLayout = (RelativeLayout) rootView.findViewById(R.id.pointPaymentView);
    this.payableAmount = payableAmount;
    this.pointBalance = pointBalance;
    this.amountEdit = ((EditText) rootView.findViewById(R.id.amount_to_useedit));
    this.requiredAmountView = ((TextView) rootView.findViewById(R.id.RequireAmountTv));
    rootView.findViewById(R.id.tvifPaidByPoints);
    checkButton = ((ImageButton) rootView.findViewById(R.id.ibEditPoints));
    this.amountView = ((TextView) rootView.findViewById(R.id.tv_amount));
    checkLayout = ((RelativeLayout) rootView.findViewById(R.id.payByPointsCheck));
    balanceView = ((TextView) rootView.findViewById(R.id.tvBalanceAmount));
    editAmountView = ((TextView) rootView.findViewById(R.id.tvEditAmount));
    // With bookingTypeFlag set, the check button and edit label are hidden.
    if(AppUtils.bookingTypeFlag)
    {
      checkButton.setVisibility(View.GONE);
      editAmountView.setVisibility(View.GONE);
    }
    else
    {
      checkButton.setVisibility(View.VISIBLE);
      editAmountView.setVisibility(View.VISIBLE);
    }
    // Three starting cases for payable 500: balance 200 ends with points on and the amount shown
    // read-only; balance 0 ends with an empty editor and points off; balance 500 or more takes the
    // else branch.
    if (pointBalance < payableAmount) {
      if(pointBalance < payableAmount && pointBalance.doubleValue() != 0.0D)
      {
        this.usedAmount = pointBalance;
        this.amountEdit.setText(String.format("%.2f", new Object[] { pointBalance }));
        this.amountView.setText(String.format("%.2f", new Object[] { pointBalance }));
        this.amountEdit.addTextChangedListener(this.amountWatcher);
        // Preset to false so togglePoints turns points on and sets the amount and check image; the
        // editor opened next is hidden again by the two following lines.
        this.pointsEnabled = false;
        togglePoints();
        setAmountEditing(true);
        this.amountView.setVisibility(View.VISIBLE);
        this.amountEdit.setVisibility(View.GONE);
      }
      else
      {
        amountEdit.setText("");
        this.amountView.setText(String.format("%.2f", new Object[] { pointBalance }));
        this.amountEdit.addTextChangedListener(this.amountWatcher);
        // Preset to true so togglePoints turns points off: amount 0.0, check unchecked, saved
        // cards shown.
        this.pointsEnabled = true;
        togglePoints();
        this.cardHelper.showSavedCards();
      }
    }
    else {
      this.usedAmount = payableAmount;
      amountEdit.addTextChangedListener(amountWatcher);
      // For the one program id, a payable amount above AppUtils.amountThreshold is capped to the
      // threshold and card list mode is turned on, as setAmountEditing does for any amount below
      // payable.
      if(payableAmount > AppUtils.amountThreshold && CommonController.PROGRAM_ID == CommonController.Bank_of_Maharashtra)
      {
        amountEdit.setText(String.format("%.2f", new Object[] {
            Double.valueOf(AppUtils.amountThreshold)
        }));
        amountView.setText(String.format("%.2f", new Object[] {
            Double.valueOf(AppUtils.amountThreshold)
        }));
        cardHelper.setCardListMode(true);
      } else {
        amountEdit.setText(String.format("%.2f", new Object[] {
            payableAmount
        }));
        amountView.setText(String.format("%.2f", new Object[] {
            payableAmount
        }));
        cardHelper.setCardListMode(false);
      }
    }
    // Available balance
    this.balanceView.setText(AppUtils.amountToPoints(pointBalance, activity) + " Pts. (\u20b9" + pointBalance + ") ");

    checkButton.setOnClickListener(new ConfirmClickListener(this));
    checkLayout.setOnClickListener(new GuardedClickListener(this));
    pointsLayout.setOnClickListener(new SubmitAmountClickListener(this, pointBalance));
    amountEdit.setOnClickListener(new PayAmountClickListener(this, pointBalance));
  }

  /**
   * Both views get the amount with two decimals and the cursor goes to the end; a zero or negative
   * amount blanks only amountView and leaves amountEdit's text. The amount must not be null.
   */
  public final void updateAmount(Double amount)
  {
    double pointlimit;
    pointlimit = AppSession.loadApplicationData().getPointRate();
    // With bookingTypeFlag, an amount above the point rate shows payable plus rate: rate 10,
    // payable 500, amount 20 shows "510.0".
    if (amount > pointlimit && AppUtils.bookingTypeFlag) {
      pointlimit = payableAmount + pointlimit;
      requiredAmountView.setText("" + pointlimit);
    }
    if (amount.doubleValue() > 0.0D)
    {
      amountEdit.setText(String.format("%.2f", new Object[] { amount }));
      amountView.setText(String.format("%.2f", new Object[] { amount }));
      int position = amountEdit.getText().length();
      amountEdit.setSelection(position, position);
    }
    else { amountView.setText("");
      amountEdit.setSelection(0, 0);
    }

  }

  /**
   * Turning points off zeroes the amount and shows saved cards and the read-only view. Turning on
   * uses the payable amount when it plus the service charge fits in the balance, otherwise the
   * whole balance, then setAmountEditing(false) sets card list mode and the check image. Example:
   * payable 100, balance 80, payable plus charge above 80 gives 80.00 with card list mode on.
   */
  public final void togglePoints()
  {
    if (pointsEnabled)
    {
      pointsEnabled = false;
      checkButton.setImageResource(R.drawable.checkbox_uncheck);
      amountEdit.setText("0.0");
      amountView.setText(String.format("%.2f", new Object[] { Double.valueOf(0.0D) }));
      if (cardHelper != null)
        cardHelper.showSavedCards();
      amountView.setVisibility(View.VISIBLE);
      amountEdit.setVisibility(View.GONE);
      AppUtils.forceHideKeyboard(activity);
    }
    else
    {
      if (payableAmount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE <= pointBalance) {
        amountEdit.setText(String.format("%.2f", Double.valueOf(payableAmount)));
        amountView.setText("" + String.format("%.2f", Double.valueOf(payableAmount)));
      }
      else
      {
        amountEdit.setText(String.format("%.2f", Double.valueOf(pointBalance)));
        amountView.setText("" + String.format("%.2f", Double.valueOf(pointBalance)));
      }
      AppUtils.forceHideKeyboard(activity);
      pointsEnabled = true;
      checkButton.setImageResource(R.drawable.checkbox_checked);
      cardHelper.showSavedCards();
      setAmountEditing(false);
    }
  }

  /**
   * Opening copies amountView's text into the editor, focuses it, shows the keyboard and puts the
   * cursor at the end. Closing parses the editor text, reading a comma as a point, into
   * amountView; empty or "." counts as 0.00, unchecks the button and turns card list mode on.
   * Example: "250,5" with payable 300 shows 250.50, checked, card list mode on.
   */
  public final void setAmountEditing(boolean editing)
  {
    amountEditing = editing;
    if (amountEditing)
    {
      amountEditing = false;
      amountView.setVisibility(View.GONE);
      amountEdit.setVisibility(View.VISIBLE);
      amountEdit.requestFocus();
      InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.showSoftInput(amountEdit, InputMethodManager.SHOW_IMPLICIT);
      amountEdit.setText(""+amountView.getText().toString());
      int position = amountEdit.getText().toString().length();
      amountEdit.setSelection(position);
    }
    else
    {
      AppUtils.hideKeyboard((FragmentActivity) activity);
      amountEdit.clearFocus();
      // Both guards exist because Double.parseDouble throws on "" and ".".
      if(TextUtils.isEmpty(amountEdit.getText().toString()) || amountEdit.getText().toString().equals("."))
        amountView.setText("0.00");
      else
      amountView.setText(String.format("%.2f", new Object[] { Double.parseDouble(amountEdit.getText().toString().replace(",", ".")) }));
      amountView.setVisibility(View.VISIBLE);
      amountEdit.setVisibility(View.GONE);
      if(!TextUtils.isEmpty(amountEdit.getText().toString()) && !amountEdit.getText().toString().equals("."))
      {
        double value = Double.parseDouble(amountEdit.getText().toString().replace(",", "."));

        if (value < payableAmount)
          cardHelper.setCardListMode(true);
        else
          cardHelper.setCardListMode(false);
        if (value > 0.0D)
          checkButton.setImageResource(R.drawable.checkbox_checked);
        else
          checkButton.setImageResource(R.drawable.checkbox_uncheck);
      }
      else if(TextUtils.isEmpty(amountEdit.getText().toString()) || amountEdit.getText().toString().equals("."))
      {
        checkButton.setImageResource(R.drawable.checkbox_uncheck);
        cardHelper.setCardListMode(true);
      }

      amountEditing = true;
    }
  }

  /**
   * Only positive amounts are tested. Fails, putting a message on amountEdit, when the amount
   * exceeds the available balance and that balance is below service charge plus point ratio:
   * amount 50 against balance 8 fails whenever that sum is above 8.
   */
  public final boolean checkMinimumPoints(Double pointsAmount, Double availableAmount, OtpSessionActivity host)
  {
    if (pointsAmount.doubleValue() > 0.0D)
    {
      Double serviceCharge = MPointConstants.MEMBER_POINT_SERVICE_CHARGE;
      Double pointRatio = MPointConstants.POINT_RATIO;
      if ((pointsAmount.doubleValue() > availableAmount.doubleValue()) && (availableAmount.doubleValue() < serviceCharge.doubleValue() + pointRatio.doubleValue()))
      {
        host.fillFieldWithLabel(amountEdit, "The point balance of the user must be greater than or equal to \u20B9 " + (serviceCharge.doubleValue() + pointRatio.doubleValue()),amountEdit);
        return false;
      }
    }
    return true;
  }

  /**
   * Same test as checkMinimumPoints, without the positive-amount gate.
   */
  public final boolean checkBalance(Double pointsAmount, Double availableAmount, OtpSessionActivity host)
  {
    Double serviceCharge = MPointConstants.MEMBER_POINT_SERVICE_CHARGE;
    Double pointRatio = MPointConstants.POINT_RATIO;
    if ((pointsAmount.doubleValue() > availableAmount.doubleValue()) && (availableAmount.doubleValue() < serviceCharge.doubleValue() + pointRatio.doubleValue()))
    {
      host.fillFieldWithLabel(amountEdit, "The point balance of the user must be greater than or equal to \u20B9 " + (serviceCharge.doubleValue() + pointRatio.doubleValue()),amountEdit);
      return false;
    }
    return true;
  }

  /**
   * An empty field counts as 0 and a lone "." fails with no dialog. Otherwise it fails when the
   * amount is below the point rate and full cash is not allowed, checked by isFullCashEnabled
   * without bookingTypeFlag and by isMpointFullCash with it. Example: rate 50, amount "20", full
   * cash off gives the error dialog and false.
   */
  public final boolean validateRedemption()
  {
    double pointlimit;
    String amount = amountEdit.getText().toString();
    if (TextUtils.isEmpty(amount)) {
      amount = "0";
    }
    if(amount.equals("."))
      return false;
    Double dPayableAmount = (amount.length() > 0) ? Double.parseDouble(amount.replace(",", ".")) : 0.0D;
    callback.getCartTotal();
    callback.getPointBalance();
    pointlimit = AppSession.loadApplicationData().getPointRate();

    if (dPayableAmount.doubleValue() < pointlimit && ((!AppUtils.isFullCashEnabled(activity) && !AppUtils.bookingTypeFlag) || (!AppUtils.isMpointFullCash(activity) && AppUtils.bookingTypeFlag)))
    {  String errorText = "You need to pay at least Rs." + pointlimit + " through " + activity.getString(R.string.share_point) + " for making a redemption.";
      // Kept in dialog so PointPaymentCancelListener can cancel it after restoring usedAmount.
      dialog = OtpSessionActivity.showErrorDialog(activity, errorText, retryListener);
      return false;
    }
    return true;
  }

  // Interface
  public interface PointPaymentCallback
  {
    Double getCartTotal();
    Double getPointBalance();
    void onAmountChanged(Double newAmount);
    /**
     * Read once by the constructor to fill activity, which is used for strings, the keyboard and
     * dialogs.
     */
    Activity getHostActivity();
  }

}
