/*
 * Collects a customer id for activation type 3 and builds the request body from it. getInstance
 * returns one shared static instance; onActivityCreated points it back to the live page, and
 * onDestroy clears it only if it still refers to this page. Setup reads the maximum and minimum
 * length and a numeric-only flag from string resources, and builds an underlined "Know more" span.
 * buildCustomerIdJson checks the trimmed length. It then sends the id either AES-encrypted as
 * CustomerID or plain as ValidationField, and records it on the ActivationSession request.
 */
package com.talletor.user.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.fragment.TnCFragment;
import com.talletor.networking.CommonController;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class CustomerIdTabFragment extends Fragment implements View.OnClickListener {

    private int customerIdMaxLength;
    private int customerIdMinLength;
    private OtpSessionActivity host;
    private EditText customerIdInput;
    private TextView knowMoreView;
    private TextView bobInstructionView;
    private static CustomerIdTabFragment instance;
    private int activationType = 3;

    /**
     * Created lazily; the same object is returned until onDestroy clears it.
     */
    public static CustomerIdTabFragment getInstance() {
        if (instance == null)
            instance = new CustomerIdTabFragment();

        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_signup_customer_id, null);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page that the pager removed and adds again is the shared instance again.
        instance = this;
        host = (OtpSessionActivity) getActivity();

        // These resources are parsed with Integer.parseInt, so they must hold decimal integers or
        // setup throws.
        customerIdMaxLength = Integer.parseInt(getString(R.string.cust_id_length));
        customerIdMinLength=Integer.parseInt((getString(R.string.cust_id_min_length)));
        customerIdInput =  getView().findViewById(R.id.edtCardNumber);
        customerIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(customerIdMaxLength)});
        customerIdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        knowMoreView =  getView().findViewById(R.id.tvKnowMore);
        bobInstructionView =  getView().findViewById(R.id.tvBobInstruction);

        if (CommonController.PROGRAM_ID == CommonController.BOB) {
            bobInstructionView.setVisibility(View.VISIBLE);
        } else {
            bobInstructionView.setVisibility(View.INVISIBLE);
        }

        knowMoreView.setOnClickListener(this);


        // A value of 0 allows free text; any other number restricts the keyboard to digits.
        if(Integer.parseInt(getString(R.string.cust_id_number_only))==0)
        {
            customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        else
        {
            customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        SpannableString content = new SpannableString(Html.fromHtml(getString(R.string.secure_data) + "<br><u>Know more</u></br>"));
        CustomerIdTabClickableSpan clickableSpan = new CustomerIdTabClickableSpan(this);
        // The span starts at the raw length of the secure_data string, which matches the rendered
        // text only when that string contains no markup or entities.
        int startIndex = getString(R.string.secure_data).length();

        // Ten characters cover the line break produced by the br tag plus the nine of "Know more";
        // with a 40-character string the span runs from 40 to 50.
        int endIndex = startIndex + 9 + 1;
        // setting up clickable text
        content.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A LinkMovementMethod is needed for the clickable span to receive taps.
        knowMoreView.setMovementMethod(LinkMovementMethod.getInstance());

        content.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.black_alpha_80)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new UnderlineSpan(), startIndex, endIndex, 0);

        knowMoreView.setText(content);
        knowMoreView.setHighlightColor(Color.TRANSPARENT);


    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is cleared on every resume, so the id is not kept between visits.
        customerIdInput.setText("");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
    }

    public JSONObject buildCustomerIdJson() {
        boolean errorFree = true;

        AppUtils.hideKeyboard(customerIdInput,host);

        // Bounds apply to the trimmed text; with a minimum of 6 and a maximum of 10, five
        // characters are rejected.
        if (AppUtils.isBlank(customerIdInput.getText().toString().trim())) {
            errorFree = false;

            customerIdInput.setError(getString(R.string.cust_id_empty));
        } else if (customerIdInput.getText().toString().trim().length() > customerIdMaxLength || customerIdInput.getText().toString().trim().length() < customerIdMinLength) {
            errorFree = false;
            customerIdInput.setError(getString(R.string.cust_id_invalid));
        }

        JSONObject json = null;

        if (errorFree) {
            try {
                json = new JSONObject();
                json.put("ActivationType", activationType);

                if (ActivationSession.useAccountNumber) {
                    byte[] plainBytes = customerIdInput.getText().toString().trim().getBytes("UTF-8");
                    String key = "AES_KEY_PLACEHOLDER";

                    // the first 16 bytes of the key serve as both AES key and IV
                    byte[] keyBytes = new byte[16];
                    byte[] rawKey = key.getBytes("UTF-8");
                    // Key bytes beyond 16 are dropped, and a shorter key leaves the remaining
                    // array entries at zero.
                    System.arraycopy(rawKey, 0, keyBytes, 0, Math.min(rawKey.length, 16));

                    IvParameterSpec iv = new IvParameterSpec(keyBytes);
                    SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");

                    // CBC with PKCS5 padding rounds up to the next 16-byte block: a 10-byte id
                    // gives 16 bytes, and a 16-byte id gives 32.
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

                    byte[] encrypted = cipher.doFinal(plainBytes);
                    // Base64.DEFAULT ends the output with a line break, which is stored in the
                    // JSON value as is.
                    String customerId = Base64.encodeToString(encrypted, Base64.DEFAULT);

                    json.put("CustomerID", customerId);
                } else {
                    json.put("ValidationField", customerIdInput.getText().toString().trim());
                }
                // The session keeps the untrimmed text while the JSON used the trimmed value.
                ActivationSession.getActivateMemberRequest().setCustomerID(customerIdInput.getText().toString());
                ActivationSession.getActivateMemberRequest().setActivationType(activationType);
            } catch (Exception e) {
                host.showToast(getString(R.string.error_text));
            }
        }

        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvKnowMore:
                break;
        }

    }

    // Opens the security information page as a dialog when online
    static void openSecurityInfo(CustomerIdTabFragment fragment) {
        // The network check uses the common helper's AppUtils, unlike the toast, which uses
        // com.talletor.util.AppUtils.
        if (!com.talletor.common.helper.AppUtils.isNetworkAvailable(fragment.getActivity())) {
            AppUtils.showToast(fragment.getString(R.string.no_internet_connection), fragment.getActivity());
            return;
        }
        TnCFragment tncFragment = new TnCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("htmlFileName", fragment.getString(R.string.security_info_link));
        tncFragment.setArguments(bundle);
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        // The transaction goes on the back stack, so Back dismisses the dialog; the html file name
        // argument tells TnCFragment which page to show.
        transaction.addToBackStack(null);
        tncFragment.show(transaction, "point_filter");
    }


}
