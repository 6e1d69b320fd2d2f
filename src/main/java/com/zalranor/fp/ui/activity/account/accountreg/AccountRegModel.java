/*
 * Empty model for the registration screen; it adds nothing to BaseModel.
 */
package com.zalranor.fp.ui.activity.account.accountreg;

public class AccountRegModel implements AccountRegContract.Model {
    public AccountRegModel(){

    }
}
