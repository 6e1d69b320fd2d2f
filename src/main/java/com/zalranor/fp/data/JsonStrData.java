/*
 * Bean that pairs a product id with its list of SKU entries, with getters, setters and toString
 * output. Each SkuBean holds two ids, an inventory and a price, all kept as strings.
 */
package com.zalranor.fp.data;

import java.util.List;

public class JsonStrData {
    private String pid;
    /**
     * Null until setSku is called, because no empty list is created here.
     */
    private List<SkuBean> sku;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }


    /**
     * Builds the list part through SkuBean.toString and gives one readable line; if sku is null,
     * the output shows null.
     */
    @Override
    public String toString() {
        return "JsonStrData{" +
                "pid='" + pid + '\'' +
                ", sku=" + sku +
                '}';
    }

    /**
     * One specification entry. Inventory and price are strings, so callers must parse them before
     * any arithmetic, and the parse fails on empty or non-numeric text.
     */
    public static  class SkuBean {
        private String asf_id;
        /**
         * 当前规格下的库存
         */
        private String productInventory;
        /**
         * 当前规格的价格
         */
        private String productPrice;
        private String sfd_id;

        public String getAsf_id() {
            return asf_id;
        }

        public void setAsf_id(String asf_id) {
            this.asf_id = asf_id;
        }

        public String getProductInventory() {
            return productInventory;
        }

        public void setProductInventory(String productInventory) {
            this.productInventory = productInventory;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getSfd_id() {
            return sfd_id;
        }

        public void setSfd_id(String sfd_id) {
            this.sfd_id = sfd_id;
        }

        @Override
        public String toString() {
            return "SkuBean{" +
                    "asf_id='" + asf_id + '\'' +
                    ", productInventory='" + productInventory + '\'' +
                    ", productPrice='" + productPrice + '\'' +
                    ", sfd_id='" + sfd_id + '\'' +
                    '}';
        }
    }
}
