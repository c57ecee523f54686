/*
 * Stand-in for the platform's system-config service: serial-number rules are kept in the local
 * table sys_identity (see src/main/resources/schema.sql) and advanced through Spring's
 * JdbcTemplate.
 */
package com.alrania.sysConfig.persistence.manager;

import com.alrania.base.exception.BaseException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Serial numbers: prefix + current date in the rule's format + counter padded to the rule's length.
 * The counter restarts at 1 whenever the date text changes.
 */
@Service
public class SysIdentityManager {

    private final JdbcTemplate jdbcTemplate;

    public SysIdentityManager(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * The next number of the rule {@code alias}. It runs in its own transaction: the UPDATE locks the
     * row until commit, so concurrent calls get distinct numbers, and a number drawn stays used even
     * if the caller's transaction rolls back.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public String nextId(String alias) {
        List<Map<String, Object>> rules = jdbcTemplate.queryForList(
                "SELECT prefix_, date_format_, no_length_ FROM sys_identity WHERE alias_ = ?", alias);
        if (rules.isEmpty()) {
            throw new BaseException("流水号规则不存在：" + alias);
        }
        Map<String, Object> rule = rules.get(0);
        String prefix = rule.get("prefix_") == null ? "" : rule.get("prefix_").toString();
        String format = rule.get("date_format_") == null ? "" : rule.get("date_format_").toString();
        int length = rule.get("no_length_") == null ? 4 : ((Number) rule.get("no_length_")).intValue();
        String date = format.isEmpty() ? "" : LocalDateTime.now().format(DateTimeFormatter.ofPattern(format));
        jdbcTemplate.update("UPDATE sys_identity SET cur_value_ = IF(cur_date_ = ?, cur_value_ + 1, 1), cur_date_ = ? WHERE alias_ = ?",
                date, date, alias);
        Long value = jdbcTemplate.queryForObject("SELECT cur_value_ FROM sys_identity WHERE alias_ = ?", Long.class, alias);
        return prefix + date + String.format("%0" + Math.max(length, 1) + "d", value);
    }
}
