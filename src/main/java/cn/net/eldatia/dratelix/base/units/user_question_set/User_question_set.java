/*
 * Describes the question-set unit: the constructor fixes its key and launch settings. getMainPage
 * picks the first screen by checking access to the goods numbered in constructParam, and it writes
 * that decision back into constructParam. The Parcelable members let the unit be carried in an
 * Intent or Bundle. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order.
 */
package cn.net.eldatia.dratelix.base.units.user_question_set;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionSetDetailActivity;
import cn.net.eldatia.dratelix.base.units.user_question_set.page.UserQuestionSetShoppingGuideActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 组件
 */
public class User_question_set extends BaseUnit implements  Parcelable {





    /**
     * Sets fixed defaults: containerKey is null, rootstack is off and animat is on. These values
     * are written unchanged by writeToParcel.
     */
    public User_question_set() {
        super();

        this.containerKey = null;
        this.rootstack = false;
        this.animat = true;

        this.construct = "Local";
        this.constructMode = "Async";

        this.unitKey = "user_question_set";
    }


    /**
     * 主类方法
     * 必须指定 主Activity
     */
    @Override
    public Class<?> getMainPage() {
        // When constructParam is null or empty, no access check runs and isDetail stays false, so
        // the shopping guide page is returned.
        boolean isDetail = false;
        if (!TextUtils.isEmpty(this.constructParam)){
            JSONObject jsonObject = JsonUtil.toJSONObject(this.constructParam);
            String no = jsonObject.getString("no");
            // The access result is stored in constructParam under "type" so the chosen page can
            // read the same decision. For example, {"no":"12"} becomes {"no":"12","type":true}
            // when access is granted.
            isDetail = CommonUtil.checkVirtualGoods("question_set",no);
            jsonObject.put("type",isDetail);
            this.constructParam = jsonObject.toJSONString();
        }
        if (isDetail){
            //有权访问详情页
            return UserQuestionSetDetailActivity.class;
        }else{
            //无权访问详情页
            return UserQuestionSetShoppingGuideActivity.class;
        }

    }







    public static final Parcelable.Creator<User_question_set> CREATOR = new Parcelable.Creator<User_question_set>() {
        @Override
        public User_question_set createFromParcel(Parcel source) {
            return new User_question_set(source);
        }

        @Override
        public User_question_set[] newArray(int size) {
            return new User_question_set[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. Each boolean is written as one
        // byte: 1 for true, 0 for false.
        dest.writeString(this.unitKey);
        dest.writeString(this.containerKey);
        dest.writeByte(this.rootstack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.animat ? (byte) 1 : (byte) 0);
        dest.writeString(this.construct);
        dest.writeString(this.constructParam);
        dest.writeString(this.constructMode);
        dest.writeString(this.unitDataUpdatdPack);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them; any non-zero byte becomes true.
     */
    protected User_question_set(Parcel in) {
        this.unitKey = in.readString();
        this.containerKey = in.readString();
        this.rootstack = in.readByte() != 0;
        this.animat = in.readByte() != 0;
        this.construct = in.readString();
        this.constructParam = in.readString();
        this.constructMode = in.readString();
        this.unitDataUpdatdPack = in.readString();
    }


}
