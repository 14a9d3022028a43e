/*
 * An activity that adds nothing to OtpSessionActivity; subclasses inherit its behavior unchanged.
 */
package com.talletor.payment;

import com.talletor.OtpSessionActivity;

public class PaymentBaseActivity extends OtpSessionActivity {

}
