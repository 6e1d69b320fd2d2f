package com.zalranor.fp.core.db;

/**
 * APP内部购物车对象
 *
 */
public class ShoppingCar {
    /**
     * queryShoppingCar never fills id or discount, so there they stay null and 0.
     */
    public String id;
    public String asf_id;//asfID
    public String asf_content;//asf内容
    public String productid;//商品ID
    public float productprice;//商品价格
    public String productunit;//商品单位
    public String procuctname;//商品名称
    public int procuctnum;//商品数量
    public String procuctpricture;//商品图片
    public float discount;
}
