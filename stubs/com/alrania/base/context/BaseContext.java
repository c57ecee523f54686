package com.alrania.base.context;

import java.util.List;

/**
 * The current user's identity and organisation.
 */
public interface BaseContext {
    String getCurrentUserId();

    String getCurrentUserAccout();

    String getCurrentUserName();

    String getCurrentOrgId();

    String getCurrentDeptId();

    String getCurrentDeptName();

    String getCurrentFullId();

    List<String> getCurrentAndChildOrgIds();

    String getCurrentTenantId();

    boolean isAdmin();
}
