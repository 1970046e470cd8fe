/*
 * Receives the dialog keys requested through DialogHelper.showUserDialog and opens the matching
 * dialog. Each public method carries an InjectHandlerEvent annotation whose name is one of those
 * keys. It is called with a Context that it casts to Activity. It reads that activity's intent
 * extras (DialogString, UserName, IsFromUserCenter and others) to build and show the right dialog.
 * Most handlers first pass checkUserLogined, which shows a toast and closes the dialog host when
 * there is no user name. Login, registration and password-recovery handlers run without that
 * check.
 */
package com.ct108.sdk.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ct108.usersdk.tools.Ct108Toast;
import com.ct108.usersdk.tools.DialogHelper;
import com.ct108.usersdk.tools.InjectHandlerEvent;
import com.ct108.usersdk.tools.Utility;
import com.ct108.usersdk.ui.AccountManagerDialog;
import com.ct108.usersdk.ui.AccountToActive;
import com.ct108.usersdk.ui.FindPasswordByCustomerService;
import com.ct108.usersdk.ui.FindPasswordByEmailOrSecurePwdDialog;
import com.ct108.usersdk.ui.FindPasswordByHIDialog;
import com.ct108.usersdk.ui.FindPasswordByPhoneDialog;
import com.ct108.usersdk.ui.FindPasswordInputUsernameDialog;
import com.ct108.usersdk.ui.LoginDialog;
import com.ct108.usersdk.ui.MobileLoginDialog;
import com.ct108.usersdk.ui.ModifyMobileLoginDialog;
import com.ct108.usersdk.ui.ModifyNameAndPasswordDialog;
import com.ct108.usersdk.ui.ModifyPasswordByPasswordDialog;
import com.ct108.usersdk.ui.ModifyPasswordByPhoneDialog;
import com.ct108.usersdk.ui.ModifyUserNameDialog;
import com.ct108.usersdk.ui.ModifyUserSexDialog;
import com.ct108.usersdk.ui.OpenMobileLoginDialog;
import com.ct108.usersdk.ui.PhoneBindOpeningDialog;
import com.ct108.usersdk.ui.PhoneBindUnOpenDialog;
import com.ct108.usersdk.ui.PhoneBindedDialog;
import com.ct108.usersdk.ui.PhoneUnbindDialog;
import com.ct108.usersdk.ui.RegisterDialog;
import com.ct108.usersdk.ui.RegisterOnekeyDialog;
import com.ct108.usersdk.ui.VerifyHadBindMobileDialog;
import com.ct108.usersdk.view.CompleteAccountInfoDialog;

public class UserCenter
{
    /**
     * Logged in is judged only by a non-empty user name from UserData. On failure it shows a toast
     * and closes the user dialog, so callers only need to skip building their dialog.
     */
    private static boolean checkUserLogined(Context context)
    {
        boolean result = true;
        String userName = UserData.getInstance().getUserName();
        if (userName == null || TextUtils.isEmpty(userName)) {

            result = false;
            Ct108Toast.makeText(context, "用户未登录", Toast.LENGTH_SHORT ).show();
            DialogHelper.closeUserDialog(context);
        }
        return result;
    }
    
    /**
     * Passes only when Utility reports the current name as still modifiable. Otherwise it shows a
     * long toast and closes the dialog.
     */
    private static boolean checkUsernameCanBeModified(Context context){
    	boolean result = true;
    	if(!Utility.isNameCanBeModify(UserData.getInstance().getUserName())){
        	result = false;
            Ct108Toast.makeText(context, "该用户名不可被修改", Toast.LENGTH_LONG ).show();
            DialogHelper.closeUserDialog(context);
    	}
    	return result;
    }
	
	/**
	 * The context must be an Activity. Returns the DialogString extra, or null when absent; every
	 * dialog constructor here receives it.
	 */
	private static String getDialogString(Context context){
		Activity act = (Activity)context;		
		return act.getIntent().getStringExtra("DialogString");
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_CENTER")
	public static void enterUserCenterModifyBasicInfo(Context context){
        if(checkUserLogined(context))
		{
			AccountManagerDialog am_dialog = new AccountManagerDialog(context, getDialogString(context));
			am_dialog.show();			
		}
	}
	

	@InjectHandlerEvent(name="DIALOG_USER_SWITCHACCOUNT")
	public static void switchAccount(Context context){
        // No login check, because this handler is itself the way to log in or switch accounts.
        Activity act = (Activity)context;        
        String username = act.getIntent().getStringExtra("UserName");
        boolean isFromUserCenter = false;
        if(act.getIntent().hasExtra("IsFromUserCenter")){
        	// IsFromUserCenter counts as true only for the exact text "YES".
        	isFromUserCenter = act.getIntent().getStringExtra("IsFromUserCenter").equals("YES");
        }
        LoginDialog login_dialog = new LoginDialog(context, getDialogString(context), false);
        // The name field is prefilled only when the caller passed a UserName extra.
        if(username != null){
        	login_dialog.refreshUserName(username);
        }
        if(isFromUserCenter)
        {
	    login_dialog.setIsFromUserCenter(true);
        }
        
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_AUTOLOGIN")
	public static void autoLogin(Context context){
		// The third argument true marks automatic login; switchAccount passes false for the same
		// dialog.
		new LoginDialog(context,getDialogString(context), true);
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_REGISTER_NORMAL")
	public static void registerNormal(Context context){
		RegisterDialog register_dialog = new RegisterDialog(context, getDialogString(context));
		register_dialog.show();
		Activity act = (Activity)context;		
		// When a Mobile extra is present, the already shown register dialog switches to phone
		// registration and sends the SMS code to that number.
		String mobile = act.getIntent().getStringExtra("Mobile");
		if(mobile != null){
			register_dialog.switchToRegisterByPhone();
			register_dialog.setPhoneNumberAndSendSmsCode(mobile);
		}
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_REGISTER_ONEKEY")
	public static void registeroneKey(Context context){
		RegisterOnekeyDialog one_dialog;
		Activity activity = (Activity)context;
		if(activity.getIntent().hasExtra("IsNeedToShowHealthyAdvice")){
			String isNeedToShowHealthyAdviceString = activity.getIntent().getStringExtra("IsNeedToShowHealthyAdvice");
			// Boolean.valueOf yields true only for "true" in any letter case. For example, "TRUE"
			// gives true and "yes" gives false.
			boolean isNeedToShowHealthyAdvice = Boolean.valueOf(isNeedToShowHealthyAdviceString);
			one_dialog = new RegisterOnekeyDialog(context, isNeedToShowHealthyAdvice);
		}
		else{
			one_dialog = new RegisterOnekeyDialog(context);
		}

		one_dialog.showOneKeyRegister();
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_MOBILEUNBIND")
	public static void unbindmobile(Context context) {
        if(checkUserLogined(context))
        {
        		Activity act = (Activity)context;	
        		// Defaults to "" so the equals comparison below cannot throw when the extra is
        		// absent.
        		String isFromUserCenterString = "";
        		if(act.getIntent().hasExtra("IsFromUserCenter")){
        			isFromUserCenterString = act.getIntent().getStringExtra("IsFromUserCenter");
        		}
        		boolean isFromUserCenter = isFromUserCenterString.equals("YES");
        		new PhoneUnbindDialog(context, getDialogString(context), isFromUserCenter).show();
        }
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_MOBILEBINDED_AND_UNOPEN")
	public static void bindedandunopenmobile(Context context) {
        if(checkUserLogined(context))
        {
                new PhoneBindUnOpenDialog(context, getDialogString(context));
        }
	}
	
	@InjectHandlerEvent(name="DIALOG_BIND_OPENING")
	public static void bindedandopeningmobile(Context context) {
        if(checkUserLogined(context))
        {
            Activity act = (Activity)context; 
            String isFromUserCenter = "";
            if(act.getIntent().hasExtra("IsFromUserCenter")){
                isFromUserCenter = act.getIntent().getStringExtra("IsFromUserCenter");
            }
            // The branches differ only in the last flag, which tells the dialog whether it was
            // opened from the user center.
            if(isFromUserCenter.equals("YES"))
            {
                new PhoneBindOpeningDialog(context, getDialogString(context),true).show();
            }
            else
            {
                new PhoneBindOpeningDialog(context, getDialogString(context),false).show();
            }
        }
	}	
	
	@InjectHandlerEvent(name="DIALOG_USER_MODIFYNAME")
	public static void modifyname(Context context) {
        // The name check runs only after the login check passes, so at most one toast appears.
        if(checkUserLogined(context) && checkUsernameCanBeModified(context)) {
			Activity activity = (Activity)context;
			// The default type is used unless the caller passed a Type extra.
			String type = ModifyUserNameDialog.MODIFYNAME_TYPE_DEFAULT;
			if(activity.getIntent().hasExtra("Type")){
				type = activity.getIntent().getStringExtra("Type");
			}
			new ModifyUserNameDialog(context, getDialogString(context), type).show();			
        }
	}

	@InjectHandlerEvent(name="DIALOG_USER_MODIFYSEX")
	public static void modifysex(Context context) {
        if(checkUserLogined(context)) {
			new ModifyUserSexDialog(context, getDialogString(context)).show();			
        }
	}

	
	@InjectHandlerEvent(name="DIALOG_USER_MOBILEBINDED")
	public static void phonebinded(Context context) {
        if(checkUserLogined(context))
        {
        	new PhoneBindedDialog(context, getDialogString(context)).show();
        }
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_MODIFYPWDBYPHONE")
	public static void modifypasswordbyphone(Context context) {
	    if(checkUserLogined(context))	
	    {
		ModifyPasswordByPhoneDialog dialog = new ModifyPasswordByPhoneDialog(context, getDialogString(context));
		dialog.show();
	    }
	}

	@InjectHandlerEvent(name="DIALOG_USER_MODIFYPWDBYHARDINFO")
	public static void modifypasswordbyhardinfo(Context context) {
			// No login check; the hardware-info recovery takes the user name and user id from the
			// extras instead.
			Activity act = (Activity)context;
			String username = act.getIntent().getStringExtra("UserName");
			String userID = act.getIntent().getStringExtra("UserID");
			FindPasswordByHIDialog dialog = new FindPasswordByHIDialog(context, getDialogString(context), username, userID);
			dialog.show();
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_MODIFYPWDBYPASSWORD")
	public static void modifypasswordbypassword(Context context) {
	    if(checkUserLogined(context))
        {
			ModifyPasswordByPasswordDialog dialog = new ModifyPasswordByPasswordDialog(context, getDialogString(context));
			dialog.show();
        }
	}
	
	@InjectHandlerEvent(name="DIALOG_USER_ACTIVITY")
	public static void userActivity(Context context) {
        Activity act = (Activity)context;        
        // ActiveUrl comes from the intent extras and is handed unchanged to the activation view.
        String url = act.getIntent().getStringExtra("ActiveUrl");
        AccountToActive ata = new AccountToActive(context,url);
        ata.Show();
	}
	
    @InjectHandlerEvent(name="DIALOG_USER_LOGINBYUSERINFO")
    public static void loginByUserInfo(Context context) {
        Activity act = (Activity)context;        
        String username = act.getIntent().getStringExtra("UserName");
        String password = act.getIntent().getStringExtra("Password");
       // Username and password arrive as the extras that Ct108UserSdk.LoginByUserinfo put under
       // these keys.
       new  LoginDialog(context,getDialogString(context), username,password);
    }
	
    @InjectHandlerEvent(name="DIALOG_INPUT_USERNAME")
    public static void switchToInputUsernameDialog(Context context) {
        Activity act = (Activity)context;     
        String name = act.getIntent().getStringExtra("UserName");
        FindPasswordInputUsernameDialog findpasswordaccountdialog = new FindPasswordInputUsernameDialog(context, getDialogString(context),name);
        findpasswordaccountdialog.show();
        
    }
    
    @InjectHandlerEvent(name="DIALOG_FIND_PASSWORD_BY_PHONE")
    public static void switchToFindPasswordByPhoneDialog(Context context) {

		Activity act = (Activity)context;     
		String username = act.getIntent().getStringExtra("UserName");
		String mobile = act.getIntent().getStringExtra("MobilePhone");
		// Boolean.valueOf turns a missing IsFindPasswordByPhone extra (null) into false.
		boolean isFindByPhone = Boolean.valueOf(act.getIntent().getStringExtra("IsFindPasswordByPhone"));
		String userID = act.getIntent().getStringExtra("UserID");
        FindPasswordByPhoneDialog dialog = new FindPasswordByPhoneDialog(context, getDialogString(context), username, mobile, isFindByPhone, userID);
		dialog.show(); 		
    }
    
    @InjectHandlerEvent(name="DIALOG_FIND_PASSWORD_BY_CUSTOMERSERVICE")
    public static void switchToFindPasswordByCustomerServiceDialog(Context context) 
    {
        // Opens without a login check, like the other recovery entry points.
        FindPasswordByCustomerService dialog = new FindPasswordByCustomerService(context,getDialogString(context));
        dialog.show();
    }
    
    /**
     * 账号管理界面中修改账号或修改密码
     */
    @InjectHandlerEvent(name="DIALOG_MODIFY_USERNAME_AND_PASSWORD")
    public static void switchToModifyUserNameAndPasswordDialog(Context context) {
        // Reached from account management, so a login check guards it.
        if(checkUserLogined(context)) {
       	 ModifyNameAndPasswordDialog dialog = new ModifyNameAndPasswordDialog(context, getDialogString(context));
       	 dialog.show();
        }
    }
    
    /**
     * 进入开通输入手机号密码的界面
     */
    @InjectHandlerEvent(name="OPEN_MOBILE_LOGIN")
    public static void openMobileLoginDialog(Context context) {
        if(checkUserLogined(context))
        {
            new OpenMobileLoginDialog(context, getDialogString(context)).show();
        }
    }
    
      /**
     * 进入修改开通手机登录态界面
     */
    @InjectHandlerEvent(name="MODIFY_MOBILE_LOGIN")
    public static void modifyMobileLoginDialog(Context context) {
        if(checkUserLogined(context))
        {
            Activity act = (Activity)context; 
            String isFromUserCenter = "";
            if(act.getIntent().hasExtra("IsFromUserCenter")){
                isFromUserCenter = act.getIntent().getStringExtra("IsFromUserCenter");
            }
            // Only "YES" makes the dialog treat itself as opened from the user center.
            if(isFromUserCenter.equals("YES"))
            {
                new ModifyMobileLoginDialog(context, getDialogString(context),true).show();
            }
            else
            {
                new ModifyMobileLoginDialog(context, getDialogString(context),false).show();
            }      
        }
    }
     /**
     * 进入验证已绑定手机界面
     */
    @InjectHandlerEvent(name="VERIFY_HADBIND_MOBILE")
    public static void verifyHadBindMobileDialog(Context context) {
        if(checkUserLogined(context))
        {
            Activity act = (Activity)context; 
            String isFromUserCenter = "";
            if(act.getIntent().hasExtra("IsFromUserCenter")){
                isFromUserCenter = act.getIntent().getStringExtra("IsFromUserCenter");
            }
            // Same "YES" rule as the other user-center flags in this class.
            if(isFromUserCenter.equals("YES"))
            { 
                new VerifyHadBindMobileDialog(context, getDialogString(context),true).show();
            }
            else
            {
                new VerifyHadBindMobileDialog(context, getDialogString(context),false).show();              
            }      
        }
    }
    
    @InjectHandlerEvent(name="DIALOG_MOBILE_SMS_LOGINS")
    public static void mobileSmsLoginDialog(Context context) {
        Activity activity =(Activity)context;
        // LoginingUserName is passed as is and may be null when the caller did not set it.
        String LoginingUserName = activity.getIntent().getStringExtra("LoginingUserName");
        new MobileLoginDialog(context, getDialogString(context),LoginingUserName).show();
    }
    
    @InjectHandlerEvent(name="DIALOG_FIND_PASSWORD_BY_EMAILORSECUREPWD")
    public static void findPasswordByEmailOrSecurePwd(Context context) {
	// Ct108UserSdk routes here for users with a bound email or secure password, but a login is
	// still required.
	if (checkUserLogined(context))
	{
	    FindPasswordByEmailOrSecurePwdDialog   dialog = new FindPasswordByEmailOrSecurePwdDialog(context, getDialogString(context));
	    dialog.show();
	}
	
    }
    /**
     * 完善账号信息 
     */
    @InjectHandlerEvent(name="DIALOG_COMPLETE_ACCOUNT_INFO")
    public static void completeAccountInfo(Context context) {
	// Ct108UserSdk.completeAccountInfo requests this key only for incomplete accounts. The login
	// check still closes the dialog when no user name is present.
	if (checkUserLogined(context)) 
	{
	    CompleteAccountInfoDialog dialog = new CompleteAccountInfoDialog(context, getDialogString(context));
	    dialog.show();
	}
	
    }
}
