/*
 * Empty model for the account screen; adds nothing to its contract.
 */
package com.zalranor.fp.ui.activity.account.accountmanger;

public class AccountMangerModel implements AccountMangerContract.Model {
}
