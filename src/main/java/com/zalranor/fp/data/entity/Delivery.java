/*
 * Delivery address record with id, creator id, user name, address and phone, all kept as strings,
 * whose toString prints each field by name.
 */
package com.zalranor.fp.data.entity;

public class Delivery {
    /**
     * id : 1
     * creator_id : 1
     * address : ssss
     */

    public String id;
    public String creator_id;
    public String username;
    public String address;
    public String phone;

    @Override
    public String toString() {
        return "Delivery{" +
                "id='" + id + '\'' +
                ", creator_id='" + creator_id + '\'' +
                ", username='" + username + '\'' +
                ", address='" + address + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
