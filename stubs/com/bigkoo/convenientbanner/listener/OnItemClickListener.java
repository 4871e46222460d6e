/*
 * Stand-in for ConvenientBanner's page click listener (com.bigkoo.convenientbanner, not served here).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index in the data list, not the pager's page number. */
    void onItemClick(int position);
}
