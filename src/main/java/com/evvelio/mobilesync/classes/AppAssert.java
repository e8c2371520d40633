/*
 * A no-op assertion hook: appAssert ignores its condition.
 */
package com.evvelio.mobilesync.classes;

public class AppAssert {
    public static void appAssert(boolean bValue)
    {
    }
}
