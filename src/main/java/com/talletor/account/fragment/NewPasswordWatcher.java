/*
 * Cleans the ChangePassword screen's new-password field as each edit ends and keeps its strength
 * label current. For the programs in the CommonController check, spaces and then non-alphanumeric
 * characters are stripped with one toast; for any program, leftover spaces are then removed with a
 * toast, and write-backs place the cursor at the end. A non-empty result is rated by
 * AppUtils.getPasswordStrength and passed to ChangePassword.showPasswordStrength, while an empty
 * one clears the label. Each setText re-enters afterTextChanged, and lastText stops the nested
 * call from writing again.
 */
package com.talletor.account.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.talletor.networking.CommonController;
import com.talletor.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NewPasswordWatcher implements TextWatcher
{
    private ChangePassword screen;
    /**
     * Set to each edit's text and to each write-back, so a strip with no effect leaves the field
     * alone.
     */
    private String lastText;

    NewPasswordWatcher(ChangePassword screen)
    {
        this.screen = screen;
        this.lastText = "";
    }

    @Override
    public final void afterTextChanged(Editable e)
    {
        String confirmPassword = e.toString();
        lastText = e.toString();

        if (!(screen.newPasswordField.getText().toString().length() > 0 && screen.newPasswordField.getText().toString().equals(" ") && screen.newPasswordField.getText().toString().equals("^[@.#$%^&*_&\\\\\\\\]+$")))
        {
            if (com.talletor.common.helper.AppUtils.isNonEmpty(screen.newPasswordField.getText().toString()))
            {

                Pattern regEx
                        = Pattern.compile("[A-Za-z0-9]+");

                Matcher matchedString = regEx.matcher(confirmPassword);
                // Trace for "a b!": the space strip writes "ab!"; the nested call finds no space
                // but fails the match and writes "ab"; back here the special strip sees "ab",
                // equal to lastText, so this call shows only the spaces toast while the nested
                // call has already shown the special-characters one.
                if ((CommonController.PROGRAM_ID == CommonController.CBOI_CC) || (CommonController.PROGRAM_ID == CommonController.CBOI_DC) || (CommonController.PROGRAM_ID == CommonController.YES) || (CommonController.PROGRAM_ID == CommonController.IOB)) {

                    boolean isSpecialDone = false;

                    boolean isSpaceFound = false;
                    if (screen.newPasswordField.getText().toString().contains(" ")) {
                        confirmPassword = screen.newPasswordField.getText().toString().replaceAll(" ", "");
                        if (!lastText.equals(confirmPassword)) {
                            lastText = confirmPassword;
                            screen.newPasswordField.setText(confirmPassword);
                            // The cursor always lands at the end of the cleaned text, wherever the
                            // edit was made.
                            screen.newPasswordField.setSelection(confirmPassword.length());
                            isSpaceFound = true;
                        }
                    }

                    if (!matchedString.matches()) {

                        confirmPassword = screen.newPasswordField.getText().toString().replaceAll("[^a-zA-Z0-9]+", "");
                        if (!lastText.equals(confirmPassword)) {
                            lastText = confirmPassword;
                            screen.newPasswordField.setText(confirmPassword);
                            screen.newPasswordField.setSelection(confirmPassword.length());
                            isSpecialDone = true;
                        }

                    }

                    if (isSpecialDone == true && isSpaceFound == true) {
                        AppUtils.showToast("Special Characters and Spaces not allowed in password field", (Context) screen.baseActivity);

                    } else if (isSpecialDone == true) {
                        AppUtils.showToast("Special Characters not allowed in password field", (Context) screen.baseActivity);

                    } else if (isSpaceFound == true) {
                        AppUtils.showToast("Spaces not allowed in password field", (Context) screen.baseActivity);

                    }
                }
            }

            String whitespacePattern = "[^-\\s]";
            // True only for one character that is neither a hyphen nor whitespace; any text
            // containing a space therefore has its spaces removed and the toast shown.
            boolean hasWhiteSpace = Pattern.compile(whitespacePattern).matcher(confirmPassword).matches();
            if (screen.newPasswordField.getText().toString().contains(" ") && !hasWhiteSpace) {
                confirmPassword = confirmPassword.replaceAll(" ", "");
                AppUtils.showToast("Spaces not allowed in password field", (Context) screen.baseActivity);
                if (!lastText.equals(confirmPassword)) {
                    lastText = confirmPassword;
                    screen.newPasswordField.setText(confirmPassword);
                    screen.newPasswordField.setSelection(confirmPassword.length());
                }
            }

            // The strength is rated on the cleaned text, and return skips the clearing below.
            if (confirmPassword.length() > 0)
            {
                ChangePassword.showPasswordStrength(screen, AppUtils.getPasswordStrength(confirmPassword));
                return;
            }
            // Clears only a label that shows something, so an empty field causes no redundant
            // write.
            if (screen.passwordStrengthView.getText().length() > 0){
                lastText = confirmPassword;
                screen.passwordStrengthView.setText("");

            }

        }
        else
        {
            screen.newPasswordField.setText("");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Don't take any action before textChanged
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Don't take any action while Text is getting changed
    }
}
