/*
 * Single callback for loading more items; Video_tab answers it by requesting the next page.
 */
package com.elvovel.helper;

public interface OnLoadMoreListener {
    void onLoadMore();
}
