/*
 * Describes the shop product unit to the surrounding unit framework: its key, the page class it
 * names, and how it is built. The description can travel between components as a Parcel. The
 * no-argument constructor fills default settings, while the Parcel constructor and writeToParcel
 * move the same eight fields in the same order.
 */
package cn.net.eldatia.dratelix.base.units.shop_product;

import android.os.Parcel;
import android.os.Parcelable;

import cn.net.eldatia.dratelix.base.pdu.utils.BaseUnit;
import cn.net.eldatia.dratelix.base.units.shop_product.page.ShopProductActivity;

public class Shop_product extends BaseUnit implements Parcelable {

    /**
     * 拿到这个单元主界面关联class
     */
    @Override
    protected Class<?> getMainPage() {
        return ShopProductActivity.class;
    }

    public Shop_product() {
        super();
        containerKey = null;//指定当前单元依赖的父容器（界面）关键字
        rootstack = false;
        //为判断其所处的依赖父容器界面是否需要压入活动链表
        animat = true;

        // Defaults for a fresh instance; constructParam and unitDataUpdatdPack are not assigned
        // here and keep whatever BaseUnit gives them.
        construct = "Local";
        constructMode = "Async";
        unitKey = "shop_product";
    }

    /**
     * Parcel fields carry no names, so these reads must follow the write order in writeToParcel
     * exactly; a new field must be added at the same position on both sides.
     */
    protected Shop_product(Parcel in) {
        super();
        unitKey = in.readString();
        containerKey = in.readString();
        // A boolean travels as one byte. True is written as 1 and false as 0, and any nonzero byte
        // reads back as true, so false written as 0 returns false.
        rootstack = in.readByte() != 0;
        animat = in.readByte() != 0;
        construct = in.readString();
        constructParam = in.readString();
        constructMode = in.readString();
        unitDataUpdatdPack = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unitKey);
        dest.writeString(containerKey);
        dest.writeByte((byte) (rootstack ? 1 : 0));
        dest.writeByte((byte) (animat ? 1 : 0));
        dest.writeString(construct);
        dest.writeString(constructParam);
        dest.writeString(constructMode);
        dest.writeString(unitDataUpdatdPack);
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors; it carries only strings and
        // bytes.
        return 0;
    }

    public static final Creator<Shop_product> CREATOR = new Creator<Shop_product>() {
        @Override
        public Shop_product createFromParcel(Parcel in) {
            return new Shop_product(in);
        }

        @Override
        public Shop_product[] newArray(int size) {
            return new Shop_product[size];
        }
    };
}
