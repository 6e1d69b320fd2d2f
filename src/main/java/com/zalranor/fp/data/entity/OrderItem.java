package com.zalranor.fp.data.entity;

/**
 * Description :订单项描述
 */

public class OrderItem extends Soul {

    /**
     * proid : {"id":1,"productName":"洗衣用洗涤剂", ...}
     * amount : 2
     */

    /**
     * The whole product, despite the name; the backend sends it nested under "proid".
     */
    public Product proid;
    public int amount;//数量
}
