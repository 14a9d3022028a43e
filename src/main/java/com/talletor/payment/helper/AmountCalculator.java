/*
 * Splits a purchase amount between the member's available balance and a remainder to pay another
 * way, and shows that split in views bound later. The constructor sets the first used and
 * remaining values; bindViews must be called before updateUsedAmount, because that method reads
 * string resources through the activity and writes to the bound TextViews and submit button. Each
 * updateUsedAmount call recomputes the remainder from a new used amount and refreshes every text
 * and the button label. The global AppUtils.bookingTypeFlag adds the member-point service charge
 * to shown totals and switches the button to a QR-code label.
 */
package com.talletor.payment.helper;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.networking.CommonController;

import java.text.DecimalFormat;

import mpoint.com.mpointintegration.common.MPointConstants;

public final class AmountCalculator {
    private double amount;
    private double balance;
    private double usedAmount;
    /**
     * After the constructor this is rounded to two decimals and never negative; after
     * updateUsedAmount it is amount minus usedAmount and can be negative.
     */
    private double remainingAmount;
    private double points;
    /**
     * Divisor that turns a remaining amount into a point count in updateUsedAmount.
     */
    private Double pointRate;
    /**
     * Required points as passed in, shown unchanged in the required-points view.
     */
    private double pointsValue;
    private Activity activity;
    private TextView requireAmountView;
    private TextView requirePointView;
    private TextView remainingAmountView;
    private TextView remainingPointView;

    /**
     * Two fixed decimals with no forced integer digit, e.g. 5 gives "5.00" and 0.5 gives ".50".
     */
    private DecimalFormat formatter = new DecimalFormat("#.00");
    private Button submitButton;


    public AmountCalculator(double points, double balance, double resultAmount,
                            double requiredPoints, double rate) {

        this.points = points;
        this.balance = balance;
        this.amount = resultAmount;
        this.pointsValue = requiredPoints;

        // Only the one program id checked here caps the used amount at AppUtils.amountThreshold;
        // every other program uses the plain min/max split below.
        if (CommonController.PROGRAM_ID == CommonController.Bank_of_Maharashtra) {
            // The cap applies only when both the amount and the balance exceed the threshold: used
            // becomes the threshold and the rest stays payable, even if the balance could cover
            // more.
            if (resultAmount > AppUtils.amountThreshold && balance > AppUtils.amountThreshold) {
                remainingAmount = resultAmount - AppUtils.amountThreshold;
                usedAmount = AppUtils.amountThreshold;
            } else {
                // Balance 100 and amount 150 give used 100 and remaining 50; balance 100 and
                // amount 80 give used 80 and remaining 0, because a negative difference is
                // clamped.
                usedAmount = balance > resultAmount ? resultAmount : balance;
                double remaining = resultAmount - balance;
                remainingAmount = remaining > 0 ? remaining : 0;
            }
        } else {
            usedAmount = balance > resultAmount ? resultAmount : balance;
            double remaining = resultAmount - balance;
            remainingAmount = remaining > 0 ? remaining : 0;
        }

        // Rounds to two decimals: 12.345 becomes 1234.5, Math.round gives 1235, divided back to
        // 12.35.
        remainingAmount = ((double) Math.round(remainingAmount * 100)) / 100;
        pointRate = rate;
    }

    private String getStringRes(Integer id) {
        return activity.getResources().getString(id);
    }

    /**
     * True when part of the amount is left after the balance. In booking mode it is also true when
     * the balance cannot cover the used amount plus the service charge, even with nothing
     * remaining.
     */
    public final boolean hasPayableAmount() {
        if (AppUtils.bookingTypeFlag) {
            if ((balance < usedAmount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE))
                return true;
        }
        if (remainingAmount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Caches the views from the given layout and then renders the current split once.
     */
    public final void bindViews(View linearLayout, Activity activity) {
        requireAmountView = (TextView) linearLayout.findViewById(R.id.RequireAmountTv);
        requirePointView = (TextView) linearLayout.findViewById(R.id.RequirePointTv);
        remainingAmountView = (TextView) linearLayout.findViewById(R.id.RemainingAmount);
        remainingPointView = (TextView) linearLayout.findViewById(R.id.RemainingPoint);
        submitButton = (Button) linearLayout.findViewById(R.id.confirmSubmit);
        linearLayout.findViewById(R.id.Pay_amount_text);
        this.activity = activity;
        // Must follow the activity assignment above, since updateUsedAmount resolves strings
        // through the activity.
        this.updateUsedAmount(usedAmount);
    }

    public final double getRemainingAmount() {
        return remainingAmount;
    }

    public final void updateUsedAmount(double amount) {
        usedAmount = amount;
        // Not rounded or clamped here: amount 100 with used 120 gives -20.
        remainingAmount = this.amount - usedAmount;
        String amountString = String.format(getStringRes(R.string.amount_rs), this.amount);
        if (AppUtils.bookingTypeFlag)
            MPointConstants.MEMBER_POINT_SERVICE_CHARGE.doubleValue();

        requireAmountView.setText(amountString);

        String pointsString = String.format(getStringRes(R.string.point_dis_only), pointsValue);
        requirePointView.setText(pointsString);

        // A negative remainder leaves both remaining views with their previous text.
        if (remainingAmount >= 0) {
            String remamt = String.format(getStringRes(R.string.amount_rs), remainingAmount);
            // In booking mode, once some balance is used and it is short of used plus service
            // charge, the shown remaining amount includes the charge.
            if (usedAmount > 0 && AppUtils.bookingTypeFlag &&
                    (this.balance < usedAmount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE)) {
                remamt = String.format(getStringRes(R.string.amount_rs), remainingAmount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE);
            }
            remainingAmountView.setText(remamt);
            // Remaining 50 with pointRate 0.25 shows 200 points.
            remamt = String.format(getStringRes(R.string.point_dis_only), (remainingAmount / pointRate));
            remainingPointView.setText(remamt);
        } else if (remainingAmount == 0 && AppUtils.bookingTypeFlag &&
                (this.balance < usedAmount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE)) {
            remainingAmountView.setText((remainingAmount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE) + "");

        }

        // Replaces the required-amount text set above with amount plus service charge whenever
        // booking mode uses any balance.
        if (AppUtils.bookingTypeFlag && usedAmount > 0) {
            Double amtPayble = this.amount + MPointConstants.MEMBER_POINT_SERVICE_CHARGE;
            String amountStr = String.format(getStringRes(R.string.amount_rs), amtPayble);
            requireAmountView.setText(amountStr);
        }
        // Label checks run in order and later matches overwrite earlier ones; if none match, the
        // button keeps its previous text.
        if (AppUtils.bookingTypeFlag) {
            submitButton.setText("Create QR Code");
        } else {
            // Because booking mode is off in this branch, isCardDisabled ends up true exactly when
            // isFullCashEnabled returns false.
            boolean isCardDisabled = AppUtils.isFullCashEnabled(activity);
            if (!isCardDisabled && !AppUtils.bookingTypeFlag)
                isCardDisabled = true;
            else
                isCardDisabled = false;
            if (balance == 0 && isCardDisabled) {
                submitButton.setText("Pay Now");

            } else if (balance == 0) {
                submitButton.setText("Pay Now");
            } else if (usedAmount > 0 && remainingAmount > 0) {
                submitButton.setText("Pay Remaining By Card");
            }
            // Nothing taken from the balance: the label depends only on whether card payment is
            // off.
            if (usedAmount == 0 && remainingAmount > 0) {
                if (isCardDisabled)
                    submitButton.setText("Pay Now");
                else {
                    submitButton.setText("Pay By Card");
                }

            }
            // Balance fully covers the amount, which overrides any card label set above.
            if (remainingAmount == 0 && usedAmount == this.amount && usedAmount <= this.balance) {
                submitButton.setText("Pay Now");
            }
        }
        String.format(getStringRes(R.string.amount_rs_str), formatter.format(usedAmount));
        String.format(getStringRes(R.string.amount_rs_str), formatter.format(remainingAmount));
        String.format(getStringRes(R.string.point_dis), formatter.format(points), formatter.format(balance));
        String.format(getStringRes(R.string.amount_rs_str), formatter.format(this.amount));
    }

    public final Double getUsedAmount() {
        return usedAmount;
    }

    public final Double getBalance() {
        return balance;
    }

    public final Double getAmount() {
        return amount;
    }

    /**
     * Smaller of balance and amount, e.g. balance 100 and amount 150 give 100.
     */
    public final Double getMaxUsable() {
        return balance <= amount ? balance : amount;
    }
}
