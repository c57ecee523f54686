package com.alrania.base.util;

import com.alrania.uc.api.impl.util.ContextUtil;

/**
 * The signed-in user's id (see the ContextUtil stand-in).
 */
public class AuthenticationUtil {
    public static String getCurrentUserId() {
        return ContextUtil.getCurrentUserId();
    }
}
