/*
 * Lets a presenter start or stop a verification-code countdown without holding its button.
 */
package com.lanlatro.epark.publics.helper.mvp.presenter;

/**
 * 验证码按钮的倒计时：true 开始，false 停止并恢复按钮。
 */
public interface CountdownView {
    void setCountdownRunning(boolean running);
}
