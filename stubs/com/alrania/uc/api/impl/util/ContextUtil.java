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
    private static final String PATH = ContextUtil.class.getName() + ".path";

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

    /** The dotted id path of the current user's main organisation, looked up once a request. */
    public static String getCurrentOrgFullId() {
        IUser user = getCurrentUser();
        if (user == null) {
            return null;
        }
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        if (request.getAttribute(PATH) == null) {
            Map<String, Object> org = AppUtil.getBean(UserCentreStandIn.class).mainOrg(user.getUserId());
            String path = org == null ? null : (String) org.get("path");
            request.setAttribute(PATH, path == null ? "" : path);
        }
        String path = (String) request.getAttribute(PATH);
        return path.isEmpty() ? null : path;
    }
}
