package com.talbeno.caidi.data.model;

/**
 * State of a promotion. The JSON value of Activity.status is the constant name.
 */
public enum ActivityStatus {
    /** 未开始 */
    NOT_STARTED("未开始"),
    /** 进行中 */
    STARTED("进行中"),
    /** 已结束 */
    ENDED("已结束");

    private final String cnName;

    ActivityStatus(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }
}
