-- Tables of the service, created at start when missing.

-- ---------------------------------------------------------------- user-centre stand-in
CREATE TABLE IF NOT EXISTS uc_user (
    id_ varchar(64) PRIMARY KEY,
    account_ varchar(64) NOT NULL UNIQUE,
    fullname_ varchar(255),
    status_ int DEFAULT 1,
    tenant_id_ varchar(64)
);

CREATE TABLE IF NOT EXISTS uc_org (
    id_ varchar(64) PRIMARY KEY,
    name_ varchar(255),
    parent_id_ varchar(64),
    code_ varchar(64),
    grade_ varchar(32),
    path_ varchar(1000),
    path_name_ varchar(2000),
    org_kind_ varchar(32),
    dem_id_ varchar(64) DEFAULT '1',
    is_master_ int DEFAULT 0,
    order_no_ int DEFAULT 0
);

CREATE TABLE IF NOT EXISTS uc_org_user (
    id_ varchar(64) PRIMARY KEY,
    user_id_ varchar(64),
    org_id_ varchar(64),
    pos_id_ varchar(64),
    is_master_ int DEFAULT 1,
    KEY idx_uc_org_user_user (user_id_),
    KEY idx_uc_org_user_org (org_id_)
);

CREATE TABLE IF NOT EXISTS uc_org_post (
    id_ varchar(64) PRIMARY KEY,
    org_id_ varchar(64),
    pos_name_ varchar(255),
    code_ varchar(64)
);

CREATE TABLE IF NOT EXISTS uc_user_extend (
    user_id_ varchar(64) PRIMARY KEY,
    birthday_ date,
    diploma_ varchar(64),
    hire_date_ date,
    id_number_ varchar(32),
    job_title_ varchar(255),
    work_type_ varchar(255),
    skills_ text,
    work_experience_ text
);

CREATE TABLE IF NOT EXISTS uc_user_role (
    user_id_ varchar(64),
    role_code_ varchar(64),
    PRIMARY KEY (user_id_, role_code_)
);

-- ---------------------------------------------------------------- file
CREATE TABLE IF NOT EXISTS biz_file_common (
    id_ varchar(64) PRIMARY KEY,
    common_id_ varchar(64),
    file_type_ varchar(64),
    file_id_ varchar(64),
    file_name_ varchar(255),
    file_ext_ varchar(32),
    file_size_ varchar(64),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_biz_file_common_common (common_id_)
);

-- ---------------------------------------------------------------- basedata
CREATE TABLE IF NOT EXISTS biz_road_section (
    id_ varchar(64) PRIMARY KEY,
    CODE_ varchar(255), SIMPLICITY_ varchar(255), NAME_ varchar(255), ADDRESS_ varchar(255),
    COMPANY_ID varchar(64), COMPANY_IDS_ varchar(2000), COMPANY_NAME varchar(255),
    ROUTE_ID_ varchar(64), ROUTE_NAME_ varchar(255), DESIGN_DEEP_ varchar(255), TYPE_ int,
    LENGTH_ float, WIDTH_ float, ROADSURFACE_TYPE_ varchar(32), TECHNOLOGY_CLASS_ varchar(255),
    DRIVEWAY_TYPE_ varchar(32), DRIVEWAY_WIDTH_ float, STARTING_POINT_ varchar(255), TERMINAL_POINT_ varchar(255),
    START_PEG_ float, END_PEG_ float, PASS_DAY_ varchar(255), TYPE_VALUE_ varchar(255),
    START_PEG_K_ varchar(255), END_PEG_K_ varchar(255), ROADSURFACE_TYPE_VALUE_ varchar(255),
    TECHNOLOGY_CLASS_VALUE_ varchar(255), DRIVEWAY_TYPE_VALUE_ varchar(255), SN_ int, REMARKS_ varchar(1000),
    UP_START_PEG_LNG_ varchar(255), UP_START_PEG_LAT_ varchar(255), UP_WAY_LNG_ varchar(255), UP_WAY_LAT_ varchar(255),
    DW_WAY_LNG_ varchar(255), DW_WAY_LAT_ varchar(255), UP_END_PEG_LNG_ varchar(255), UP_END_PEG_LAT_ varchar(255),
    DW_START_PEG_LNG_ varchar(255), DW_START_PEG_LAT_ varchar(255), DW_END_PEG_LNG_ varchar(255), DW_END_PEG_LAT_ varchar(255),
    MILEAGE_ varchar(255),
    tenant_id_ varchar(64),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_biz_road_section_company (COMPANY_ID)
);

CREATE TABLE IF NOT EXISTS biz_route (
    id_ varchar(64) PRIMARY KEY,
    CODE_ varchar(64), NAME_ varchar(255), START_ varchar(255), START_PEG_ varchar(64), END_ varchar(255),
    END_PEG_ varchar(64), COMPANY_ID varchar(64), COMPANY_NAME varchar(255), TECHNICAL_GRADE_NAME varchar(255),
    TECHNICAL_GRADE_CODE varchar(64), NUMBER_LANES_ int, SURFACE_TYPE_NAME varchar(255), SURFACE_TYPE_CODE varchar(64),
    SUBGRADE_WIDTH_ double, PAVEMENT_WIDTH_ double, SURFACE_THICKNESS_ double, DESIGN_SPEED_ double,
    INTER_PROVINCIAL_PORT_ varchar(255), SN_ int, REMARKS_ varchar(1000), VERSION_ bigint,
    tenant_id_ varchar(64),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    KEY idx_biz_route_company (COMPANY_ID)
);


-- ---------------------------------------------------------------- budget
CREATE TABLE IF NOT EXISTS biz_budget (
    id_ varchar(64) PRIMARY KEY,
    company_id_ varchar(64), company_ids_ varchar(2000), company_name_ varchar(255), type_ varchar(32),
    road_segment_id_ varchar(64), road_segment_name_ varchar(255),
    budget_sum_ decimal(18,2) NOT NULL DEFAULT 0, already_count_ decimal(18,2) NOT NULL DEFAULT 0,
    already_metering_count_ decimal(18,2), ascription_year_ int, start_time_ varchar(255), end_time_ varchar(255),
    tenant_id_ varchar(64),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_biz_budget_company (company_id_),
    KEY idx_biz_budget_road (road_segment_id_)
);

CREATE TABLE IF NOT EXISTS biz_budget_detail (
    id_ varchar(64) PRIMARY KEY,
    budget_id_ varchar(64), ascription_year_ int, road_segment_id_ varchar(64), road_segment_name_ varchar(255),
    type_ int, budget_subject_id varchar(64), subject_name_ varchar(255), subject_unit_ varchar(255),
    subject_unit_price_ decimal(18,2), subject_amount_ decimal(18,2), subject_price_ decimal(18,2) NOT NULL DEFAULT 0,
    remark_ varchar(1000),
    tenant_id_ varchar(64),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_biz_budget_detail_budget (budget_id_)
);

CREATE TABLE IF NOT EXISTS biz_budget_pay_detail (
    id_ varchar(64) PRIMARY KEY,
    budget_id_ varchar(64), budget_detail_id_ varchar(64), operator_user_id_ varchar(64), operator_user_name_ varchar(255),
    cost_item_details_ varchar(255), payment_type_ int, approval_serial_number_ varchar(255), contract_name_ varchar(255),
    contract_num_ varchar(255), contract_price_ decimal(18,2), contract_change_price_ decimal(18,2), payer_ varchar(255),
    paying_party_ varchar(255), total_price_ decimal(18,2), sub_price_ decimal(18,2),
    actual_payment_price_ decimal(18,2) NOT NULL DEFAULT 0, remark_ varchar(1000),
    tenant_id_ varchar(64),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_biz_budget_pay_detail_budget (budget_id_),
    KEY idx_biz_budget_pay_detail_detail (budget_detail_id_)
);

CREATE TABLE IF NOT EXISTS biz_budget_subject (
    id_ varchar(64) PRIMARY KEY,
    subject_name_ varchar(255), subject_unit_ varchar(64),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_biz_budget_subject_name (subject_name_)
);


-- ---------------------------------------------------------------- exam


-- ---------------------------------------------------------------- materials


-- ---------------------------------------------------------------- policy


-- ---------------------------------------------------------------- reports


-- ---------------------------------------------------------------- special


-- ---------------------------------------------------------------- train


-- ---------------------------------------------------------------- system-config stand-ins (SysDictionaryManager, SysIdentityManager)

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
