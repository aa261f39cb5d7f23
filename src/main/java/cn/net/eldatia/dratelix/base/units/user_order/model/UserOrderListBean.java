package cn.net.eldatia.dratelix.base.units.user_order.model;

import java.util.List;

/** 订单列表中的一个订单：编号、时间、状态文字、金额、商品（图片、名称） */
public class UserOrderListBean {
    public String no;
    public String time;
    public String status;
    /**
     * Money and time stay as the received text, and nothing here parses them.
     */
    public String amount;
    public List<ProductsBean> products;

    public String getNo() {
        return no;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        /**
         * Image address that OrderGalleryAdapter loads through Glide.
         */
        public String img;
        public String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
