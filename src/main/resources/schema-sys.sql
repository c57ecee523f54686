-- Local tables of the system-config stand-ins (SysDictionaryManager, SysIdentityManager).

CREATE TABLE IF NOT EXISTS sys_dictionary (
    id_        VARCHAR(64)  NOT NULL COMMENT '主键',
    type_code_ VARCHAR(64)  NOT NULL COMMENT '字典类型编码',
    value_     VARCHAR(64)  NOT NULL COMMENT '字典项编码',
    name_      VARCHAR(128) NOT NULL COMMENT '字典项名称',
    sn_        INT          NOT NULL DEFAULT 0 COMMENT '排序',
    PRIMARY KEY (id_),
    UNIQUE KEY uk_sys_dictionary_type_value (type_code_, value_)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '数据字典';

CREATE TABLE IF NOT EXISTS sys_identity (
    alias_       VARCHAR(64)  NOT NULL COMMENT '规则别名',
    name_        VARCHAR(128) NOT NULL COMMENT '规则名称',
    prefix_      VARCHAR(32)  NOT NULL DEFAULT '' COMMENT '前缀',
    date_format_ VARCHAR(32)  NOT NULL DEFAULT '' COMMENT '日期格式（java DateTimeFormatter），空为不含日期',
    no_length_   INT          NOT NULL DEFAULT 4 COMMENT '流水号位数',
    cur_date_    VARCHAR(32)  NOT NULL DEFAULT '' COMMENT '当前日期文本，变化时流水号从1重新开始',
    cur_value_   BIGINT       NOT NULL DEFAULT 0 COMMENT '当前流水号',
    PRIMARY KEY (alias_)
) ENGINE = InnoDB DEFAULT CHARSET = utf8mb4 COMMENT = '流水号规则';

INSERT IGNORE INTO sys_dictionary (id_, type_code_, value_, name_, sn_) VALUES
    ('bbtbzq-day', 'bbtbzq', 'day', '日报', 1),
    ('bbtbzq-week', 'bbtbzq', 'week', '周报', 2),
    ('bbtbzq-month', 'bbtbzq', 'month', '月报', 3),
    ('bbtbzq-quarter', 'bbtbzq', 'quarter', '季报', 4),
    ('bbtbzq-year', 'bbtbzq', 'year', '年报', 5),
    ('questionType-1', 'questionType', '1', '单选', 1),
    ('questionType-2', 'questionType', '2', '多选', 2),
    ('questionType-3', 'questionType', '3', '判断', 3),
    ('questionType-4', 'questionType', '4', '填空', 4),
    ('questionType-5', 'questionType', '5', '简答', 5);

INSERT IGNORE INTO sys_identity (alias_, name_, prefix_, date_format_, no_length_, cur_date_, cur_value_) VALUES
    ('bbbh', '报表编号', 'BB', 'yyyyMMdd', 4, '', 0);
