/*
 * Wraps a list of Member objects, created empty and returned directly.
 */
package com.zalranor.fp.data.entity;

import java.util.ArrayList;
import java.util.List;

public class ContactModel {

    private List<Member> members = new ArrayList<>();

    public List<Member> getMembers() {
        return members;
    }
}
