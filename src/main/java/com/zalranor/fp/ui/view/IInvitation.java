/*
 * IBaseView plus success and failure callbacks for Invitation lists; failure carries no detail.
 */
package com.zalranor.fp.ui.view;

import com.zalranor.fp.data.entity.Invitation;

import java.util.List;

public interface IInvitation extends IBaseView {
    void onLoadInvitationSuccess(List<Invitation> invitations);

    void onLoadInvitationFailed();
}
