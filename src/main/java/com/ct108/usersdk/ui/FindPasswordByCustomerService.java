/*
 * Tells the user to contact customer service for a password and sends no request; its one button
 * dismisses it, which closes the host.
 */
package com.ct108.usersdk.ui;

import android.content.Context;
import android.view.View;

/**
 * 无法自助修改密码的账号：告诉用户如何联系客服。No request.
 */
public class FindPasswordByCustomerService extends BaseUserDialog {

	public FindPasswordByCustomerService(Context context, String dialogString) {
		super(context, dialogString);
		setTitle("联系客服");
		addText("该账号无法自助修改密码。\n请通过游戏内的“客服”入口或官方网站联系客服，核实账号信息后由客服帮您找回密码。");
		addButton("我知道了", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
