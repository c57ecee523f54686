/*
 * Limits database queries to rows belonging to the current user's organisation unit. Most methods
 * read the caller's department or organisation id from BaseContext, ask the UC Feign service for
 * that unit's child organisations, and add an IN filter covering the children plus the unit
 * itself. The last method adds a plain equality filter instead. Every filter is appended with AND,
 * so it combines with conditions the caller already set.
 */
package com.alrania.aqsc.utils;

import com.alrania.base.context.BaseContext;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.query.FieldRelation;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class PermissionUtils<T extends Model<T>> {
    @Resource
    UCFeignService feignService;
    @Resource
    BaseContext baseContext;


    /**
     * Example: child nodes with ids a and b under department d give the value "a,b,d" for
     * COMPANY_ID_. Each child node must carry an id field, since get returns null otherwise and
     * asText then throws.
     */
    public void addDeptPermission(QueryFilter<T> queryFilter){
        String deptId = baseContext.getCurrentDeptId();
        List<ObjectNode> childOrg = feignService.getChildOrg( deptId);
        List<String> orgIdList = new ArrayList<>();
        for (ObjectNode orgNode : childOrg) {
            orgIdList.add(orgNode.get("id").asText());
        }
        orgIdList.add(deptId);
        String orgIds = orgIdList.stream().collect(Collectors.joining(","));
        queryFilter.addFilter("COMPANY_ID_", String.join("','", orgIds), QueryOP.IN, FieldRelation.AND);
    }
    /**
     * Builds the same id list as the QueryFilter overload, but passes it to MyBatis-Plus as a
     * collection, so each id becomes its own IN element on company_id_.
     */
    public void addDeptPermission(QueryWrapper<T> wrapper){
        String deptId = baseContext.getCurrentDeptId();
        List<ObjectNode> childOrg = feignService.getChildOrg(deptId);
        List<String> orgIdList = new ArrayList<>();
        for (ObjectNode orgNode : childOrg) {
            orgIdList.add(orgNode.get("id").asText());
        }
        orgIdList.add(deptId);
        wrapper.in("company_id_",orgIdList);
    }

    /**
     * Differs from addDeptPermission only in filtering on COMPANY_ID, without the trailing
     * underscore.
     */
    public void addPermissionNo(QueryFilter<T> queryFilter){
        String deptId = baseContext.getCurrentDeptId();
        List<ObjectNode> childOrg = feignService.getChildOrg(deptId);
        List<String> orgIdList = new ArrayList<>();
        for (ObjectNode orgNode : childOrg) {
            orgIdList.add(orgNode.get("id").asText());
        }
        orgIdList.add(deptId);
        String orgIds = orgIdList.stream().collect(Collectors.joining(","));
        queryFilter.addFilter("COMPANY_ID", String.join("','", orgIds), QueryOP.IN, FieldRelation.AND);
    }

    /**
     * Starts from the current organisation id rather than the department id, and filters on
     * CREATE_ORG_ID_.
     */
    public void addPermissionByCreateOrgId(QueryFilter<T> queryFilter){
        String currentOrgId = baseContext.getCurrentOrgId();
        List<ObjectNode> childOrg = feignService.getChildOrg(currentOrgId);
        List<String> orgIdList = new ArrayList<>();
        for (ObjectNode orgNode : childOrg) {
            orgIdList.add(orgNode.get("id").asText());
        }
        orgIdList.add(currentOrgId);
        String orgIds = orgIdList.stream().collect(Collectors.joining(","));
        queryFilter.addFilter("CREATE_ORG_ID_", String.join("','", orgIds), QueryOP.IN, FieldRelation.AND);
    }
    /**
     * Matches the current department exactly; child departments are not included and no remote
     * lookup is made.
     */
    public void addPermissionByCreateDeptId(QueryFilter<T> queryFilter){
        String deptId = baseContext.getCurrentDeptId();
        queryFilter.addFilter("CREATE_COMPANY_ID_", deptId, QueryOP.EQUAL, FieldRelation.AND);
    }
}
