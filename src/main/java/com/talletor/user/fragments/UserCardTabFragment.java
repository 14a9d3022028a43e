package com.talletor.user.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bobrewardz.R;
import com.talletor.OtpSessionActivity;
import com.talletor.common.fragment.TnCFragment;
import com.talletor.networking.CommonController;
import com.talletor.user.activity.UserActivity;
import com.talletor.user.session.ActivationSession;
import com.talletor.util.AppHelpers;
import com.talletor.util.AppUtils;

import mpoint.com.mpointintegration.networking.CommonApplication;

import org.json.JSONObject;

public class UserCardTabFragment extends Fragment implements View.OnClickListener {

    private static UserCardTabFragment instance;
    private OtpSessionActivity host;
    private EditText cardNumberEdit;
    private TextView instruction, bobInstructionView;
    private int activationType = 7;

    public static UserCardTabFragment getInstance() {
        if (instance == null)
            instance = new UserCardTabFragment();

        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup_card_number, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page that the pager removed and adds again is the shared instance again.
        instance = this;
        host = (OtpSessionActivity) getActivity();
        int maxLengthOfEditText = Integer.parseInt(getString(R.string.max_length_card));
        cardNumberEdit = getView().findViewById(R.id.edtCardNumber);
        cardNumberEdit.addTextChangedListener(new CardNumberTextWatcher());
        cardNumberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        instruction = getView().findViewById(R.id.tvKnowMore);
        bobInstructionView = getView().findViewById(R.id.tvBobInstruction);

        if (CommonController.PROGRAM_ID == CommonController.BOB) {
            bobInstructionView.setVisibility(View.VISIBLE);
        } else {
            bobInstructionView.setVisibility(View.INVISIBLE);
        }

        instruction.setOnClickListener(this);

        String htmlText = getString(R.string.secure_data)
                + "<br><u>Know more</u></br>";

        SpannableString spannableString = new SpannableString(Html.fromHtml(htmlText));

        ClickableSpan clickableSpan = new UserCardTabClickableSpan(UserCardTabFragment.this);

        int startIndexOfFirstLink = getString(R.string.secure_data).length();
        // the line break plus "Know more"
        int endIndexOfFirstLink = startIndexOfFirstLink + 9 + 1;

        spannableString.setSpan(clickableSpan, startIndexOfFirstLink, endIndexOfFirstLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        instruction.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.black_alpha_80)), startIndexOfFirstLink,
                endIndexOfFirstLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new UnderlineSpan(), startIndexOfFirstLink, endIndexOfFirstLink, 0);

        instruction.setText(spannableString);
        instruction.setHighlightColor(Color.TRANSPARENT);

        if (Integer.parseInt(getString(R.string.debit_card_tab)) == 1 && Integer.parseInt(getString(R.string.credit_card_tab)) == 1) {
            if (CommonController.PROGRAM_ID == CommonController.CBOI_CC)
                cardNumberEdit.setHint(getString(R.string.hint_credit_card));
            else if (CommonController.PROGRAM_ID == CommonController.CBOI_DC)
                cardNumberEdit.setHint(getString(R.string.hint_debit_card));
            else
                cardNumberEdit.setHint(getString(R.string.enter_card_number));

        } else if (Integer.parseInt(getString(R.string.debit_card_tab)) == 1) {
            cardNumberEdit.setHint(getString(R.string.hint_debit_card));
        } else if (Integer.parseInt(getString(R.string.credit_card_tab)) == 1) {
            cardNumberEdit.setHint(getString(R.string.hint_credit_card));
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        cardNumberEdit.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        cardNumberEdit.setText("");
        ((UserActivity) getActivity()).setActionBarTitle(getString(R.string.text_btn_sign_up));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
        host = null;
    }

    public final JSONObject buildCardJson() {
        host.hideKeyboard();

        boolean toSignUp = true;
        if (AppUtils.isBlank(cardNumberEdit.getText().toString())) {

            if (Integer.parseInt(getString(R.string.debit_card_tab)) == 1 && Integer.parseInt(getString(R.string.credit_card_tab)) == 1) {

                if (CommonController.PROGRAM_ID == CommonController.CBOI_CC) {
                    cardNumberEdit.requestFocus();
                    cardNumberEdit.setError(getString(R.string.credit_card_number_empty));
                } else if (CommonController.PROGRAM_ID == CommonController.CBOI_DC) {
                    cardNumberEdit.requestFocus();
                    cardNumberEdit.setError(getString(R.string.debit_card_number_empty));
                } else {
                    cardNumberEdit.requestFocus();
                    cardNumberEdit.setError(getString(R.string.enter_debit_credit_number));
                }

            } else if (Integer.parseInt(getString(R.string.debit_card_tab)) == 1) {
                cardNumberEdit.requestFocus();
                cardNumberEdit.setError(getString(R.string.debit_card_number_empty));
            } else if (Integer.parseInt(getString(R.string.credit_card_tab)) == 1) {
                cardNumberEdit.requestFocus();
                cardNumberEdit.setError(getString(R.string.credit_card_number_empty));
            }

            toSignUp = false;
        } else if (cardNumberEdit.getText().toString().replace("-", "").trim().length() != 19
                && cardNumberEdit.getText().toString().replace("-", "").trim().length() != 16) {

            cardNumberEdit.requestFocus();
            cardNumberEdit.setError(getString(R.string.credit_card_invalid_length));
            toSignUp = false;
        }

        JSONObject signUpDataToSend = null;

        if (toSignUp) {
            try {
                String cardNo = cardNumberEdit.getText().toString().replace("-", "").trim();
                signUpDataToSend = new JSONObject();
                signUpDataToSend.put("ActivationType", activationType);
                signUpDataToSend.put("BIN", cardNo.substring(0, 6));
                signUpDataToSend.put("SHA1", AppHelpers.sha1Hex(cardNo));
                signUpDataToSend.put("SHA2", AppHelpers.sha256Hex(cardNo));
                ActivationSession.getActivateMemberRequest().setSHA1(AppHelpers.sha1Hex(cardNo));
                ActivationSession.getActivateMemberRequest().setSHA2(AppHelpers.sha256Hex(cardNo));
                ActivationSession.getActivateMemberRequest().setCardNumber(cardNo);
                ActivationSession.getActivateMemberRequest().setBIN(cardNo.substring(0, 6));
                ActivationSession.getActivateMemberRequest().setActivationType(activationType);
            } catch (Exception e) {
                host.showToast(getString(R.string.error_text));
            }
        }
        return signUpDataToSend;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvKnowMore:
                break;
        }
    }

    static void showSecurityInfo(UserCardTabFragment fragment) {
        if (!com.talletor.common.helper.AppUtils.isNetworkAvailable((Context) fragment.getActivity())) {
            AppUtils.showToast(fragment.getString(R.string.no_internet_connection), (Context) fragment.getActivity());
            return;
        }
        TnCFragment tncFragment = new TnCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("htmlFileName", fragment.getString(R.string.security_info_link));
        tncFragment.setArguments(bundle);
        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        tncFragment.show(transaction, "point_filter");
    }

    public static final class CardNumberTextWatcher implements TextWatcher {

        private final int maxLength = Integer.parseInt(CommonApplication.getInstance().getString(R.string.max_length_card));

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {

            boolean flag = true;
            if (editable.length() <= 23) {
                for (int i = 0; i < editable.length(); ++i) {
                    if (i > 0 && (i + 1) % 5 == 0) {
                        char c = editable.charAt(i);
                        flag &= '-' == c;
                    } else {
                        flag &= Character.isDigit(editable.charAt(i));
                    }
                }
            } else {
                flag = false;
            }

            if (!flag) {
                int len = editable.length();
                char[] numChars = new char[maxLength];
                for (int i = 0, j = 0; j < editable.length() && i < maxLength; j++) {
                    char c = editable.charAt(j);
                    if (Character.isDigit(c)) {
                        numChars[i] = c;
                        ++i;
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();

                for (int i = 0; i < numChars.length; i++) {
                    if (numChars[i] != '\u0000') {
                        stringBuilder.append(numChars[i]);
                        if (i > 0 && i < numChars.length - 1 && (i + 1) % 4 == 0) {
                            stringBuilder.append('-');
                        }
                    }
                }
                editable.replace(0, len, stringBuilder.toString());
            }
        }
    }
}
