/*
 * Base fragment for the account screens that turns per-field integer-array resources into UI
 * decisions. Each array holds 0/1 flags: index 0 drives visibility, index 1 drives label colour
 * and whether a home phone entry is checked at all, and index 2 has its own getter. The validation
 * helpers return true when an input should be flagged, not when it is acceptable.
 */
package com.talletor.account.activity;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.bobrewardz.R;
import com.talletor.util.BaseFragment;
import com.talletor.util.AppUtils;

// The int arrays passed to the flag helpers hold 0/1 flags at indexes 0 to 2.
public class AccountBaseFragment extends BaseFragment {

    public static boolean isFieldValid(String value, boolean flagRequired) {
        Log.e("", "");
        // Since && binds tighter than ?:, this returns true only when flagRequired is true and
        // AppUtils.isValidString rejects value; any non-required value gives false.
        return flagRequired && AppUtils.isValidString(value) ? false : flagRequired;
    }

    public final boolean isHomePhoneValid(String textData, boolean flagRequired) {
        // Index 1 of the HomePhoneNo array switches the whole check: when it is not 1 the field is
        // never flagged.
        if(!isSecondFlagEnabled(R.array.HomePhoneNo)) return false;

        if(flagRequired && AppUtils.isValidString(textData) && AppUtils.isValidPhoneNumber(textData)) return false;
        if(!flagRequired && textData.length() == 0) return false;
        // An optional non-empty entry is flagged only when it is not a valid phone number, and a
        // required entry that failed either check above is always flagged.
        return !flagRequired ? !AppUtils.isValidPhoneNumber(textData) : flagRequired;
    }

    public final boolean isThirdFlagSet(Integer p){
        return getContext().getResources().getIntArray(p )[2] == 1;
    }
    public final boolean isSecondFlagSet(Integer p){
        return getContext().getResources().getIntArray(p )[1] == 1;
    }
    public final boolean isFirstFlagSet(Integer p){
        return getContext().getResources().getIntArray(p )[0] == 1;
    }
    public final Integer getFirstFlagVisibility(Integer p) {
        // Only a first flag of exactly 1 gives VISIBLE; 0 or any other value gives GONE.
        return getContext().getResources().getIntArray(p) == null ? View.GONE :
                getContext().getResources().getIntArray( p )[0] == 1 ? View.VISIBLE : View.GONE;
    }

    public final Integer getFlagTextColor(Integer p){
        int darkGray = ContextCompat.getColor(getContext(),R.color.dark_gray);
        int black  = ContextCompat.getColor(getContext(), R.color.black_text);
        // A field whose index-1 flag is 1 gets black text, and any other value gets dark gray.
        return !isSecondFlagEnabled(p) ? darkGray : black;
    }

    public final boolean isSecondFlagEnabled(Integer p) {
        return getContext().getResources().getIntArray(p)[1] == 1;
    }
}
