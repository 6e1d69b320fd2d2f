/*
 * Empty model; every request goes through the presenter.
 */
package com.zalranor.fp.ui.activity.account.accountrequestpwd;

public class AccountRequestPwdModel implements AccountRequestPwdContract.Model {
}
