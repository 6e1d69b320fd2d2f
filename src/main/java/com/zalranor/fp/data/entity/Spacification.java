/*
 * Pairs a name with a list of SpacificationMember entries.
 */
package com.zalranor.fp.data.entity;

import java.util.List;

public class Spacification {

    /**
     * name : 尺寸
     */

    public String name;
    public List<SpacificationMember> spacificationMembers;
}
