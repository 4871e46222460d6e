/*
 * Stand-in for ConvenientBanner's holder factory (com.bigkoo.convenientbanner, not served here): one new holder per page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
