/*
 * Flat record of string ids, a nickname, a cellphone number and an avatar link, with no behaviour
 * of its own.
 */
package com.zalranor.fp.data.entity;

public class LocalFavorStore {

    /**
     * uid : fc4e7067a7b148a689b68ddb72df3078
     * cid : fc4e7067a7b148a689b34ddb72df3078
     * avatar_link :
     * sid : fc4e5562a7b148a689b34ddb72df3078
     */

    public String uid;
    public String nickname;
    public String cid;
    public String cellphone;
    public String avatar_link;
    public String sid;

}
