/*
 * Adds nothing to IBaseView; implementers get only showLoading and doSomthing.
 */
package com.zalranor.fp.ui.view;

public interface ICustomDialog extends IBaseView {

}
