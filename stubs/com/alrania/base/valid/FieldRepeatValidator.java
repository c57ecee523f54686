package com.alrania.base.valid;

import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Checks {@link FieldRepeat} against the database: property names are mapped to columns through
 * MyBatis-Plus' table info; rows flagged deleted (is_dele_ = '1') do not count.
 */
public class FieldRepeatValidator implements ConstraintValidator<FieldRepeat, Object> {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    private String[] fields;

    @Override
    public void initialize(FieldRepeat annotation) {
        this.fields = annotation.fields();
    }

    @Override
    public boolean isValid(Object entity, ConstraintValidatorContext context) {
        TableInfo tableInfo = entity == null ? null : TableInfoHelper.getTableInfo(entity.getClass());
        if (tableInfo == null) {
            return true;
        }
        BeanWrapperImpl bean = new BeanWrapperImpl(entity);
        StringBuilder sql = new StringBuilder("select count(*) from ").append(tableInfo.getTableName()).append(" where 1=1");
        List<Object> args = new ArrayList<>();
        for (String field : fields) {
            Object value = bean.getPropertyValue(field);
            if (value == null) {
                return true;
            }
            sql.append(" and ").append(column(tableInfo, field)).append(" = ?");
            args.add(value);
        }
        Object id = tableInfo.getKeyProperty() == null ? null : bean.getPropertyValue(tableInfo.getKeyProperty());
        if (id != null) {
            sql.append(" and ").append(tableInfo.getKeyColumn()).append(" <> ?");
            args.add(id);
        }
        if (tableInfo.getFieldList().stream().anyMatch(f -> "isDele".equals(f.getProperty()))) {
            sql.append(" and (").append(column(tableInfo, "isDele")).append(" is null or ")
                    .append(column(tableInfo, "isDele")).append(" <> '1')");
        }
        Integer count = jdbcTemplate.queryForObject(sql.toString(), Integer.class, args.toArray());
        return count == null || count == 0;
    }

    private static String column(TableInfo tableInfo, String property) {
        return tableInfo.getFieldList().stream().filter(f -> property.equals(f.getProperty()))
                .map(TableFieldInfo::getColumn).findFirst().orElse(property);
    }
}
