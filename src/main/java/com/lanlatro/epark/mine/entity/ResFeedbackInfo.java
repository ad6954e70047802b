/*
 * One feedback entry with its state and reply, over ResBase.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 意见反馈
 */
public class ResFeedbackInfo extends ResBase {
    public String content;// 反馈内容
    public String addcomplainttime;// 反馈时间(毫秒)
    public String complaintstate;// 1申请中 ...
    public String complaintstatename;// 状态名称
    public String isreply;// 1已回复
    public String reply;// 回复内容

    /**
     * Only the exact string "1" marks a reply; null reads as not replied.
     */
    public boolean isReplied() {
        return "1".equals(isreply);
    }
}
