/*
 * Typed envelope for an order-detail response: the same msg, errorCode and data trio as
 * BaseResponse, with data fixed to a list of order lines, each a quantity and a product with its
 * chosen specification values. Field names match the JSON keys in the shape below, so renaming one
 * breaks that match.
 */
package com.zalranor.fp.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的封装：一个订单及其订单项，每项带商品和所选规格
 *
 * Shape: {"msg":..,"errorCode":..,"data":{"ordersDetail":[{"amount":2,
 * "product":{"productName":..,"productPrice":..,"discount":..,"productPicture":..,
 * "SFI":[{"sfd_content":..}]}}]}}
 */
public class OrderDetailData {

    private String msg;
    private String errorCode;    // 表示任务处理结果
    /**
     * Null when the response carries no data, e.g. on a failed save.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wraps only the ordersDetail list; the list starts empty, so a DataBean whose setter was
     * never called reads as having no lines.
     */
    public static class DataBean {

        private List<OrdersDetailBean> ordersDetail = new ArrayList<>();

        public List<OrdersDetailBean> getOrdersDetail() {
            return ordersDetail;
        }

        /**
         * Stores the list as given, null included, replacing the initial empty list.
         */
        public void setOrdersDetail(List<OrdersDetailBean> ordersDetail) {
            this.ordersDetail = ordersDetail;
        }

        /**
         * 订单项：商品及数量
         */
        public static class OrdersDetailBean {

            /**
             * How many of the product this line holds, 2 in the shape example; no line total is
             * computed here.
             */
            private int amount;
            private ProductBean product;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public ProductBean getProduct() {
                return product;
            }

            public void setProduct(ProductBean product) {
                this.product = product;
            }

            /**
             * Price and discount are floats; this class only stores them and does no arithmetic on
             * them.
             */
            public static class ProductBean {

                private String productName;
                private float productPrice;
                private float discount;
                private String productPicture;
                /**
                 * The chosen specification values, one per specification; empty when the product
                 * has none.
                 */
                private List<SFIBean> SFI = new ArrayList<>();

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public float getProductPrice() {
                    return productPrice;
                }

                public void setProductPrice(float productPrice) {
                    this.productPrice = productPrice;
                }

                public float getDiscount() {
                    return discount;
                }

                public void setDiscount(float discount) {
                    this.discount = discount;
                }

                public String getProductPicture() {
                    return productPicture;
                }

                public void setProductPicture(String productPicture) {
                    this.productPicture = productPicture;
                }

                /**
                 * Returns the live list, so changes made through it change this product.
                 */
                public List<SFIBean> getSFI() {
                    return SFI;
                }

                /**
                 * Replaces the whole list; passing null makes getSFI return null rather than an
                 * empty list.
                 */
                public void setSFI(List<SFIBean> SFI) {
                    this.SFI = SFI;
                }

                /**
                 * One chosen specification value, carried as text in sfd_content.
                 */
                public static class SFIBean {

                    private String sfd_content;

                    public String getSfd_content() {
                        return sfd_content;
                    }

                    public void setSfd_content(String sfd_content) {
                        this.sfd_content = sfd_content;
                    }
                }
            }
        }
    }
}
