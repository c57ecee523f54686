package com.alrania.uc.api.impl;

import com.alrania.base.feign.UCFeignService;
import com.alrania.base.util.JsonUtil;
import com.alrania.uc.api.impl.model.UserFacade;
import com.alrania.uc.api.model.IUser;
import com.alrania.uc.api.service.IUserService;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * STAND-IN for the remote user centre (UCFeignService and IUserService): it answers from the
 * local tables uc_user, uc_org, uc_org_user, uc_org_post and uc_user_role, which schema.sql
 * creates and data.sql fills with a small sample. An organisation's path_ is the dotted chain
 * of ids from the top; segment 3 is the company and segment 4 the department.
 */
@Service
public class UserCentreStandIn implements UCFeignService, IUserService {

    private static final String ORG = "SELECT o.id_ id, o.name_ name, o.parent_id_ parentId, o.code_ code, o.grade_ grade,"
            + " o.org_kind_ orgKind, o.dem_id_ demId, o.is_master_ isMaster, o.path_ path, o.path_name_ pathName,"
            + " (SELECT count(*) FROM uc_org c WHERE c.parent_id_ = o.id_) > 0 isParent FROM uc_org o ";
    private static final String USER = "SELECT DISTINCT u.id_ userId, u.account_ account, u.fullname_ fullname,"
            + " u.fullname_ username, u.tenant_id_ tenantId FROM uc_user u ";

    private final JdbcTemplate jdbc;
    private final NamedParameterJdbcTemplate named;
    private final ObjectMapper mapper = JsonUtil.getMapper();

    public UserCentreStandIn(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
        this.named = new NamedParameterJdbcTemplate(jdbc);
    }

    /** The user of an account, or null. */
    public UserFacade findByAccount(String account) {
        List<UserFacade> users = users(USER + "WHERE u.account_ = :ids", Collections.singletonList(account));
        return users.isEmpty() ? null : users.get(0);
    }

    /** The user's main organisation row (id, name, path, code), or null. */
    public Map<String, Object> mainOrg(String userId) {
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT o.id_ id, o.name_ name, o.path_ path, o.code_ code"
                + " FROM uc_org o JOIN uc_org_user ou ON ou.org_id_ = o.id_ WHERE ou.user_id_ = ? ORDER BY ou.is_master_ DESC", userId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The organisation's name, or null. */
    public String orgName(String orgId) {
        List<String> names = jdbc.queryForList("SELECT name_ FROM uc_org WHERE id_ = ?", String.class, orgId);
        return names.isEmpty() ? null : names.get(0);
    }

    @Override
    public ObjectNode getMainGroup(String userId) {
        Map<String, Object> org = mainOrg(userId);
        return org == null ? null : mapper.valueToTree(org);
    }

    @Override
    public List<ObjectNode> getChildOrg(String orgId) {
        return nodes(ORG + "WHERE o.path_ LIKE CONCAT((SELECT p.path_ FROM uc_org p WHERE p.id_ = ?), '.%') ORDER BY o.path_", orgId);
    }

    @Override
    public List<ObjectNode> getOrgsByparentId(String orgId) {
        return nodes(ORG + "WHERE o.parent_id_ = ? ORDER BY o.order_no_, o.id_", orgId);
    }

    @Override
    public ArrayNode getOrgListByParentId(String orgId) {
        return mapper.createArrayNode().addAll(nodes(ORG + "WHERE o.id_ = ? OR o.path_ LIKE CONCAT("
                + "(SELECT p.path_ FROM uc_org p WHERE p.id_ = ?), '.%') ORDER BY o.path_", orgId, orgId));
    }

    @Override
    public List<ObjectNode> getRoleListByAccount(String account) {
        return nodes("SELECT r.role_code_ code FROM uc_user_role r JOIN uc_user u ON u.id_ = r.user_id_ WHERE u.account_ = ?", account);
    }

    @Override
    public List<ObjectNode> getByRoleCodeAndOrgCode(String roleCode, String orgCode) {
        return nodes("SELECT DISTINCT u.id_ id, u.account_ code, u.fullname_ name FROM uc_user u"
                + " JOIN uc_user_role r ON r.user_id_ = u.id_ JOIN uc_org_user ou ON ou.user_id_ = u.id_"
                + " JOIN uc_org o ON o.id_ = ou.org_id_ WHERE r.role_code_ = ? AND o.code_ = ?", roleCode, orgCode);
    }

    @Override
    public List<ObjectNode> getGroupUsers(String groupId) {
        return nodes(USER + "JOIN uc_org_user ou ON ou.user_id_ = u.id_ WHERE ou.org_id_ = ?", groupId);
    }

    @Override
    public ArrayNode getUserPosts(ObjectNode query) {
        return mapper.createArrayNode().addAll(nodes("SELECT p.id_ id, p.pos_name_ name FROM uc_org_post p"
                + " JOIN uc_org_user ou ON ou.pos_id_ = p.id_ WHERE ou.user_id_ = ?", query.path("userId").asText()));
    }

    @Override
    public void updateUserPosition(ArrayNode positions) {
        if (positions == null) {
            return;
        }
        for (JsonNode position : positions) {
            jdbc.update("UPDATE uc_org_user SET pos_id_ = ? WHERE user_id_ = ? AND is_master_ = 1",
                    position.path("targetPosId").asText(), position.path("userId").asText());
        }
    }

    @Override
    public List<IUser> getUserByIds(String ids) {
        return new ArrayList<>(users(USER + "WHERE u.id_ IN (:ids)", split(ids)));
    }

    @Override
    public List<IUser> getUserListByGroups(String groupType, String groupIds) {
        return new ArrayList<>(users(USER + "JOIN uc_org_user ou ON ou.user_id_ = u.id_ WHERE ou.org_id_ IN (:ids)", split(groupIds)));
    }

    @Override
    public List<IUser> findByPostIds(String postIds) {
        return new ArrayList<>(users(USER + "JOIN uc_org_user ou ON ou.user_id_ = u.id_ WHERE ou.pos_id_ IN (:ids)", split(postIds)));
    }

    private List<ObjectNode> nodes(String sql, Object... args) {
        return jdbc.queryForList(sql, args).stream().map(row -> (ObjectNode) mapper.valueToTree(row)).collect(Collectors.toList());
    }

    private List<UserFacade> users(String sql, List<String> ids) {
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        return named.queryForList(sql, Collections.singletonMap("ids", ids)).stream()
                .map(row -> mapper.convertValue(row, UserFacade.class)).collect(Collectors.toList());
    }

    private static List<String> split(String ids) {
        return ids == null ? Collections.emptyList()
                : Arrays.stream(ids.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }
}
