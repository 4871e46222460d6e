package com.talbeno.caidi.ui.partition;

import com.talbeno.caidi.data.model.PartitionInfo;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.List;

/**
 * The presenter reports load results through these two calls. Both end the activity's refresh.
 */
public interface PartitionView extends Presenter {

    void showPartitions(List<PartitionInfo> partitions);

    void showError(String message);

    /** FinishEvent, RefreshEvent and ReloadEvent close the screen. */
    void onFinishEvent();

    void onRefreshEvent();

    void onReloadEvent();

    /** The server reported an expired token. */
    void onTokenError();
}
