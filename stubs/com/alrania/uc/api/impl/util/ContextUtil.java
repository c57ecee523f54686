package com.alrania.uc.api.impl.util;

import com.alrania.base.util.AppUtil;
import com.alrania.uc.api.impl.UserCentreStandIn;
import com.alrania.uc.api.model.IUser;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * STAND-IN for the sign-in service: the current user is the one whose account the request
 * carries as "Authorization: Bearer &lt;account&gt;"; without that header there is none.
 */
public class ContextUtil {
    private static final String USER = ContextUtil.class.getName() + ".user";

    public static IUser getCurrentUser() {
        if (!(RequestContextHolder.getRequestAttributes() instanceof ServletRequestAttributes)) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        if (request.getAttribute(USER) == null) {
            String header = request.getHeader("Authorization");
            if (header == null || !header.startsWith("Bearer ")) {
                return null;
            }
            IUser user = AppUtil.getBean(UserCentreStandIn.class).findByAccount(header.substring(7).trim());
            if (user == null) {
                return null;
            }
            request.setAttribute(USER, user);
        }
        return (IUser) request.getAttribute(USER);
    }

    public static String getCurrentUserId() {
        IUser user = getCurrentUser();
        return user == null ? null : user.getUserId();
    }

    /** The dotted id path of the current user's main organisation. */
    public static String getCurrentOrgFullId() {
        String userId = getCurrentUserId();
        Map<String, Object> org = userId == null ? null : AppUtil.getBean(UserCentreStandIn.class).mainOrg(userId);
        return org == null ? null : (String) org.get("path");
    }
}
