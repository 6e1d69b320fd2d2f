/*
 * Empty presenter for the account screen; inherits all behavior from its base.
 */
package com.zalranor.fp.ui.activity.account.accountmanger;

public class AccountMangerPresenter extends AccountMangerContract.Presenter {
}
