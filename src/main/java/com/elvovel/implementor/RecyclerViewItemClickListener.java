/*
 * Callback for a list item click, passing its position, an int value and the clicked View.
 */
package com.elvovel.implementor;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(int position, int data, View view);
}
