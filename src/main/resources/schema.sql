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
CREATE TABLE IF NOT EXISTS biz_materials_subject (
    id_ varchar(64) PRIMARY KEY,
    subject_name_ varchar(255),
    subject_unit_ varchar(32),
    subject_unit_price_ decimal(18,2),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255)
);

CREATE TABLE IF NOT EXISTS biz_materials (
    id_ varchar(64) PRIMARY KEY,
    company_id_ varchar(64),
    company_name_ varchar(255),
    road_segment_id_ varchar(64),
    road_segment_name_ varchar(255),
    subject_name_ varchar(255),
    model_ varchar(255),
    subject_unit_ varchar(32),
    subject_unit_price_ decimal(18,2) NOT NULL DEFAULT 0,
    quantity_ int NOT NULL DEFAULT 0,
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_biz_materials_company (company_id_),
    KEY idx_biz_materials_road (road_segment_id_)
);

CREATE TABLE IF NOT EXISTS biz_materials_transactions (
    id_ varchar(64) PRIMARY KEY,
    materials_id_ varchar(64),
    type_ int,
    stock_ int,
    transaction_date_ date,
    before_quantity_ int,
    after_quantity_ int,
    subject_price_ decimal(18,2),
    year_ int,
    month_ int,
    transactions_user_ varchar(255),
    recipient_ varchar(255),
    file_info_ text,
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
    KEY idx_biz_materials_transactions_materials (materials_id_)
);


-- ---------------------------------------------------------------- policy
CREATE TABLE IF NOT EXISTS biz_policy_catalog (
    id_ varchar(64) PRIMARY KEY,
    parent_id_ varchar(64),
    name_ varchar(255),
    code_ varchar(64),
    type_ varchar(32),
    full_id_ varchar(1000),
    sn_ int,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime
);

CREATE TABLE IF NOT EXISTS biz_company_catalog (
    id_ varchar(64) PRIMARY KEY,
    catalog_id_ varchar(64),
    company_id_ varchar(64),
    KEY idx_biz_company_catalog_catalog (catalog_id_)
);

CREATE TABLE IF NOT EXISTS biz_policy_content (
    id_ varchar(64) PRIMARY KEY,
    catalog_id_ varchar(64),
    catalog_full_id_ varchar(1000),
    title_ varchar(255),
    publish_time_ datetime,
    execute_time_ datetime,
    execute_year_ int,
    expire_time_ datetime,
    publish_org_name_ varchar(255),
    keyword_ varchar(255),
    memo_ varchar(1000),
    sn_ int,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    version_ int,
    last_time_ bigint,
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    KEY idx_biz_policy_content_catalog (catalog_id_)
);

CREATE TABLE IF NOT EXISTS biz_policy_file (
    id_ varchar(64) PRIMARY KEY,
    content_id_ varchar(64),
    file_id_ varchar(64),
    file_name_ varchar(255),
    file_ext_ varchar(32),
    file_type_ varchar(32),
    file_size_ varchar(64),
    KEY idx_biz_policy_file_content (content_id_)
);


-- ---------------------------------------------------------------- reports
CREATE TABLE IF NOT EXISTS biz_reports (
    id_ varchar(64) PRIMARY KEY,
    number_ varchar(64),
    name_ varchar(255),
    type_ varchar(32),
    status_ int DEFAULT 0,
    fill_rate_ varchar(32),
    model_ text,
    last_fill_date_ date,
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255)
);

CREATE TABLE IF NOT EXISTS biz_reports_authority (
    id_ varchar(64) PRIMARY KEY,
    reports_id_ varchar(64),
    object_type_ varchar(32),
    object_id_ varchar(64),
    object_Name_ varchar(255),
    object_code_ varchar(255),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255)
);

CREATE TABLE IF NOT EXISTS reports_master (
    id_ varchar(64) PRIMARY KEY,
    report_id_ varchar(64),
    report_model_ varchar(255),
    fill_year_ int,
    fill_quarter_ int,
    fill_month_ int,
    fill_week_ int,
    fill_date_ date,
    fill_user_ varchar(255),
    fill_org_id_ varchar(64),
    fill_org_name_ varchar(255),
    status_ int,
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255)
);

CREATE TABLE IF NOT EXISTS biz_emergency_drill (
    id_ varchar(64) PRIMARY KEY,
    year_ int,
    drill_content text,
    drill_address_ varchar(255),
    organization_id_ varchar(64),
    organization_ varchar(255),
    drill_company_ varchar(255),
    drill_date_ date,
    accident_scene_ varchar(1000),
    drill_way_ varchar(255),
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255)
);

CREATE TABLE IF NOT EXISTS reports_emergency_drill_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    drill_content text,
    drill_address_ varchar(255),
    drill_date_ date,
    organization_ varchar(255),
    drill_company_ varchar(255),
    accident_scene_ varchar(1000),
    drill_flow_ varchar(1000),
    drill_way_ varchar(255),
    drill_number_ int,
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_emergency_drill_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_fire_equipment_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    road_segment_name_ varchar(255),
    name_model_ varchar(255),
    specification_ varchar(255),
    quantity_ int,
    production_date_ date,
    validity_period_ int,
    expiration_date_ date,
    storage_location_ varchar(255),
    remarks_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_fire_equipment_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_hazard_inspection_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    hazard_name varchar(255),
    hazard_address_ varchar(255),
    hazard_level varchar(255),
    hazard_source_ int,
    check_date_ date,
    rectification_company_ varchar(255),
    rectification_liability_user_ varchar(255),
    rectification_content_ text,
    rectification_fulfill_user_ varchar(255),
    rectification_content_before_ text,
    rectification_date_ date,
    acceptance_user_ varchar(255),
    acceptance_date_ date,
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_hazard_inspection_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_insurance_claims_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    road_segment_name_ varchar(255),
    incident_date_ date,
    incident_location_ varchar(255),
    license_plate_ varchar(255),
    incident_reason_ varchar(255),
    insurance_case_number_ varchar(255),
    claims_adjuster_ varchar(255),
    compensation_amount_ decimal(18,2),
    payment_status_ int,
    payment_date_ date,
    payee_ varchar(255),
    remark_ varchar(1000),
    insurance_company_ varchar(255),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_insurance_claims_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_meeting_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    meeting_time_ date,
    meeting_location_ varchar(255),
    meeting_topic_ varchar(255),
    host_ varchar(255),
    recorder_ varchar(255),
    participants_ text,
    participant_count_ int,
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_meeting_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_risk_inventory_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    risk_level_ varchar(255),
    section_ varchar(255),
    unit_project_ varchar(255),
    prominent_risk_ varchar(1000),
    main_risk_description_ text,
    control_focus_ varchar(1000),
    planned_implementation_date_ date,
    regional_monitoring_person_ varchar(255),
    direct_supervision_person_ varchar(255),
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_risk_inventory_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_safety_production_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    checking_date_ date,
    participant_leader_ varchar(255),
    checking_way_ varchar(255),
    participant_ varchar(255),
    checking_type_ varchar(32),
    checking_address_ varchar(255),
    hazards_count_general_ int,
    hazards_count_significant_ int,
    checking_content_ text,
    hidden_content text,
    rectification_liability_company_ varchar(255),
    rectification_time_ varchar(255),
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_safety_production_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_training_education_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    training_name_ varchar(255),
    training_time_ datetime,
    session_number_ varchar(255),
    training_organization_ varchar(255),
    trainer_ varchar(255),
    training_content_ text,
    signature_ varchar(255),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_training_education_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_training_records_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    training_date_ date,
    training_location_ varchar(255),
    internal_external_ int,
    online_offline_ int,
    training_name_ varchar(255),
    training_content_ text,
    training_hours_ int,
    training_participants_ int,
    trainer_ varchar(255),
    training_organization_ varchar(255),
    training_score_ decimal(10,2),
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_training_records_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_material_inventory_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    road_segment_name_ varchar(255),
    material_name_ varchar(255),
    specification_ varchar(255),
    unit_ varchar(32),
    quantity_ int,
    storage_location_ varchar(255),
    custodian_ varchar(255),
    purchase_date_ date,
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_material_inventory_detail_main (main_id_)
);

CREATE TABLE IF NOT EXISTS reports_safety_production_expense_detail (
    id_ varchar(64) PRIMARY KEY,
    main_id_ varchar(64),
    expense_date_ date,
    expense_category_ varchar(255),
    expense_content_ varchar(1000),
    amount_ decimal(18,2),
    voucher_number_ varchar(255),
    handler_ varchar(255),
    remark_ varchar(1000),
    create_by_ varchar(64),
    create_org_id_ varchar(64),
    create_time_ datetime,
    update_by_ varchar(64),
    update_time_ datetime,
    is_dele_ char(1) NOT NULL DEFAULT '0',
    create_name_ varchar(64),
    create_company_id_ varchar(64),
    create_company_name_ varchar(255),
    create_org_name_ varchar(255),
    KEY idx_reports_safety_production_expense_detail_main (main_id_)
);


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
