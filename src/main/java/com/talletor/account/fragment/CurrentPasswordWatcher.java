/*
 * Cleans the ChangePassword screen's current-password field as each edit ends, by the same steps
 * as the confirm-password watcher but with every write-back putting the cursor at the end. For the
 * programs in the CommonController check it strips spaces, then non-alphanumeric characters,
 * showing one toast for what was removed; for any program it then removes leftover spaces with a
 * toast. Each setText re-enters afterTextChanged, and lastText makes that nested call stop without
 * writing.
 */
package com.talletor.account.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.talletor.networking.CommonController;
import com.talletor.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CurrentPasswordWatcher implements TextWatcher
{
    private ChangePassword screen;
    /**
     * Holds the edit's text or the latest write-back; a strip whose result equals it writes
     * nothing, ending re-entry.
     */
    private String lastText;

    CurrentPasswordWatcher(ChangePassword screen)
    {
        this.screen = screen;
        this.lastText = "";
    }

    @Override
    public final void afterTextChanged(Editable e)
    {
        String newPassword = e.toString();

        lastText = e.toString();

        if (!(screen.currentPasswordField.getText().toString().length() > 0 && screen.currentPasswordField.getText().toString().equals(" ") && screen.currentPasswordField.getText().toString().equals("^[@.#$%^&*_&\\\\\\\\]+$")))
        {
            if (com.talletor.common.helper.AppUtils.isNonEmpty(screen.currentPasswordField.getText().toString()))
            {

                Pattern regEx
                        = Pattern.compile("[A-Za-z0-9]+");

                // Tests the edit's original text; a space also fails [A-Za-z0-9]+, so spaced text
                // reaches the second strip too, which then finds the field already clean.
                Matcher matchedString = regEx.matcher(newPassword);
                if ((CommonController.PROGRAM_ID == CommonController.CBOI_CC) || (CommonController.PROGRAM_ID == CommonController.CBOI_DC) || (CommonController.PROGRAM_ID == CommonController.YES) || (CommonController.PROGRAM_ID == CommonController.IOB)) {

                    boolean isSpecialDone = false;

                    boolean isSpaceFound = false;
                    if (screen.currentPasswordField.getText().toString().contains(" ")) {
                        newPassword = screen.currentPasswordField.getText().toString().replaceAll(" ", "");
                        if (!lastText.equals(newPassword)) {
                            lastText = newPassword;
                            screen.currentPasswordField.setText(newPassword);
                            // The cursor goes to the end of the cleaned text, so editing in the
                            // middle of "pa ss" leaves it after "pass" at position 4.
                            screen.currentPasswordField.setSelection(newPassword.length());
                            isSpaceFound = true;
                        }
                    }

                    if (!matchedString.matches()) {

                        // Removes every run outside A-Z, a-z and 0-9 from the field's current
                        // text, such as "pa$$1" becoming "pa1".
                        newPassword = screen.currentPasswordField.getText().toString().replaceAll("[^a-zA-Z0-9]+", "");
                        if (!lastText.equals(newPassword)) {
                            lastText = newPassword;
                            screen.currentPasswordField.setText(newPassword);
                            screen.currentPasswordField.setSelection(newPassword.length());
                            isSpecialDone = true;
                        }

                    }

                    // At most one toast comes from here, and only for a strip that changed the
                    // field.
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
            // The class matches one character that is neither a hyphen nor whitespace, so
            // matches() is true only for such one-character text; any text with a space therefore
            // loses its spaces, with the toast shown before the lastText check.
            boolean hasWhiteSpace = Pattern.compile(whitespacePattern).matcher(newPassword).matches();
            if (screen.currentPasswordField.getText().toString().contains(" ") && !hasWhiteSpace) {
                newPassword = newPassword.replaceAll(" ", "");
                AppUtils.showToast("Spaces not allowed in password field", (Context) screen.baseActivity);
                if (!lastText.equals(newPassword)) {
                    lastText = newPassword;
                    screen.currentPasswordField.setText(newPassword);
                    screen.currentPasswordField.setSelection(newPassword.length());
                }
            }

            if (newPassword.length() <= 0){

                if (!lastText.equals(newPassword)) {
                    lastText = newPassword;
                    screen.passwordStrengthView.setText("");
                }
                return;
            }
        }
        else
        {
            screen.currentPasswordField.setText("");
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
