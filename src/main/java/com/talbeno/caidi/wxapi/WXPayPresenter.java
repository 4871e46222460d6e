package com.talbeno.caidi.wxapi;

import com.talbeno.caidi.data.BusEvent;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.util.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import javax.inject.Inject;

/**
 * Backs the WeChat pay callback: gives the app id the last pay request was made with, and hands
 * WeChat's answer to the bus as a PayResultEvent (PlaceOrderPresenter and MyWalletPresenter
 * listen for it).
 */
public class WXPayPresenter {

    private final DataRepository dataManager;
    private final RxBus rxBus;

    @Inject
    public WXPayPresenter(DataRepository dataManager, RxBus rxBus) {
        this.dataManager = dataManager;
        this.rxBus = rxBus;
    }

    public String getAppId() {
        return dataManager.getWeixinAppId();
    }

    public void postPayResult(BaseResp resp) {
        rxBus.post(BusEvent.PayResultEvent.create(resp));
    }
}
