/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.mz.module_common.user;

public class UserUtil {
}
