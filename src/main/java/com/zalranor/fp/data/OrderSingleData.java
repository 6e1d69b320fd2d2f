/*
 * Holds a server response with a message, a result code and one Order.
 */
package com.zalranor.fp.data;

import com.zalranor.fp.data.entity.Order;

public class OrderSingleData {
    public String msg;
    public String errorCode;
    public Order data;
}
