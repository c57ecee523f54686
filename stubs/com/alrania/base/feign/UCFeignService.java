package com.alrania.base.feign;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

/**
 * The user centre's organisations, roles, posts and group members.
 */
public interface UCFeignService {
    /** The user's main organisation: id, name, path. */
    ObjectNode getMainGroup(String userId);

    /** Every descendant of the organisation, itself excluded: id, name, path. */
    List<ObjectNode> getChildOrg(String orgId);

    /** The direct children of the organisation: id, name. */
    List<ObjectNode> getOrgsByparentId(String orgId);

    /** The organisation and its whole subtree, flat, with every organisation field. */
    ArrayNode getOrgListByParentId(String orgId);

    /** The account's roles: code, name. */
    List<ObjectNode> getRoleListByAccount(String account);

    /** Users of the role in the organisation of that code: id, code (the account), name. */
    List<ObjectNode> getByRoleCodeAndOrgCode(String roleCode, String orgCode);

    /** Members of the organisation, as UserFacade fields. */
    List<ObjectNode> getGroupUsers(String groupId);

    /** The posts of {"userId": …}: id, name. */
    ArrayNode getUserPosts(ObjectNode query);

    /** Moves each user to its targetPosId. */
    void updateUserPosition(ArrayNode positions);
}
