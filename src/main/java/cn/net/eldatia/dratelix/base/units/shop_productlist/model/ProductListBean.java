package cn.net.eldatia.dratelix.base.units.shop_productlist.model;

import cn.net.eldatia.dratelix.base.model.IntroBean;

import java.util.List;

/** 商品（p.store.products 的一项），加上列表、搜索、购物车页面设置的显示字段 */
public class ProductListBean {

    /**
     * Product data fields. Amounts and counts are kept as the strings received; nothing is parsed
     * here.
     */
    public String no;
    public String name;
    public String img;
    public String summary;
    public String amount;
    public String amount_original;
    public String referral_teacher;
    public String referral_content;
    public String keywords;
    public String coupon;
    public List<String> pics;
    public List<PackageContentBean> package_content;
    public IntroBean intro;
    public CouponGotBean coupon_got;
    public String prompt;

    //页面设置的字段
    public String currency;
    public String add_shoppingcart;
    public String added_shoppingcart;
    /**
     * Starts as an empty string, unlike the other page-set strings, which start null.
     */
    public String buyNums = "";
    public String buyLabel;
    public String teacher;
    public String teacher_text;
    public String addNum;
    public String redeceNum;
    /**
     * Defaults to 0 until a page sets it.
     */
    public int count;

    /**
     * Getters return the public fields directly, so a write to a field is seen by its getter.
     */
    public String getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getSummary() {
        return summary;
    }

    public String getAmount() {
        return amount;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public String getReferral_teacher() {
        return referral_teacher;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getCoupon() {
        return coupon;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<PackageContentBean> getPackage_content() {
        return package_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    /**
     * One entry of package_content: a name and an amount, both strings.
     */
    public static class PackageContentBean {
        public String name;
        public String amount;

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * The coupon_got object: c_no, limit and text, all kept as strings.
     */
    public static class CouponGotBean {
        public String c_no;
        public String limit;
        public String text;

        public String getC_no() {
            return c_no;
        }

        public String getLimit() {
            return limit;
        }

        public String getText() {
            return text;
        }
    }
}
