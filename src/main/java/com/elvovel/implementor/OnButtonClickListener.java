/*
 * Callback interface that reports a button click by an int id.
 */
package com.elvovel.implementor;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
