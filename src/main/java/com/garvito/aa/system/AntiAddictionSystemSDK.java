package com.garvito.aa.system;

import android.app.Activity;
import android.text.TextUtils;

import com.garvito.aa.builder.GameTimeBuilder;
import com.garvito.aa.callback.AntiAddictionCallback;
import com.garvito.aa.dialog.AntiaddictionCheckPayDialog;
import com.garvito.aa.dialog.AntiaddictionDetailInfoDialog;
import com.garvito.aa.dialog.AntiaddictionModePromptDialog;
import com.garvito.aa.dialog.IdCardDialogBuilder;
import com.garvito.aa.utils.LogDebug;
import com.garvito.aa.utils.SPValueHandler;
import com.garvito.aa.utils.constants.ConstantsHolder;
import com.garvito.aa.utils.enumbean.AgeGroup;

import org.json.JSONObject;

/**
 * 
 * @ClassName: AntiAddictionSystemSDK 
 * @Description: 防沉迷系统 SDK调用接口所在类 
 *
 */
public class AntiAddictionSystemSDK {
	
	/**
	 * Shared by every dialog this class opens. It stays null until the UI-thread task in
	 * initialization runs, so calls made earlier pass null on.
	 */
	private static AntiAddictionCallback callback;
	
	/**** 防沉迷功能接口 ****/
	
	/**
	 * 
	 * @Title: initialization 
	 * @Description: SDK开始
	 * @param @param aaConfig 防沉迷JSON配置
	 * @param @param mActivity
	 * @param @param callback
	 * @return void
	 */
	public static void initialization(final Activity mActivity, final String aaConfig,  final AntiAddictionCallback callback){
		// Parsing runs on the UI thread. If userId, gameId or channelId is missing, getString
		// throws and the catch swallows it. The callback is still kept, but the run-time counter
		// and tourist login never start.
		mActivity.runOnUiThread(new Runnable(){
			public void run() {
				try{
					AntiAddictionSystemSDK.callback = callback;
					JSONObject jsonConfig = new JSONObject(aaConfig);
					String userID = jsonConfig.getString("userId");
					String gameID = jsonConfig.getString("gameId");
					String channelID = jsonConfig.getString("channelId");
					
					GameTimeBuilder.getInstance().setGameConfig(userID, gameID, channelID);
					GameTimeBuilder.getInstance().startCountGameRunTime(mActivity, callback);
					// Every user is first logged in as a tourist until real-name verification
					// changes the stored status.
					GameTimeBuilder.getInstance().touristsModeLogin(mActivity); //先以游客模式注册登录
				}catch(Exception e){e.printStackTrace();}
			}
		});
	}
	
	/**
	 * 
	 * @Title: setLogDebug 
	 * @Description: 是否显示log
	 * @param @param ok
	 * @return void
	 */
	public static void setLogDebug(boolean ok){
		LogDebug.SetOnOffLog(ok);
	}

	/**
	 * 
	 * @Title: startReportGameData 
	 * @Description: 开始游戏
	 * @param @param mActivity
	 * @return void
	 */
	public static void startReportGameData(final Activity mActivity){
		mActivity.runOnUiThread(new Runnable(){
			public void run() {
				GameTimeBuilder.getInstance().startReportGameData(mActivity, callback);
			}
		});
	}
	
	/**
	 * 
	 * @Title: showCheckDetailInfoUI 
	 * @Description: 详情页
	 * @param @param mActivity
	 * @return void
	 */
	public static void showCheckDetailInfoUI(final Activity mActivity){
		mActivity.runOnUiThread(new Runnable(){
			public void run() {
				AntiaddictionDetailInfoDialog.showDetailInfoDialog(mActivity);
			}
		});
	}

	/**
	 * 
	 * @Title: isAuthenticated 
	 * @Description: 是否实名认证过了
	 * @param @param activity
	 * @param @return
	 * @return boolean
	 */
	public static boolean isAuthenticated(Activity activity){
		String verifyStatus = SPValueHandler.getVerifyStatus(activity);
		// A stored status of "0" or "1" counts as verified. Any other value, including null,
		// counts as not verified.
		return TextUtils.equals(verifyStatus, "0") || TextUtils.equals(verifyStatus, "1");
	}

	/**
	 * 
	 * @Title: showRealNameAuthenticateUI 
	 * @Description: 实名认证弹框
	 * @param @param mActivity
	 * @return void
	 */
	public static void showRealNameAuthenticateUI(final Activity mActivity){
		mActivity.runOnUiThread(new Runnable(){
			public void run() {
				IdCardDialogBuilder.showIdCardDialog(mActivity, callback);
			}
		});
	}
	
	/**
	 * 
	 * @Title: ageGroupOfCurrentUser 
	 * @Description: 年龄段判断
	 * @param @param activity
	 * @param @return
	 * @return AgeGroup
	 */
	public static AgeGroup ageGroupOfCurrentUser(Activity activity){
		// Age group "1" is adult and "2" is underage. Any other stored value gives unknown.
		if(ageAdult(activity))
			return AgeGroup.adult;
		if(ageUnderage(activity))
			return AgeGroup.nonage;
		return AgeGroup.unknown;
	}
	
	/**
	 * 
	 * @Title: remainingTimeInSeconds 
	 * @Description: 剩余游戏时间长度
	 * @param @param activity
	 * @param @return 单位s
	 * @return long
	 */
	public static long remainingTimeInSeconds(Activity activity){
		// -1 means no limit for adults. It does not mean no time left.
		if(ageAdult(activity)){
			return -1;
		}
		// Stored remaining seconds minus this session's run time, floored at 0. For example, 3600
		// - 4000 gives -400, which is returned as 0.
		long remainingTimeInSeconds = SPValueHandler.getRemainTimeLength(activity) - GameTimeBuilder.gameRunTime;
		if(remainingTimeInSeconds < 0){
			remainingTimeInSeconds = 0;
		}
		return remainingTimeInSeconds;
	}
	
	/**
	 * 
	 * @Title: showRemainingTimeUI 
	 * @Description: 游戏模式弹框（游客模式、未成年模式）
	 * @param @param mActivity
	 * @return void
	 */
	public static void showRemainingTimeUI(final Activity mActivity){
		mActivity.runOnUiThread(new Runnable(){
			public void run() {
				// Unverified users see the tourist prompt and verified minors see the nonage
				// prompt. Verified adults see nothing.
				if(!isAuthenticated(mActivity)){
					AntiaddictionModePromptDialog.showTouristsModeDialog(mActivity);
				}else{
					if(isAuthenticated(mActivity) && ageUnderage(mActivity)){
						AntiaddictionModePromptDialog.showNonageModeDialog(mActivity);
					}
				}
			}
		});
	}
	
	/**
	 * 
	 * @Title: isCashLimitedUser 
	 * @Description: 支付
	 * @param @param mActivity
	 * @param @param price	购买物品的价格
	 * @param @return 是否允许支付
	 * @return boolean
	 */
	public static boolean isCashLimitedUser(final Activity mActivity, int price){
		// The result means the purchase may go ahead. A false result also posts the pay-check
		// dialog.
		boolean allowPay = false;
		if(ageAdult(mActivity)){
			allowPay = true;
		}else{
			// Every non-adult, including an unknown age group, is judged by the stored age and
			// this month's stored total.
			int age = userAge(mActivity);
			int totalPrice = SPValueHandler.getTotalPurchasePrice(mActivity);
			if(age < ConstantsHolder.user_8_age_below){       //小于8周岁，不可购买
				allowPay = false;
			}else if(age < ConstantsHolder.user_8_to_16_age){//8周岁以上、小于16周岁，每次购买金额不超过50元，每月累计购买金额不超过200元
				// The single price must be under 50, so 50 is refused, but the monthly total may
				// reach exactly 200. With a total of 150, a price of 49 is allowed (199), while a
				// price of 50 is refused.
				if(price  >= ConstantsHolder.user_8_to_16_age_single_buy || totalPrice + price > ConstantsHolder.user_8_to_16_age_month_buy){
					allowPay = false;
				}else{
					allowPay = true;
				}
			}else{//16周岁以上、18周岁以下，每次购买金额不超过100元，每月累计购买金额不超过400元
				// The single price must be under 100, and the total may reach exactly 400. With a
				// total of 350, a price of 60 is refused (410).
				if(price >= ConstantsHolder.user_16_to_18_age_single_buy || totalPrice + price > ConstantsHolder.user_16_to_18_age_month_buy){
					allowPay = false;
				}else{
					allowPay = true;
				}
			}
		}
		
		// The dialog is only queued on the UI thread. The caller gets false before it appears.
		if(!allowPay){
			mActivity.runOnUiThread(new Runnable(){
				public void run() {
					AntiaddictionCheckPayDialog.showCheckPayDialog(mActivity, callback);
				}
			});
		}
		return allowPay;
	}

	/**
	 * 
	 * @Title: reportPurchased 
	 * @Description: 上报支付
	 * @param @param mActivity
	 * @param @param price
	 * @return void
	 */
	public static void reportPurchased(final Activity mActivity, final int price){
		mActivity.runOnUiThread(new Runnable(){
			public void run() {
				GameTimeBuilder.getInstance().reportPurchasedData(mActivity, price);
			}
		});
	}
	
	/* 生命周期接口*/
	public static void gameOnPause(){
		// Errors are printed and swallowed, so the host's lifecycle callback never fails because
		// of this call.
		try{
			GameTimeBuilder.getInstance().onPause();
		}catch(Exception e){e.printStackTrace();}
	}
	
	public static void gameOnResume(){
		try{
			GameTimeBuilder.getInstance().onResume();
		}catch(Exception e){e.printStackTrace();}
	}
	
	/* 内部辅助方法 */
	private static boolean ageAdult(Activity activity){
		return TextUtils.equals(SPValueHandler.getAgeGroup(activity), "1");
	}
	
	private static boolean ageUnderage(Activity activity){
		return TextUtils.equals(SPValueHandler.getAgeGroup(activity), "2");
	}
	
	private static int userAge(Activity activity){
		return SPValueHandler.getAge(activity);
	}
}
