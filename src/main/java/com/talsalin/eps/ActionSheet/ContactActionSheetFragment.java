/*
 * A bottom-sheet dialog fragment that declares only a public no-argument constructor.
 */
package com.talsalin.eps.ActionSheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ContactActionSheetFragment extends BottomSheetDialogFragment {

  public ContactActionSheetFragment() {}
}
