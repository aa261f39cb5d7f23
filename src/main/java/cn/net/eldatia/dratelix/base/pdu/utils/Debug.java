/*
 * Empty class with no members or behaviour.
 */
package cn.net.eldatia.dratelix.base.pdu.utils;

public class Debug {
}
