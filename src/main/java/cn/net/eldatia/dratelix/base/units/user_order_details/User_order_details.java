/*
 * Describes the user order details unit to the base framework. The no-arg constructor fills the
 * inherited BaseUnit settings, and getMainPage names UserOrderDetailsActivity as the page to open.
 * Parcelable support carries the same eight settings through a Parcel, so writeToParcel and the
 * Parcel constructor must handle the fields in the same order and with the same types.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.user_order_details.page.UserOrderDetailsActivity;

/*
user_order_details 用户订单详情
 */

public class User_order_details extends BaseUnit implements Parcelable {
    public User_order_details() {
        // These are fixed defaults. constructParam and unitDataUpdatdPack are not set here, yet
        // they are still written to and read from the Parcel.
        unitKey = "user_order_details";
        containerKey = null;
        rootstack = false;
        animat = true;
        construct = "Server";
        constructMode = "Async";
    }

    // 获取首页类
    @Override
    protected Class<?> getMainPage() {
        return UserOrderDetailsActivity.class;
    }

    // 设置参数序列化
    public static final Creator<User_order_details> CREATOR = new Creator<User_order_details>() {
        @Override
        public User_order_details createFromParcel(Parcel in) {
            return new User_order_details(in);
        }

        @Override
        public User_order_details[] newArray(int size) {
            return new User_order_details[size];
        }
    };

    // 参数序列化1
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        // Booleans travel as one byte, 1 or 0, and the Parcel constructor reads any nonzero byte
        // back as true.
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    // 参数序列化2
    protected User_order_details(Parcel in) {
        unitKey = in.readString();
        containerKey = in.readString();
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
