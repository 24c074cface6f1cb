/* Stand-in for the Funshion TV game SDK: the order that FunSdkHelper.funPayOrder is asked to pay. */
package com.funshion.sdk.api;

public class PayOrderData {
    private final String accountName;
    private final String appOrderCode;
    private final String orderType;
    private final String money;
    private final String commodityName;
    private final String commodityId;
    private final int count;
    private final String serverId;
    private final String serverName;

    public PayOrderData(String accountName, String appOrderCode, String orderType, String money,
            String commodityName, String commodityId, int count, String serverId, String serverName) {
        this.accountName = accountName;
        this.appOrderCode = appOrderCode;
        this.orderType = orderType;
        this.money = money;
        this.commodityName = commodityName;
        this.commodityId = commodityId;
        this.count = count;
        this.serverId = serverId;
        this.serverName = serverName;
    }
}
