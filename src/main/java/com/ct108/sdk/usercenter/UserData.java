/*
 * Holds the logged-in account's state in one lazily created shared instance. setUserData unpacks a
 * server login map: profile and token fields go into UserDataCenter, while account flags, mobile,
 * mail and password state stay in this class's own fields. The profile getters and setters read
 * and write UserDataCenter, so they show whatever setUserData last stored there.
 * UserLoginSuccessed should follow setUserData, because it reads the user type that call sets.
 * onLogin replays a login with the last saved user's name and password, and the masking helpers
 * format a phone number or the stored mail address.
 */
package com.ct108.sdk.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.sdk.Ct108UserUtils;
import com.ct108.sdk.user.MCallBack;
import com.ct108.usersdk.listener.OnLoginCompletedListener;
import com.ct108.usersdk.logic.UserLoginHelper;
import com.ct108.usersdk.tools.Utility;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.tcy.userlibrary.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

/**
 * Currently logged-in user's data.
 */
public class UserData {
     /**
      * Created on the first getInstance call and reused afterwards; the static helpers here all go
      * through it.
      */
     private static UserData mInstance;
     /**
      * Holds the password from the last login map, or the new password after a successful change.
      * setUserData leaves it unchanged when Password is missing or empty.
      */
     private String token;
     private String mobile;
     private boolean isBindMobile;
     private boolean isCurrentMobileRegUser;
     private int userType;
     /**
      * Value compared against userType to detect third-party accounts in UserLoginSuccessed and
      * isThirdUserNeedModifyName.
      */
     public static final int THIRD_USER = 64;
     /**
      * Usernames marked as needing a verification code. Adding a name twice keeps one entry, and
      * removing an absent name does nothing.
      */
     private HashSet<String> needVerifyUserSet = new HashSet<String>();
     private boolean isLogined;
     /**
      * Set only by UserLoginSuccessed and only for third-party users; otherwise it keeps its
      * earlier value or null.
      */
     private String thirdUserToken;
     private String mailAddress;
     private boolean isBindEmail = false;
     private boolean hasSecurePassword = false;
     private String oldPassword;
     /**
      * Reset to false on every setUserData call and set to true by the password-change flows after
      * they succeed.
      */
     private boolean passwordIsModified;
     private boolean isOpenMobileLogon;
     private String smsToken;
     private OpenUserInfo openUserInfo;

     public OpenUserInfo getOpenUserInfo(){
    	 return openUserInfo;
     }
     
     public static UserData getInstance() {
         if (mInstance == null) {
            mInstance = new UserData();
         }
         return mInstance;
     }
     
     /**
      * 是否开通手机登录
     * @return isOpenMobileLogon
     */
 	public boolean isOpenMobileLogon() {
 		return isOpenMobileLogon;
 	}

 	/**
 	 * 设置是否开通手机登录
 	* @param isOpenMobileLogon
 	*/
 	public void setOpenMobileLogon(boolean isOpenMobileLogon) {
 		this.isOpenMobileLogon = isOpenMobileLogon;
 	}

 	/**
 	 * 获取短信登录token
 	* @return smsToken
 	*/
 	public String getSmsToken() {
 		return smsToken;
 	}

 	/**
 	 * 保存短信登录token
 	* @param smsToken
 	*/
 	public void setSmsToken(String smsToken) {
 		this.smsToken = smsToken;
 	}

     public void setUserData(Map<String,Object> userdata){
		 // A null or empty map returns before anything is cleared, so the previous user's data
		 // stays in place.
		 if (userdata == null || userdata.isEmpty()) return;
		 
	     // Repacks the login fields under the integer keys handed to UserDataCenter.setLoginData.
	     Map<Integer,Object> map = new HashMap<Integer,Object>();
	 
	     map.put(6, userdata.get("UserID"));
	     map.put(2, userdata.get("UserName"));
	     map.put(3, userdata.get("Sex"));
	     map.put(4, userdata.get("Birthday"));
		 UserArea userArea = new UserArea();
		 // City, Province and District must be present and non-null, because toString is called on
		 // each.
		 userArea.setCity(userdata.get("City").toString());
		 userArea.setProvince(userdata.get("Province").toString());
		 userArea.setDistrict(userdata.get("District").toString());
	     map.put(5, userArea);
	     map.put(8, userdata.get("AccessToken"));
	     map.put(9, userdata.get("ExpiredTimestamp"));
	     map.put(10, TcyPluginWrapper.getPlugin().pluginContext.getGameId());
	     //保存用户数据
	     UserDataCenter.clear();
	     UserDataCenter.getInstance().setLoginData(map);
	 
		 String pwd = (String) userdata.get("Password");
		 // Only a non-empty password replaces the token; otherwise the earlier token is kept.
		 if(pwd != null && !TextUtils.isEmpty(pwd)){
			 token = pwd;
		 }
		 mobile = (String) userdata.get("HandPhone");
		 // These casts unbox, so IsVerifiedMobile, UserType, IsOneKeyRegHardInfo,
		 // IsOpenMobileLogon, IsBindEmail and HasSecurePwd must be present with Boolean or Integer
		 // values. Otherwise a NullPointerException or ClassCastException is thrown.
		 isBindMobile = (Boolean) userdata.get("IsVerifiedMobile");
		 userType = (Integer) userdata.get("UserType");
		 isCurrentMobileRegUser = (Boolean)userdata.get("IsOneKeyRegHardInfo");
		 isOpenMobileLogon = (Boolean)userdata.get("IsOpenMobileLogon");
		 // MailAddr and OldPwd must also be non-null, since toString is called on them.
		 mailAddress = userdata.get("MailAddr").toString();
		 isBindEmail = (Boolean)userdata.get("IsBindEmail");
		 hasSecurePassword = (Boolean)userdata.get("HasSecurePwd");
		 oldPassword = userdata.get("OldPwd").toString();
		 passwordIsModified = false;
		 if(userdata.containsKey("OpenUserInfo")){
			 // If OpenUserInfo cannot be parsed, the exception is printed and the previous
			 // openUserInfo is kept rather than cleared.
			 try {
				JSONObject jsonObject = new JSONObject(userdata.get("OpenUserInfo").toString());
				this.openUserInfo = new OpenUserInfo(jsonObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }else{
			 // A missing key clears any value left from a previous login.
			 openUserInfo = null;
		 }
     } 
     
     public static void UserLoginSuccessed(HashMap<String,Object> userdata){
    	 // Depends on the userType set by an earlier setUserData; for a third-party user, this
    	 // map's Password entry becomes thirdUserToken.
    	 if(UserData.getInstance().getUserType() == UserData.THIRD_USER){
			UserData.getInstance().thirdUserToken = (String) userdata.get("Password");
		}
    	 UserData.getInstance().isLogined = true;
     }
     
     public static void onLogin(Context context,final MCallBack cb){
 		// A missing saved user and a blank name both report action code 1 with result -1 and stop
 		// without sending a request.
 		UserInfo user = Ct108UserUtils.getLastUserInfo();
 		if(user == null){
 			Ct108UserSdk.onActionCallback(1, -1, "未找到用户信息");
 			return;
 		}
 		String userName = user.getName();
 		if(userName == null || TextUtils.isEmpty(userName)){
 			Ct108UserSdk.onActionCallback(1, -1, "未找到用户信息");
 			return;
 		} else{
 			String pwd = user.getPassword();
 			UserLoginHelper login = new UserLoginHelper(context);
 			login.setLoginCompleted(new OnLoginCompletedListener(){
				@Override
				public void onLoginCompleted(int status, String msg,
						HashMap<String, Object> data) {
					if(cb != null){
						// Only the status reaches the caller; the message becomes an empty string
						// and the data null.
						cb.onCompleted(status, "", null);
					}
				}
 			});
 			login.login(userName, pwd);
 		}
     }
     
     public String getToken(){
    	 return token;
     } 
     
     public void setToken(String token){
    	 this.token = token;
     }
     
     public String getMobile(){
    	 return mobile;
     }
     
     public void setMobile(String mobile){
    	 this.mobile = mobile;
     }
     
     public boolean isBindMobile(){
    	 return isBindMobile;
     }
     
     public void setBindMobile(boolean isBindMobile){
    	 this.isBindMobile = isBindMobile;
     }
     
     public static String getHidePhone(String phonenum){
 		String telStr;
 		// Numbers shorter than 11 characters give an empty string. Otherwise characters 0 to 2 and
 		// 7 to 10 are kept, so 12345678901 becomes 123****8901, and anything after the eleventh
 		// character is dropped.
 		if (phonenum.length() < 11) {
 			telStr = "";
 		} else {
 			String start = phonenum.substring(0, 3);
 			start = start + "****";
 			String end = phonenum.substring(7, 11);
 			telStr = start + end;
 		}
 		return telStr;
 	}
     
     public boolean isCurrentMobileRegUser(){
    	 return isCurrentMobileRegUser;
     }
     
     public void setCurrentMobileRegUser(boolean isCurrentMobileRegUser){
    	 this.isCurrentMobileRegUser = isCurrentMobileRegUser;
     }
     
     public int getUserType(){
    	 return userType;
     }
     
     public void setUserType(int userType){
    	 this.userType = userType;
     }
     
     public boolean getIsLogined(){
    	 return isLogined;
     }
     
     public String getThirdUserToken(){
    	 return thirdUserToken;
     }
     
     public void addNeedVerifyCodeUser(String userName){
    	 needVerifyUserSet.add(userName);
     }
     
     public boolean isNeedVerifyCode(String userName){
    	 return needVerifyUserSet.contains(userName);
     }
     
     public void removeNeedVerifyCodeUser(String userName){
    	 needVerifyUserSet.remove(userName);
     }
     
     /**
      * 用来验证当前用户是否需要强制修改用户名
      * <pre>
      *   判断规则：当前用户是第三方用户，且用户名满足Utility.isNameCanBeModify()
      * </pre>
      * @return true为需要强制修改用户名，false不需要修改。
      */
     public static boolean isThirdUserNeedModifyName(){
     	if(getInstance().getUserType() == UserData.THIRD_USER){
         	return Utility.isNameCanBeModify(getInstance().getUserName());
     	}else{
     		return false;
     	}
     }
     
     public String getMailAddress() {
 		return mailAddress;
 	}

 	public String getHideMailAdress(){
 		if(mailAddress == null){
 			return null;
 		} else {
 			try {
 				int index = mailAddress.indexOf("@");
 				String start = mailAddress.substring(0, 1);
 				start += "***";
 				String end = mailAddress.substring(index - 1);
 				return start + end;
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
 			return mailAddress;
 		}
 	}
 	
 	public void setMailAddress(String mailAddress) {
 		this.mailAddress = mailAddress;
 	}

 	public boolean getIsBindEmail() {
 		return isBindEmail;
 	}

 	public void setIsBindEmail(boolean isBindEmail) {
 		this.isBindEmail = isBindEmail;
 	}

 	public boolean getHasSecurePassWord() {
 		return hasSecurePassword;
 	}

 	public void setHasSecurePassWord(boolean hasGuardPassWord) {
 		this.hasSecurePassword = hasGuardPassWord;
 	}
 	
 	/**
 	 * From here on, the profile and token accessors keep no copy in this class; they read or write
 	 * the UserDataCenter singleton that setUserData fills.
 	 */
 	public String getAccessTokenByGameID(int gameID){
		return UserDataCenter.getInstance().getAccessTokenByGameID(gameID);
    }
    
    public String getExpiredTimestamp(){
    	return UserDataCenter.getInstance().getExpiredTimestamp();
    }
    
    public int getUserId(){
    	return UserDataCenter.getInstance().getUserID();
    }
    
    public String getUserName(){
    	return UserDataCenter.getInstance().getUserName();
    }
    
    public void setUserName(String username){
    	UserDataCenter.getInstance().setUserName(username);
    }
    
    public UserArea getUserArea(){
    	return UserDataCenter.getInstance().getUserArea();
    }
    
    public String getAccessToken(){
    	return UserDataCenter.getInstance().getAccessToken();
    }
    
    public int getSex(){
    	return UserDataCenter.getInstance().getSex();
    }
    
    public void setSex(int sex){
    	UserDataCenter.getInstance().setSex(sex);
    }
    
    public String getBirthday(){
    	return UserDataCenter.getInstance().getBirthday();
    }
    
    public void setBirthday(String birthday){
    	UserDataCenter.getInstance().setBirthday(birthday);
    }
    
    public boolean isOldPasswordNull(){
    	// Both null and the empty string count as having no old password.
    	return oldPassword == null || oldPassword.equals("");
    }

    public void setPasswordIsModified(boolean isModified){
    	passwordIsModified = isModified;
    }
    
    public boolean getPasswordIsModified(){
    	return passwordIsModified;
    }
     
}
