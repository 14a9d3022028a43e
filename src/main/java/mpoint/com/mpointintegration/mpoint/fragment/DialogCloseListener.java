/*
 * Handles the OK button of MPointCustomFragment: finishes the host activity, then dismisses the
 * dialog, printing and ignoring any exception either step throws.
 */
package mpoint.com.mpointintegration.mpoint.fragment;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {

    private MPointCustomFragment fragment;

    DialogCloseListener(MPointCustomFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View v) {
        try{
            fragment.getActivity().finish();
            fragment.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
