/*
 * Stand-in for the platform's system-config service: dictionaries are answered from the local
 * table sys_dictionary (see src/main/resources/schema.sql) through Spring's JdbcTemplate.
 */
package com.alrania.sysConfig.persistence.manager;

import com.alrania.sysConfig.persistence.param.DictModel;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * Dictionary look-ups.
 */
@Service
public class SysDictionaryManager {

    private final JdbcTemplate jdbcTemplate;

    public SysDictionaryManager(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * The items of a dictionary type in display order; an empty list for an unknown type.
     */
    public List<DictModel> queryDictListItemsByCode(String dictTypeCode) {
        return jdbcTemplate.query("SELECT value_, name_ FROM sys_dictionary WHERE type_code_ = ? ORDER BY sn_, value_",
                (rs, i) -> new DictModel(rs.getString("value_"), rs.getString("name_")), dictTypeCode);
    }
}
