/*
 * Keeps MPointMainFragment's totalPointsTobeRedeemed equal to the points for the rupee amount
 * typed in its field, and clamps entries above the configured maximum. When the limits or the
 * member's point info are not loaded yet, it requests the configuration and caps the field at 9973
 * with a popup instead. Calling setText on the field runs this watcher again right away, so every
 * clamp or reset re-enters onTextChanged with the new text.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import mpoint.com.mpointintegration.common.MPointConstants;
import mpoint.com.mpointintegration.common.MPointUtils;
import mpoint.com.mpointintegration.networking.SessionManager;
import com.talletor.common.model.ApplicationDataModel;

final class AmountTextWatcher implements TextWatcher {

    private MPointMainFragment fragment;
    /**
     * Set when the amount has just been clamped. It is cleared whenever an amount within the
     * configured maximum is processed, so the clamp in the configured branch runs only on the
     * first over-limit change after that.
     */
    private boolean maxWarningShown;

    AmountTextWatcher(MPointMainFragment fragment) {
        this.fragment = fragment;
        maxWarningShown=false;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence enterAmount, int start, int before, int count) {
        MPointUtils.addLog(MPointConstants.ERROR, "log", " Enter text" +enterAmount+ " Max" + MPointConstants.MAX_AMOUNT + " Min" + MPointConstants.MIN_AMOUNT);
        // An empty field sets points to 0.0 rather than null, so
        // callPaymentScreenViaTalletorActivity will not recompute them from the field.
        if (enterAmount.length() > 0) {
            ApplicationDataModel applicationDataModel = SessionManager.getInstance(fragment.activity.getApplicationContext()).getApplicationData();
            // The configured branch needs both limits from GetGeneralConfiguration and the
            // member's point info. Otherwise the fallback branch below requests the configuration
            // and applies a fixed cap.
            if(MPointConstants.MAX_AMOUNT!=null&&MPointConstants.MIN_AMOUNT!=null&& applicationDataModel.getMemberPointInfo()!=null) {
                Double rate = Double.valueOf(applicationDataModel.getMemberPointInfo().getPointRate());


                if (Double.parseDouble(enterAmount.toString()) > MPointConstants.MAX_AMOUNT) {

                    // Clamp to the maximum only once until a valid amount is entered again
                    if (!maxWarningShown) {
                        maxWarningShown = true;

                        // Points are taken for the maximum itself, not the typed value. With a
                        // whole-number maximum such as 5000, the setText below re-enters with
                        // "5000", which is not above it, so the else branch recomputes these
                        // points and clears maxWarningShown.
                        fragment.totalPointsTobeRedeemed = MPointUtils.getPointForAmount(MPointConstants.MAX_AMOUNT, fragment.getActivity());

                        fragment.etMPointAmount.setText("" + MPointConstants.MAX_AMOUNT.intValue());
                        fragment.etMPointAmount.setSelection(fragment.etMPointAmount.getText().toString().length());
                    }
                } else {
                    fragment.totalPointsTobeRedeemed = Double.parseDouble(String.valueOf(enterAmount));
                    // A zero amount keeps totalPointsTobeRedeemed at 0.0 instead of converting it.
                    if (fragment.totalPointsTobeRedeemed > 0) {
                        fragment.totalPointsTobeRedeemed = MPointUtils.getPointForAmount(fragment.totalPointsTobeRedeemed, fragment.getActivity());

                    }
                    maxWarningShown = false;
                }
            }else{
                if(!fragment.isConfigCalled) {
                    fragment.callConfiguration();
                }
                // Without loaded limits, the field is capped at 9973 whatever the flag says. Both
                // branches replace the text and show the popup, and showPopup also clears the
                // saved guest amount and the autofill flag.
                if (Double.parseDouble(enterAmount.toString()) > 9973) {
                    if (maxWarningShown) {
                        if (Double.parseDouble(enterAmount.toString()) >9973) {
                            maxWarningShown = true;
                            fragment.etMPointAmount.setText("9973");
                            fragment.etMPointAmount.setSelection(fragment.etMPointAmount.getText().toString().length());
                            fragment.showPopup("Please enter amount equal to or less than \u20b99973");
                        }

                    } else {
                        maxWarningShown = true;
                        fragment.etMPointAmount.setText("9973");
                        fragment.etMPointAmount.setSelection(fragment.etMPointAmount.getText().toString().length());
                        fragment.showPopup("Please enter amount equal to or less than \u20b99973");
                    }
                }

            }

            // A field of exactly "0" is cleared through setAmount, which runs this watcher again
            // with empty text and so sets the points to 0.0.
            if(fragment.etMPointAmount.getText().toString().equalsIgnoreCase("0")) {
                fragment.setAmount("");
            }else {
                fragment.etMPointAmount.getText().toString().startsWith("0");
            }
        }
        else {
            fragment.totalPointsTobeRedeemed = 0.0;
        }
    }
}
