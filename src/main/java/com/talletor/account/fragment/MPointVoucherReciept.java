/*
 * Shows the receipt for one mPoint from the MPointDetailModel in its arguments, which
 * RedeemPointFragment supplies for any status other than Generated. onActivityCreated adds a
 * voucher receipt row to the container and fills it by status: Success shows scan time, merchant
 * and the stamp, while expired hides the details and swaps in the expired stamp. formatDate
 * supplies the coloured date text, and any exception while filling the row ends in an error toast.
 */
package com.talletor.account.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.common.helper.AppUtils;
import com.talletor.util.BaseFragment;

import java.util.Calendar;
import java.util.Locale;

import mpoint.com.mpointintegration.mpoint.model.MPointDetailModel;

public class MPointVoucherReciept extends BaseFragment {

    /**
     * Indexed by month number minus one, so a month field of "03" picks "Mar".
     */
    private final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May",
            "Jun", "Jul", "Aug", "Sep",
            "Oct", "Nov", "Dec"};

    private LinearLayout layoutContainer;
    private ImageView successStamp;
    private TextView totalAmountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mpoint_receipt, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutContainer = (LinearLayout) getView().findViewById(R.id.layout_container);
        successStamp = (ImageView) getView().findViewById(R.id.image_success_stamp);
        totalAmountView = (TextView) getView().findViewById(R.id.text_total_amount);

        // Expects the MPointDetail entry that RedeemPointFragment.VoucherResponseListener puts
        // into the arguments; with no such entry nothing beyond the base layout is shown.
        MPointDetailModel mPointDetailModel = (MPointDetailModel) getArguments().getSerializable("MPointDetail");

        if (mPointDetailModel != null) {
            View voucherReceiptView = getActivity().getLayoutInflater().inflate(R.layout.voucher_reciept, null);
            layoutContainer.addView(voucherReceiptView);

            TextView voucherInfo = (TextView) voucherReceiptView.findViewById(R.id.voucher_info);
            TextView textVoucherStatus = (TextView) voucherReceiptView.findViewById(R.id.text_voucher_status);
            TextView textScanTime = (TextView) voucherReceiptView.findViewById(R.id.text_scan_time);
            TextView textScanLocation = (TextView) voucherReceiptView.findViewById(R.id.text_scan_location);
            TextView textReferenceNumber = (TextView) voucherReceiptView.findViewById(R.id.text_reference_number);

            LinearLayout receiptLayout = (LinearLayout) voucherReceiptView.findViewById(R.id.layout_voucher_details);
            LinearLayout reversedReceiptLayout = (LinearLayout) voucherReceiptView.findViewById(R.id.layout_reversed_msg);

            // Malformed data throws here, such as a timestamp without T or a null status; the
            // catch shows the error toast and keeps whatever fields were already set.
            try {
                voucherInfo.setText(formatDate(mPointDetailModel.getMPointGenerationDate()));
                textReferenceNumber.setText(mPointDetailModel.getRefNo() + "");

                // Status is compared ignoring case; a status other than Success or expired only
                // gets the generation date, reference number and amount.
                if (mPointDetailModel.getStatus().equalsIgnoreCase("Success")) {
                    textScanTime.setText(" " + formatDate(mPointDetailModel.getConsumptionDate()));

                    textVoucherStatus.setText("mPoint Consumed");

                    // Only an empty merchant name falls back to " Not Available" in grey.
                    if (!"".equals(mPointDetailModel.getMerchantName())) {
                        textScanLocation.setText(mPointDetailModel.getMerchantName() + "");
                    } else {
                        textScanLocation.setText(" Not Available");
                        textScanLocation.setTextColor(getResources().getColor(R.color.action_bar_user_text_grey));
                    }

                    textVoucherStatus.setTextColor(Color.parseColor("#358832"));
                    successStamp.setVisibility(View.VISIBLE);
                } else if (mPointDetailModel.getStatus().equalsIgnoreCase("expired")) {
                    textVoucherStatus.setText("mPoint Expired");
                    receiptLayout.setVisibility(View.GONE);
                    textVoucherStatus.setTextColor(Color.RED);
                    successStamp.setImageResource(R.drawable.expired_stamp_icon);
                    successStamp.setVisibility(View.VISIBLE);

                    if (reversedReceiptLayout != null)
                        reversedReceiptLayout.setVisibility(View.VISIBLE);
                }

                // Set after the status branch, so every status that got this far shows the amount
                // after the Rs string.
                totalAmountView.setText(getResources().getString(R.string.Rs) + mPointDetailModel.getmPointAmt());
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showErrorToast("Sorry!Failed to load a receipt", getActivity());
            }

        }

    }

    private static void applyColor(Spannable spannable, String theColor, int start, int end) {
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(theColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Formats a date of the form yyyy-MM-ddTHH:mm:ss... as
     * "dd MMM yyyy | HH:mm:ss", with the date and time in grey and the separator in a lighter grey.
     */
    private Spannable formatDate(String date) {
        String[] dates = date.split("T");
        // Takes the first eight characters after T, HH:mm:ss, dropping any fraction or zone; a
        // shorter time part throws StringIndexOutOfBoundsException.
        String timeStr = dates[1].substring(0, 8);

        String[] dateStr = dates[0].split("-");
        String year = dateStr[0];
        String month = dateStr[1];
        // Day and year are used as written, so a day of "05" stays "05"; only the month is parsed.
        String day = dateStr[2];

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));


        // A month outside 1 to 12 throws ArrayIndexOutOfBoundsException, which the caller's catch
        // turns into the error toast.
        month = monthNames[Integer.parseInt(month) - 1];

        Spannable wordToSpan = new SpannableString(day + " " + month + " " + year + " | " + timeStr);
        // With a two-digit day and four-digit year the date part is 11 characters, so grey covers
        // 0 to 11, the lighter separator 11 to 14 and the grey time 14 to 22.
        applyColor(wordToSpan, "#9d9d9d", 0, (day + " " + month + " " + year).length());
        applyColor(wordToSpan, "#e7e7e7", (day + " " + month + " " + year).length(), (day + " " + month + " " + year).length() + " | ".length());
        applyColor(wordToSpan, "#9d9d9d", (day + " " + month + " " + year).length() + " | ".length(), (day + " " + month + " " + year).length() + " | ".length() + timeStr.length());

        return wordToSpan;
    }

}
