/*
 * Filters coupon JSON objects by use state, validity time and each coupon's range of items,
 * product types and tags, taking them from Pdu.dp key p.user.coupon or from a caller-given array.
 * pd_from and pd_to are multiplied by 1000 before being compared with System.currentTimeMillis.
 * getDataByIsAdd fills the instance lists addArray and noAddArray, which setAddArray and
 * setNoAddArray must supply first, and getTotalArray then concatenates them; the other public
 * methods keep no state. The product type used in range checks comes from the first character of
 * the product id via getCouponType.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.model;

import cn.net.dratelix.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class MyCouponModel {
    /**
     * Receives coupons whose superposition is "1"; the field stays null until setAddArray is
     * called.
     */
    private JSONArray addArray;
    /**
     * Receives coupons with any other superposition value; it is also null until setNoAddArray is
     * called.
     */
    private JSONArray noAddArray;

    /**
     * Returns a new array of stored coupons that are unused and whose window strictly contains the
     * current time; for example, pd_from 100 and pd_to 200 become 100000 and 200000 ms, and the
     * coupon is kept only if now falls strictly between them.
     */
    public JSONArray getData() {
        JSONArray array = new JSONArray();
        JSONArray dataArray = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject jsonObject = dataArray.getJSONObject(i);
            int used = jsonObject.getIntValue("used");
            if (used == 0) {
                long pdTo = jsonObject.getLongValue("pd_to") * 1000;
                long pdFrom = jsonObject.getLongValue("pd_from") * 1000;
                if (pdTo > System.currentTimeMillis() && System.currentTimeMillis() > pdFrom) {
                    array.add(jsonObject);
                }
            }
        }
        return array;
    }

    public JSONArray getAddArray() {
        return this.addArray;
    }

    public void setAddArray(JSONArray array) {
        this.addArray = array;
    }

    public JSONArray getNoAddArray() {
        return this.noAddArray;
    }

    public void setNoAddArray(JSONArray array) {
        this.noAddArray = array;
    }

    /**
     * 按优惠券叠加与否，商品id，商品标签分类数据源
     *
     * @param productId 产品id
     * @param labelId   产品标签
     */
    public void getDataByIsAdd(JSONArray data, String productId, JSONArray labelId) {
        // Requires addArray and noAddArray to be set. Only unused coupons whose pd_to is still
        // ahead are taken; pd_from is not checked here, so coupons that have not started yet can
        // be included. Types other than cash and disc are skipped.
        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            int used = jsonObject.getIntValue("used");
            if (used == 0) {
                long pdTo = jsonObject.getLongValue("pd_to") * 1000;
                if (pdTo > System.currentTimeMillis()) {
                    String superposition = jsonObject.getString("superposition");
                    String type = jsonObject.getString("type");
                    // A superposition of "1" routes the coupon to addArray, and every other value
                    // routes it to noAddArray.
                    if (superposition.equals("1")) {
                        if (type.equals("cash")) {
                            addArrayData(true, jsonObject, addArray, labelId, productId);
                        } else if (type.equals("disc")) {
                            addArrayData(false, jsonObject, addArray, labelId, productId);
                        }
                    } else {
                        if (type.equals("cash")) {
                            addArrayData(true, jsonObject, noAddArray, labelId, productId);
                        } else if (type.equals("disc")) {
                            addArrayData(false, jsonObject, noAddArray, labelId, productId);
                        }
                    }
                }
            }
        }
    }

    //addArray,noAddArray 数据源处理
    private void addArrayData(boolean isCash, JSONObject jsonObject, JSONArray arrayName, JSONArray labelId, String productId) {
        // Applies the range rules and inserts each coupon once. Cash coupons are appended and disc
        // coupons are put at index 0, so input cash A, disc B, disc C yields C, B, A. The contains
        // check stops repeat calls from duplicating entries.
        JSONArray itemArray = jsonObject.getJSONObject("range").getJSONArray("item");
        JSONArray typeArray = jsonObject.getJSONObject("range").getJSONArray("type");
        JSONArray tagArray = jsonObject.getJSONObject("range").getJSONArray("tag");
        // An empty item, type and tag range means the coupon applies to any product.
        if (itemArray.size() == 0 && typeArray.size() == 0 && tagArray.size() == 0) {
            if (!arrayName.contains(jsonObject)) {
                if (isCash) {
                    arrayName.add(jsonObject);
                } else {
                    arrayName.add(0, jsonObject);
                }
            }
        } else if (itemArray.size() > 0) {
            // An item list takes precedence: the coupon qualifies only if productId is listed,
            // whatever type and tag say.
            if (itemArray.contains(productId)) {
                if (!arrayName.contains(jsonObject)) {
                    if (isCash) {
                        arrayName.add(jsonObject);
                    } else {
                        arrayName.add(0, jsonObject);
                    }
                }
            }
        } else if (typeArray.size() > 0) {
            // With no item list, the product's type must be listed. If the coupon also lists tags,
            // a non-empty labelId must share at least one tag with them, while an empty labelId
            // lets the coupon through.
            if (typeArray.contains(getCouponType(productId))) {
                if (tagArray.size() > 0) {
                    if (labelId.size() > 0) {
                        if (intersect(tagArray, labelId)) {
                            if (!arrayName.contains(jsonObject)) {
                                if (isCash) {
                                    arrayName.add(jsonObject);
                                } else {
                                    arrayName.add(0, jsonObject);
                                }
                            }
                        }
                    } else if (!arrayName.contains(jsonObject)) {
                        if (isCash) {
                            arrayName.add(jsonObject);
                        } else {
                            arrayName.add(0, jsonObject);
                        }
                    }
                } else if (!arrayName.contains(jsonObject)) {
                    if (isCash) {
                        arrayName.add(jsonObject);
                    } else {
                        arrayName.add(0, jsonObject);
                    }
                }
            }
        } else {
            // Only tags are given here, under the same rule as above: an empty labelId accepts the
            // coupon, and otherwise one shared tag is needed.
            if (labelId.size() > 0) {
                if (intersect(tagArray, labelId)) {
                    if (!arrayName.contains(jsonObject)) {
                        if (isCash) {
                            arrayName.add(jsonObject);
                        } else {
                            arrayName.add(0, jsonObject);
                        }
                    }
                }
            } else if (!arrayName.contains(jsonObject)) {
                if (isCash) {
                    arrayName.add(jsonObject);
                } else {
                    arrayName.add(0, jsonObject);
                }
            }
        }
    }

    /**
     * 选择该商品是否有可用的 优惠券
     *
     * @param data      优惠券数据源
     * @param productId 产品id
     * @param labelId   产品标签
     * @return true 有可用 false 无可用
     */
    public boolean productCanUseCoupon(JSONArray data, String productId, JSONArray labelId) {
        // Returns true as soon as one coupon in data passes any of the four range clauses; used
        // state and dates are not checked here.
        boolean isHave = false;
        List<String> uList = labelId.toJavaList(String.class);
        for (int i = 0; i < data.size(); i++) {
            JSONObject jsonObject = data.getJSONObject(i);
            JSONArray itemArray = jsonObject.getJSONObject("range").getJSONArray("item");
            JSONArray typeArray = jsonObject.getJSONObject("range").getJSONArray("type");
            JSONArray tagArray = jsonObject.getJSONObject("range").getJSONArray("tag");
            List<String> sList = tagArray.toJavaList(String.class);
            // Unlike addArrayData, an item list does not block the type clause, and a
            // tag-restricted coupon counts only when labelId shares a tag with it, so an empty
            // labelId never satisfies the last clause. For example, range item [p2], type
            // [products], tag [] still matches product p1 through the third clause.
            if ((itemArray.size() == 0 && typeArray.size() == 0 && tagArray.size() == 0) ||  //不限使用范围
                            (itemArray.size() > 0 && itemArray.contains(productId)) || //适用本条件，ID为当前商品
                            (typeArray.contains(getCouponType(productId)) && tagArray.size() < 1) || //拥有判断的type，并且不限制tag
                            (itemArray.size() == 0 && (typeArray.size() == 0 || typeArray.contains(getCouponType(productId))) && !Collections.disjoint(uList, sList))  //相交，说明有同样的tag标签可用
                    ) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    /**
     * Requires both lists to be set; returns a new array with the addArray entries first, then the
     * noAddArray entries, each in stored order.
     */
    public JSONArray getTotalArray() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < addArray.size(); i++) {
            array.add(addArray.getJSONObject(i));
        }
        for (int i = 0; i < noAddArray.size(); i++) {
            array.add(noAddArray.getJSONObject(i));
        }
        return array;
    }

    /**
     * @param usableData 存储所有优惠券可用的集合，其中包括不同type的优惠券
     * @param labelId    商品标签
     * @param type       优惠券类型 disc 打折 cash 现金
     * @param productId  产品id
     */
    public JSONArray getDataByType(JSONArray usableData, String productId, String type, JSONArray labelId) {
        // Appends to the caller's usableData rather than building a new array, so calling once
        // with cash and once with disc collects both types in one list, and that same array is
        // returned. A coupon must be unused, strictly inside its time window and of the given
        // type, then pass the same range rules as addArrayData.
        JSONArray dataArray = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject jsonObject = dataArray.getJSONObject(i);
            int used = jsonObject.getIntValue("used");
            if (used == 0) {
                long pdTo = jsonObject.getLongValue("pd_to") * 1000;
                long pdFrom = jsonObject.getLongValue("pd_from") * 1000;
                if (pdTo > System.currentTimeMillis() && System.currentTimeMillis() > pdFrom && jsonObject.getString("type").equals(type)) { //时间可用
                    JSONArray itemArray = jsonObject.getJSONObject("range").getJSONArray("item");
                    JSONArray typeArray = jsonObject.getJSONObject("range").getJSONArray("type");
                    JSONArray tagArray = jsonObject.getJSONObject("range").getJSONArray("tag");
                    if (itemArray.size() == 0 && typeArray.size() == 0 && tagArray.size() == 0) {
                        if (!usableData.contains(jsonObject)) {
                            usableData.add(jsonObject);
                        }
                    } else {
                        if (itemArray.size() > 0) {
                            if (itemArray.contains(productId)) {
                                if (!usableData.contains(jsonObject)) {
                                    usableData.add(jsonObject);
                                }
                            }
                        } else {
                            if (typeArray.size() > 0) {
                                if (typeArray.contains(getCouponType(productId))) {
                                    if (tagArray.size() > 0) {
                                        if (labelId.size() > 0) {
                                            if (intersect(tagArray, labelId)) {
                                                if (!usableData.contains(jsonObject)) {
                                                    usableData.add(jsonObject);
                                                }
                                            }
                                        } else {
                                            if (!usableData.contains(jsonObject)) {
                                                usableData.add(jsonObject);
                                            }
                                        }
                                    } else {
                                        if (!usableData.contains(jsonObject)) {
                                            usableData.add(jsonObject);
                                        }
                                    }
                                }
                            } else {
                                if (labelId.size() > 0) {
                                    if (intersect(tagArray, labelId)) {
                                        if (!usableData.contains(jsonObject)) {
                                            usableData.add(jsonObject);
                                        }
                                    }
                                } else {
                                    if (!usableData.contains(jsonObject)) {
                                        usableData.add(jsonObject);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return usableData;
    }

    /**
     * 查看是否领取优惠券
     */
    public boolean checkPossessCoupon(String tid) {
        // Matches tid against every stored coupon regardless of used state or dates; tid must be
        // non-null.
        JSONArray dataArray = Pdu.dp.getJsonArray("p.user.coupon");
        boolean isHave = false;
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject jsonObject = dataArray.getJSONObject(i);
            if (tid.equals(jsonObject.getString("tid"))) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    //判断两个数组是否有相同元素
    private boolean intersect(JSONArray jsonArray1, JSONArray jsonArray2) {
        // Compares elements by their string form and keeps scanning after a match; for example,
        // tags [a, b] and labels [b] give true, and an empty side gives false.
        boolean isHave = false;
        for (int i = 0; i < jsonArray1.size(); i++) {
            for (int j = 0; j < jsonArray2.size(); j++) {
                if (jsonArray1.getString(i).equals(jsonArray2.getString(j))) {
                    isHave = true;
                }
            }
        }
        return isHave;
    }

    /**
     * 根据产品的id进行区分 c课程  p商品   q题库
     */
    private String getCouponType(String itemId) {
        String couponType = "";
        // itemId must be at least one character long, or substring throws.
        String firstChar = itemId.substring(0, 1);
        // A leading digit maps to identity before the letter switch is reached; for example, 7x
        // gives identity, c12 gives course and q3 gives question_set.
        if(isNumeric(firstChar)){  //数字开头
            return "identity";
        }

        switch (firstChar) {
            case "c":
                couponType = "course";
                break;
            case "p":
                couponType = "products";
                break;
            case "q":
                couponType = "question_set";
                break;
        }
        // Leading characters other than c, p and q match no case and return the initial value.
        return couponType;
    }

    public static boolean isNumeric(String str) {
        // The pattern is compiled on each call and must match the whole string, so for the single
        // character passed by getCouponType it is true only for 0 through 9.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
