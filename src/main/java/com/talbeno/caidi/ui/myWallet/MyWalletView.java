package com.talbeno.caidi.ui.myWallet;

import com.talbeno.caidi.data.model.PayInfo;
import com.talbeno.caidi.data.model.WalletTradeInfo;
import com.talbeno.caidi.ui.base.Presenter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Interface representing a MyWalletView in a model view presenter (MVP) pattern.
 * In this case is used as a simple View representation that requires to show information.
 */
public interface MyWalletView extends Presenter {

    /**
     * reset means replace the shown list instead of appending to it. balance is zero and payInfo
     * is null when the balance was not requested.
     */
    void showTradeList(List<WalletTradeInfo> tradeInfos,boolean reset,boolean toLast, BigDecimal balance, PayInfo payInfo);

    /**
     * pendingAmount is the amount string that was passed to the recharge call.
     */
    void showPaySuccess(String title, String pendingAmount);

    void showMessage(String message);

    void showError(String message);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void onFinishEvent();

    void onRefreshEvent();

    void onReloadEvent();

    /** The server reported an expired token. */
    void onTokenError();
}
