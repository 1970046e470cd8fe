/*
 * Static entry point that game code calls to drive the account user interface. Almost every public
 * method resolves to one dialog key string and hands it to DialogHelper.showUserDialog. Several
 * methods pick the key from the current user's flags in UserData, such as bound phone, email,
 * secure password or user type. Shared static state carries the caller's game id, optional extra
 * info and the last-login outcome between calls. init must run before onActionCallback, because
 * only then is there an instance whose callback receives action results.
 */
package com.ct108.sdk.usercenter;

import android.util.Log;
import android.widget.Toast;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.usersdk.tools.Ct108Toast;
import com.ct108.usersdk.tools.DialogHelper;
import com.ct108.usersdk.tools.Utility;

import java.util.HashMap;

import org.json.JSONObject;

public class Ct108UserSdk {
	
	private static final String TAG = "Ct108UserSdk";
	
	/**
	 * Set by init to a new UserSdkCallback. onActionCallback forwards every action result to it.
	 */
	private ActionCallback actioncallback;
	/**
	 * Singleton replaced on every init call, so a repeated init also resets the callback.
	 */
	private static Ct108UserSdk instance;
	/**
	 * Written by AutoLogin and the two-argument ShowLoginDialog before their dialogs are
	 * requested.
	 */
	private static int gameid;
	/**
	 * Starts true, so the first AutoLogin shows the auto-login dialog. After
	 * SetLastLoginSucceed(false), the next AutoLogin opens the account-switch dialog instead.
	 */
	private static boolean lastloginsucceed = true;
	/**
	 * Optional statistics info supplied by the caller, returned as given by getExtInfo. It stays
	 * null if null was passed.
	 */
	private static JSONObject extinfo;
	
	/**
	* 参数不再使用，等同于无参数init()方法
	*/
	public static void init(ActionCallback actioncallback){
		init();
	}

	/**
	* 创建SDK实例并设置用户回调
	*/
	public static synchronized void init(){
		// Any previous instance is discarded rather than reused, so each init yields a fresh
		// callback.
		if(instance != null){
			instance = null;
		}
		instance = new Ct108UserSdk();
		instance.actioncallback = new UserSdkCallback();
		Log.d(TAG, "init successful");
	}
	
	/**
	 * Until init has run, results are dropped and only logged.
	 */
	public static void onActionCallback(int actionId, int result, String msg){
		if(instance != null && instance.actioncallback != null){
			instance.actioncallback.onCompleted(actionId, result, msg);
		}
		else{
			Log.d(TAG, "init failed, actioncallback = null");
		}
	}
	
	/**
	* 当前用户登录或切换的主入口
	* @param gameID 游戏Id
	* @param StatExtInfo （可选）统计的额外信息
	*/
	public static void AutoLogin(int gameID, JSONObject StatExtInfo) 
	{
		// Both values are stored before the dialog is requested, so they are already in place
		// while it runs.
		gameid = gameID;
		extinfo = StatExtInfo;
		if(lastloginsucceed)
			DialogHelper.showUserDialog("DIALOG_USER_AUTOLOGIN");
		else    
			DialogHelper.showUserDialog("DIALOG_USER_SWITCHACCOUNT");
	}
	
	/** 
	 * 切换账号方法
	 */
	public static void ShowLoginDialog() 
	{
		DialogHelper.showUserDialog("DIALOG_USER_SWITCHACCOUNT");
	}

    /**
     * 切换账号方法
     * @param gameID 游戏Id
     * @param StatExtInfo （可选）登录或切换的额外信息
     */
    public static void ShowLoginDialog(int gameID, JSONObject StatExtInfo) 
    {
		gameid = gameID;
		extinfo = StatExtInfo;
        DialogHelper.showUserDialog("DIALOG_USER_SWITCHACCOUNT");
    }

    /**
     * 使用用户名和密码登录
     */
    public static void LoginByUserinfo(String username,String password) 
    {
    	// These keys match the intent extras that the DIALOG_USER_LOGINBYUSERINFO handler reads
    	// back.
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("UserName", username);
    	map.put("Password", password);
		DialogHelper.showUserDialog("DIALOG_USER_LOGINBYUSERINFO", map);
    }
    
    /** 
	 * 用户中心方法
	 */
	public static void ShowUserCenter() 
	{
		DialogHelper.showUserDialog("DIALOG_USER_CENTER");
	}
    
    /** 
	 * 修改昵称
	 */
	public static void ShowModifyNameDialog() 
	{
		DialogHelper.showUserDialog("DIALOG_USER_MODIFYNAME");
	}
	
	/** 
	 * 根据绑定手机还是密保邮箱来决定不同的找回密码流程
	 * 1：用户已经绑定手机则使用使用手机找回密码
	 * 2：用户绑定邮箱或者设置密保密码，则根据用户选择分别使用邮箱或密保密码找回密码
	 * 3：用户只有用户名和密码，并且是手机注册用户，则提示输入用户名和硬件信息找回密码
	 */
    public static void ShowModifyPasswordDialog() 
    {
    	// The checks run in priority order. A user with both a bound phone and an email gets the
    	// phone flow. A mobile-registered user is routed before the third-party user check is
    	// reached.
    	if(UserData.getInstance().isBindMobile()) 
    	{
			DialogHelper.showUserDialog("DIALOG_USER_MODIFYPWDBYPHONE");
		}
    	else if(UserData.getInstance().getIsBindEmail() || UserData.getInstance().getHasSecurePassWord()) 
    	{
    		DialogHelper.showUserDialog("DIALOG_FIND_PASSWORD_BY_EMAILORSECUREPWD"); 		
		}
    	else if (UserData.getInstance().isCurrentMobileRegUser()) 
    	{
			DialogHelper.showUserDialog("DIALOG_USER_MODIFYPWDBYHARDINFO");
		}
    	else if(UserData.getInstance().getUserType() == UserData.THIRD_USER)
    	{
    	    DialogHelper.showUserDialog("DIALOG_FIND_PASSWORD_BY_CUSTOMERSERVICE");
    	}
    	else 
    	{
    		DialogHelper.showUserDialog("DIALOG_USER_MODIFYPWDBYPASSWORD");
		}
    }
    
    
    /**
     * 直接改变用户中心的手机绑定解绑页面状态
     */
    public static void ShowBindUnbindPhoneDialog()
	{
		// Bound with mobile login open goes to the bound page, and bound but not open goes to the
		// bound-unopened page. Not bound goes straight to opening mobile login.
		if(UserData.getInstance().isBindMobile())
		{
		    if(UserData.getInstance().isOpenMobileLogon())
		    {
                DialogHelper.showUserDialog("DIALOG_USER_MOBILEBINDED");
		    }
		    else
		    {
		        DialogHelper.showUserDialog("DIALOG_USER_MOBILEBINDED_AND_UNOPEN");
		    }			
		}
		else
		{
		    DialogHelper.showUserDialog("OPEN_MOBILE_LOGIN");
		}
	}
    
    
    /**
     * 直接进入绑定手机解绑界面
     */
    public static void ShowUnbindPhoneDialog()
	{
		if(UserData.getInstance().isBindMobile())
		{
		    DialogHelper.showUserDialog("DIALOG_USER_MOBILEUNBIND");			
		}
		else
		{
		    // No dialog is opened here; only a short toast on the top context reports that there
		    // is nothing to unbind.
		    Ct108Toast.makeText(TcyPluginWrapper.getTopContext(), "该用户未绑定手机，无需解绑", Toast.LENGTH_SHORT).show();
		}
	}
    
    /**
     * 开通手机登录界面
     */
    public static void ShowOpenMobileLoginDialog()
	{
	    DialogHelper.showUserDialog("OPEN_MOBILE_LOGIN");
	}
    
    
    /**
     * 进入修改开通手机登录态界面
     */
    public static void ShowModifyMobileLoginDialog()
	{
	    DialogHelper.showUserDialog("MODIFY_MOBILE_LOGIN");
	}

     /** 
	 * 修改性别
	 */
	public static void ShowModifySexDialog() 
	{
		DialogHelper.showUserDialog("DIALOG_USER_MODIFYSEX");
	}
	
	 /**
     * 验证已绑定手机界面
     */
    public static void ShowVerifyHadBindDialog()
    {
        if(UserData.getInstance().isBindMobile())
        {         
                DialogHelper.showUserDialog("VERIFY_HADBIND_MOBILE");            
        }
        else
        {
            Ct108Toast.makeText(TcyPluginWrapper.getTopContext(), "该用户未绑定手机，无需修改", Toast.LENGTH_SHORT).show();
        }
    }
    
	public static String GetUserId() 
	{
		// Concatenating with "" turns the numeric id into a string.
		return UserData.getInstance().getUserId() + "";
	}

	public static String GetUserName() 
	{
		// Concatenating with "" means a null user name comes back as the text "null", not as null.
		return UserData.getInstance().getUserName() + "";
	}

	/** 
	 * 用户是否登陆 true:已经登陆，false：未登陆
	 */
	public static boolean GetIsLogined() 
	{
		return UserData.getInstance().getIsLogined();
	}

	/** 上次登陆是否成功 */
	public static void SetLastLoginSucceed(boolean issucceed) 
	{
		lastloginsucceed = issucceed;
	}

	public static JSONObject getExtInfo() 
	{
		return extinfo;
	}
	
	/**
	 * 账号信息是否完整
	 * @return 账号是否完整 true:账号信息完整，false:账号信息不完整
	 * 判断规则： 用户名不是默认规则用户名，并且（修改过密码或者绑定手机或设置过密保密码）
	 */
	public static boolean isAccountInfoCompleted() 
	{
		// Starts true, so a user who is not logged in counts as complete, and completeAccountInfo
		// then shows nothing.
		boolean result = true;
		if(UserData.getInstance().getIsLogined()) 
		{
			// A name that Utility still treats as modifiable marks the account incomplete,
			// whatever the other settings are.
			if(Utility.isNameCanBeModify(UserData.getInstance().getUserName())) 
			{
				result = false;
			}
			else
			{
				// The password counts as modified unless the old password is null and the modified
				// flag is false. For example, a null old password with the flag false gives false,
				// and a non-null old password gives true.
				boolean isPasswordModified = !(UserData.getInstance().isOldPasswordNull() && !UserData.getInstance().getPasswordIsModified());
				boolean isBindPhone = UserData.getInstance().isBindMobile();
				boolean isBindSecurePwd = UserData.getInstance().getHasSecurePassWord();
				if(!isPasswordModified && !isBindPhone &&!isBindSecurePwd)
				{
					result = false;
				}
			}		
		}
		return result;
	}
	
	/**
	 * 完善账号信息
	 */
	public static void completeAccountInfo() {
		// The dialog opens only when the check above reports missing information.
		if(!isAccountInfoCompleted()) 
		{
			DialogHelper.showUserDialog("DIALOG_COMPLETE_ACCOUNT_INFO");
		}
	}
}
