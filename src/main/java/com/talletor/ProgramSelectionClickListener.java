/*
 * Handles a choice in the program-selection dialog. Item 0 selects CBOI_CC and item 1 selects
 * CBOI_DC, and the ID is mirrored into EventHelper as a string. The chosen name plus " Program"
 * becomes selectedProgramType. The program ID, the name, CBOISelected and isProgramChanges are
 * saved to PrefsManager, and then the fragment's listener is notified.
 */
package com.talletor;

import android.content.DialogInterface;

import com.talletor.networking.CommonController;
import com.talletor.util.PrefsManager;

import mpoint.com.mpointintegration.common.EventHelper;

final class ProgramSelectionClickListener implements DialogInterface.OnClickListener {
  private int previousProgramId;
  private String[] programNames;
  private ProgramSelectionFragment fragment;

  ProgramSelectionClickListener(ProgramSelectionFragment fragment, String[] programNames,
      int previousProgramId) {
    this.fragment = fragment;
    this.programNames = programNames;
    this.previousProgramId = previousProgramId;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // For an index other than 0 or 1, PROGRAM_ID keeps its current value, while programNames[i]
    // still supplies the stored name.
    if (i == 0) {
      CommonController.PROGRAM_ID = CommonController.CBOI_CC;
      EventHelper.PROGRAMID = CommonController.PROGRAM_ID + "";
    }

    if (i == 1) {
      CommonController.PROGRAM_ID = CommonController.CBOI_DC;
      EventHelper.PROGRAMID = CommonController.PROGRAM_ID + "";
    }
    CommonController.selectedProgramType = programNames[i] + " Program";
    PrefsManager.getInstance(fragment.getActivity());
    PrefsManager.putInt("program_id", CommonController.PROGRAM_ID.intValue());
    PrefsManager.getInstance(fragment.getActivity());
    PrefsManager.putString("selected_program_name",
        CommonController.selectedProgramType);
    PrefsManager.getInstance(fragment.getActivity());
    PrefsManager.putBoolean("CBOISelected", true);

    // Example: if previousProgramId equals CBOI_CC and item 1 is picked, isProgramChanges is
    // stored as true. Picking item 0 again stores false.
    if (previousProgramId != CommonController.PROGRAM_ID.intValue()) {
      PrefsManager.getInstance(fragment.getActivity());
      PrefsManager.putBoolean("isProgramChanges", true);
    } else {
      PrefsManager.getInstance(fragment.getActivity());
      PrefsManager.putBoolean("isProgramChanges", false);
    }
    fragment.listener.onProgramSelected();
  }
}
