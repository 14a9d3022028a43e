/*
 * Empty Fragment subclass that adds no view or behavior of its own.
 */
package com.talletor.common.fragment;

import android.support.v4.app.Fragment;

public class CommonOrderSummary extends Fragment {}
