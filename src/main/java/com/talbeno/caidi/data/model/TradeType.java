package com.talbeno.caidi.data.model;

/**
 * Direction of a wallet trade. The JSON value of WalletTradeInfo.tradeAction is the constant name;
 * the ordinal is sent as the tradeAction filter of wallet.trade.records.
 */
public enum TradeType {
    /** 收入 */
    IN,
    /** 支出 */
    OUT
}
