package com.garvito.aa.callback;

import com.garvito.aa.system.RealNameAuthenticateFailureReason;

/**
 * 防沉迷系统回调
 */
public interface AntiAddictionCallback {
    /**
     * 实名认证成功
     * @param message
     */
    void onRealNameAuthenticateSuccess(String message);


    /**
     * 实名信息认证出错
     * @param errorType 实名认证错误码
     */
    void onRealNameAuthenticateFailed(RealNameAuthenticateFailureReason errorType);

    /**
     * 获取当前用户的剩余游戏可玩时长
     * @param remainTime
     */
    void onCurrentUsersRemainingTime(long remainTime);
}
