/*
 * Declares a pair of callbacks, one for a confirmed outcome and one for a cancelled one.
 */
package com.talletor.movie.utility;

public interface MovieActionListener {
    void onConfirm();
    void onCancel();
}
