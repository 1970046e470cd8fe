/*
 * Sends one request that changes both the current user's name and password, with this object as
 * the UserTask callback, then mirrors the outcome locally. update must run first, because it keeps
 * the new name and password that onCompleted writes into the saved user record and into UserData.
 * The response has three outcomes: full success, name changed but password not, and failure. Each
 * outcome reports action codes to Ct108UserSdk before the optional listener is told.
 */
package com.ct108.usersdk.logic;

import android.content.Context;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.Ct108UserUtils;
import com.ct108.sdk.common.ConfigReader;
import com.ct108.sdk.common.Utility;
import com.ct108.sdk.user.MCallBack;
import com.ct108.sdk.user.UserTask;
import com.ct108.sdk.usercenter.Ct108UserSdk;
import com.ct108.sdk.usercenter.UserContext;
import com.ct108.sdk.usercenter.UserData;
import com.ct108.usersdk.listener.OnModifyPasswordAndUserNameListener;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordAndUserName implements MCallBack{
	
	private Context context;
	private OnModifyPasswordAndUserNameListener listener;
	private String newusername;
	private String newpassword;
	public ModifyPasswordAndUserName(Context context,OnModifyPasswordAndUserNameListener listener){
		this.context = context;
		this.listener = listener;
	}
	public void update(String username,String password){
		newusername = username;
		newpassword = password;
		
		Map<String,Object> postData = new HashMap<String,Object>();
		postData.put("NewUserName", username);
		postData.put("newPassword", password);
		// The old name and user id come from UserData, so a user must be loaded before update is
		// called.
		postData.put("OldUserName", UserData.getInstance().getUserName());
		postData.put("UserID", UserData.getInstance().getUserId());
		postData.put("AppId", ConfigReader.getInstance().getGameAppId(TcyPluginWrapper.getPlugin().pluginContext.getGameId()));
		postData.put("UserIP", Utility.getIpAddress(context));
		
		UserTask.updataUsernameAndPassword(postData,this);
	}
	@Override
	public void onCompleted(
			int result, 
			String msg,
			HashMap<String, Object> userdata) {
		boolean issucceed = false;
		if(result == 0){
			//成功
			issucceed = true;

			int userID = UserData.getInstance().getUserId();
			UserInfo userInfo = UserContext.getUserByUserID(userID);
			if(userInfo != null){
				userInfo.setName(newusername);
				userInfo.setPassword(newpassword);
				Ct108UserUtils.setUserNameAndPassword(userInfo);
			}
			UserData.getInstance().setToken(newpassword);
			UserData.getInstance().setPasswordIsModified(true);
			UserData.getInstance().setUserName(newusername);
			Ct108UserSdk.onActionCallback(6,0,null);
			Ct108UserSdk.onActionCallback(3,0,null);
		} else if(userdata != null && userdata.containsKey("IsUpdateUserNameSuccessed") 
				&& (Boolean)userdata.get("IsUpdateUserNameSuccessed")){
			int userid = UserData.getInstance().getUserId();
			UserInfo userInfo = UserContext.getUserByUserID(userid);
			if(userInfo != null){
				userInfo.setName(newusername);
				Ct108UserUtils.setUserNameAndPassword(userInfo);
			}
			UserData.getInstance().setUserName(newusername);
			Ct108UserSdk.onActionCallback(3,0,null);
			
			Ct108UserSdk.onActionCallback(6, result, msg);
		} else {
			Ct108UserSdk.onActionCallback(3, result, msg);
		}
		// issucceed is true only for result 0, so the listener sees false in the partial case even
		// though the name changed.
		if (listener != null) {
			listener.OnModifyPasswordAndUserNameCompleted(issucceed, msg,userdata);
		}
	}
}
