/*
 * Lists payment and top-up kinds, each carrying a Chinese display label; WalletTradeInfo uses it
 * for a trade's charge type.
 */
package com.talbeno.caidi.data.model;

public enum PayType {
    /** 货到付款 */
    CASH_PAY("货到付款"),
    /** 银联支付 */
    UNION_PAY("银联支付"),
    /** 支付宝 */
    ALI_PAY("支付宝"),
    /** 微信支付 */
    WEIXIN_PAY("微信支付"),
    /** 菜递钱包 */
    CAIDI_PAY("菜递钱包"),
    /** 徽商支付 */
    HSBANK_PAY("徽商支付"),
    /** 活动充值 **/
    CHONG_ZHI("活动充值");

    private String cnName;

    PayType(String cnName) {
        this.cnName = cnName;
    }

    /**
     * Returns the label passed to the constructor unless setCnName has replaced it; each constant
     * is a single shared instance, so a replacement is seen by every user of that constant.
     */
    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }
}
