// Stand-in for EaseUI (the Hyphenate chat UI kit, which can't be had here), written from the app's calls.
package com.hyphenate.easeui.domain;

import java.io.Serializable;

/**
 * A chat user's profile: user name, nick and avatar URL. Equal by user name. Serializable (and
 * with plain String fields) since the app keeps a set of them in its key-value store.
 */
public class EaseUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username;
    private String nick;
    private String avatar;
    private String initialLetter;

    /** For deserialisers. */
    protected EaseUser() {
    }

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** The nick, or the user name when no nick is set. */
    public String getNick() {
        return nick == null ? username : nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EaseUser)) {
            return false;
        }
        String other = ((EaseUser) o).username;
        return username == null ? other == null : username.equals(other);
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode() * 17;
    }

    @Override
    public String toString() {
        return nick == null ? String.valueOf(username) : nick;
    }
}
