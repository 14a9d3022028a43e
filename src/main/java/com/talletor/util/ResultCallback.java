/*
 * Callback delivering a boxed integer result together with a string.
 */
package com.talletor.util;

public interface ResultCallback {

	void onResult(Integer result, String extra);

}
