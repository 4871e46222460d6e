package com.talbeno.caidi.data.model;

import java.math.BigDecimal;

/**
 * One row of the pay type list: the pay type, the value the server gave it in PaySettingInfo (sent
 * back as payType), the amount shown beside it (the wallet balance for CAIDI_PAY) and whether it is
 * the checked row.
 */
public class PayTypeInfoEntity {

    private PayType payType;

    private Integer value;

    private BigDecimal amount;

    private boolean check;

    public PayTypeInfoEntity(PayType payType, Integer value, BigDecimal amount) {
        this.payType = payType;
        this.value = value;
        this.amount = amount;
    }

    public PayType getPayType() {
        return payType;
    }

    public int getValue() {
        return value;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
