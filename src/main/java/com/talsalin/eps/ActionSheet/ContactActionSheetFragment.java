package com.talsalin.eps.ActionSheet;

import g.h.a.c.g.e_2;

/**
 * Declares nothing beyond a public no-argument constructor.
 */
public class ContactActionSheetFragment extends e_2 {

  public ContactActionSheetFragment() {}
}
