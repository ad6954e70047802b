package com.lanlatro.epark.http.entity;

/**
 * Description: 钱包明细
 */
public class WalletHistoryEntity {

    public String changetype;// 变动类型
    public String changetypename;// 变动类型名称
    /**
     * A boxed Double, so a missing amount is null rather than 0.
     */
    public Double changeamount;// 变动金额
    public String createtime;// 变动时间
}
