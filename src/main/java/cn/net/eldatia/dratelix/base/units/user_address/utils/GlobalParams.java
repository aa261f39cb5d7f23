/*
 * Holds a single mutable static debug flag, which starts as true.
 */
package cn.net.eldatia.dratelix.base.units.user_address.utils;

public class GlobalParams {
    public static boolean isDebug = true;
}
