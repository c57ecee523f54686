package com.alrania.uc.api.impl.util;

import com.alrania.base.context.BaseContext;
import com.alrania.uc.api.impl.UserCentreStandIn;
import com.alrania.uc.api.model.IUser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * BaseContext over the user-centre stand-in. The organisation (company) is segment 3 of the
 * main organisation's path and the department segment 4; a shorter path stops at its end.
 */
@Component
public class UserContext implements BaseContext {
    private final UserCentreStandIn userCentre;

    public UserContext(UserCentreStandIn userCentre) {
        this.userCentre = userCentre;
    }

    private String[] path() {
        String fullId = getCurrentFullId();
        return fullId == null ? new String[0] : fullId.split("\\.");
    }

    private String segment(int index) {
        String[] path = path();
        return path.length == 0 ? null : path[Math.min(index, path.length - 1)];
    }

    @Override
    public String getCurrentUserId() {
        return ContextUtil.getCurrentUserId();
    }

    @Override
    public String getCurrentUserAccout() {
        IUser user = ContextUtil.getCurrentUser();
        return user == null ? null : user.getAccount();
    }

    @Override
    public String getCurrentUserName() {
        IUser user = ContextUtil.getCurrentUser();
        return user == null ? null : user.getFullname();
    }

    @Override
    public String getCurrentOrgId() {
        return segment(3);
    }

    @Override
    public String getCurrentDeptId() {
        return segment(4);
    }

    @Override
    public String getCurrentDeptName() {
        String deptId = getCurrentDeptId();
        return deptId == null ? null : userCentre.orgName(deptId);
    }

    @Override
    public String getCurrentFullId() {
        return ContextUtil.getCurrentOrgFullId();
    }

    @Override
    public List<String> getCurrentAndChildOrgIds() {
        List<String> ids = new ArrayList<>();
        String orgId = getCurrentOrgId();
        if (orgId != null) {
            ids.add(orgId);
            userCentre.getChildOrg(orgId).forEach(node -> ids.add(node.get("id").asText()));
        }
        return ids;
    }

    @Override
    public String getCurrentTenantId() {
        IUser user = ContextUtil.getCurrentUser();
        return user == null ? null : user.getTenantId();
    }

    @Override
    public boolean isAdmin() {
        return "admin".equals(getCurrentUserAccout());
    }

    /** The name of the current organisation (company). */
    public String getCurrentOrgName() {
        String orgId = getCurrentOrgId();
        return orgId == null ? null : userCentre.orgName(orgId);
    }
}
