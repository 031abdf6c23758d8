/*
 * Decides whether the fields of a form type may be shown by asking HQmenuAuthManager rights
 * checks, in order; the first check that returns true ends the search with true.
 */
package com.obnonia.wealth.hq.utils;

import com.obnonia.wealth.manager.HQmenuAuthManager;

/**
 * 表单字段权限判断
 */
public class FormAuthManager {
    /**
     * 判断当前表单类型的字段是否有权限显示
     *
     * @param formType 表单类型
     * @return 有权限时返回true
     */
    public static boolean isFormFieldAuth(int formType) {
        // Type 3 checks isSJWMJYRights(3), then isSJHKDJRights. Types 1, 2 and 100 check
        // isSJWMJYRights with the same type, then isSJLHRights, then isSJQJRights. Any other type,
        // such as 0, returns false without any check.
        if (formType == 3) {
            if (HQmenuAuthManager.isSJWMJYRights(formType)) {
                return true;
            }
            if (HQmenuAuthManager.isSJHKDJRights()) {
                return true;
            }
            return false;
        } else if (formType == 1 || formType == 2 || formType == 100) {
            if (HQmenuAuthManager.isSJWMJYRights(formType)) {
                return true;
            }
            if (HQmenuAuthManager.isSJLHRights()) {
                return true;
            }
            if (HQmenuAuthManager.isSJQJRights()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

}
