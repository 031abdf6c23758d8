/*
 * Holds a single action string constant shared between modules.
 */
package com.gallenor.base.router;

/**
 * 常量 Action
 */
public class ConstantAction {
     public final static String ACTION_LOGIN = "action_login";
}
