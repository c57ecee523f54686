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
CREATE TABLE IF NOT EXISTS `biz_subject_data` (
  `id_` varchar(64) NOT NULL,
  `subject_type_` int,
  `train_type_` varchar(32),
  `subject_id_` varchar(64),
  `data_name_` varchar(255),
  `file_info_` text,
  `memo_` varchar(1000),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_subject_data_subject_id` (`subject_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_base` (
  `id_` varchar(64) NOT NULL,
  `setting_id_` varchar(64),
  `way_` varchar(32),
  `reveal_status_` varchar(32),
  `name_` varchar(255),
  `total_score_` decimal(10,2),
  `pass_socre_` int,
  `exam_type_` varchar(32),
  `subject_type_` varchar(32),
  `subject_id_` varchar(64),
  `task_conf_id_` varchar(64),
  `task_conf_name_` varchar(255),
  `time_length_` bigint,
  `topic_id_` varchar(64),
  `way_type_` varchar(32),
  `start_date_` datetime,
  `end_date_` datetime,
  `total_number_` int,
  `memo_` varchar(1000),
  `obj_type_` varchar(32),
  `status_` varchar(32),
  `push_result_` varchar(32),
  `create_org_full_id_` varchar(1000),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_base_setting_id` (`setting_id_`),
  KEY `idx_exam_paper_base_subject_id` (`subject_id_`),
  KEY `idx_exam_paper_base_task_conf_id` (`task_conf_id_`),
  KEY `idx_exam_paper_base_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_question` (
  `id_` varchar(64) NOT NULL,
  `paper_id_` varchar(64),
  `question_id_` varchar(64),
  `question_type_` varchar(32),
  `right_key_` varchar(255),
  `subject_id_` varchar(64),
  `subject_name_` varchar(255),
  `topic_id_` varchar(64),
  `topic_name_` varchar(255),
  `number_` int,
  `score_` decimal(10,2),
  `sn_` int,
  `create_org_full_id_` varchar(1000),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_question_paper_id` (`paper_id_`),
  KEY `idx_exam_paper_question_question_id` (`question_id_`),
  KEY `idx_exam_paper_question_subject_id` (`subject_id_`),
  KEY `idx_exam_paper_question_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_question_setting` (
  `id_` varchar(64) NOT NULL,
  `paper_base_id_` varchar(64),
  `number_` int,
  `total_numuber_` int,
  `sn_` int,
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_question_setting_paper_base_id` (`paper_base_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_questions_view` (
  `id_` varchar(64) NOT NULL,
  `paper_id_` varchar(64),
  `questions_id_` varchar(64),
  `score_` decimal(10,2),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_questions_view_paper_id` (`paper_id_`),
  KEY `idx_exam_paper_questions_view_questions_id` (`questions_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_setting` (
  `id_` varchar(64) NOT NULL,
  `subject_type_` varchar(32),
  `subject_id_` varchar(64),
  `time_length_` bigint,
  `topic_id_` varchar(64),
  `conf_name_` varchar(255),
  `exam_type_` varchar(32),
  `way_type_` varchar(32),
  `start_date_` datetime,
  `end_date_` datetime,
  `question_num_` int,
  `total_score_` int,
  `pass_socre_` int,
  `tenant_id_` varchar(64),
  `create_org_full_id_` varchar(1000),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_setting_subject_id` (`subject_id_`),
  KEY `idx_exam_paper_setting_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_questions_info` (
  `id_` varchar(64) NOT NULL,
  `way_` varchar(32),
  `questionBank_type_` varchar(32),
  `subject_type_` varchar(32),
  `subject_id_` varchar(64),
  `topic_id_` varchar(64),
  `type_` varchar(32),
  `question_` text,
  `score_` decimal(10,2),
  `right_option_` varchar(255),
  `basis_` text,
  `parsing_` text,
  `memo_` varchar(1000),
  `sn_` int,
  `IS_DELE_` char(1) NOT NULL DEFAULT '0',
  `create_org_full_id_` varchar(1000),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_questions_info_subject_id` (`subject_id_`),
  KEY `idx_exam_questions_info_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_questions_option` (
  `id_` varchar(64) NOT NULL,
  `question_id_` varchar(64),
  `option_key_` varchar(255),
  `option_content_` text,
  `sn_` int,
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  PRIMARY KEY (`id_`),
  KEY `idx_exam_questions_option_question_id` (`question_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_subject_info` (
  `id_` varchar(64) NOT NULL,
  `memo_` varchar(1000),
  `sn_` int,
  `IS_DELE_` char(1) NOT NULL DEFAULT '0',
  `create_by_` varchar(64),
  `create_time_` datetime,
  `create_org_id_` varchar(64),
  `update_by_` varchar(64),
  `update_time_` datetime,
  `create_org_full_id_` varchar(1000),
  `parent_id_` varchar(64),
  `name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_subject_info_parent_id` (`parent_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_user_record` (
  `id_` varchar(64) NOT NULL,
  `paper_id_` varchar(64),
  `user_id_` varchar(64),
  `user_name_` varchar(255),
  `ip_` varchar(255),
  `start_time_` datetime,
  `end_time_` datetime,
  `answer_time_` varchar(255),
  `mark_user_` varchar(255),
  `mark_time_` datetime,
  `status_` varchar(32),
  `create_org_full_id_` varchar(1000),
  `user_score_` decimal(10,2),
  `total_score_` decimal(10,2),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  PRIMARY KEY (`id_`),
  KEY `idx_exam_user_record_paper_id` (`paper_id_`),
  KEY `idx_exam_user_record_user_id` (`user_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_user_record_detail` (
  `id_` varchar(64) NOT NULL,
  `record_id_` varchar(64),
  `question_id_` varchar(64),
  `question_type_` varchar(32),
  `right_key_` varchar(255),
  `result_` text,
  `is_right_` varchar(32),
  `score_` decimal(10,2),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_user_record_detail_question_id` (`question_id_`),
  KEY `idx_exam_user_record_detail_record_id` (`record_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_freshman_subject` (
  `id_` varchar(64) NOT NULL,
  `parent_id_` varchar(64),
  `name_` varchar(255),
  `level_` varchar(32),
  `code_` varchar(64),
  `full_id_` varchar(1000),
  `sn_` int,
  `memo_` varchar(1000),
  `IS_DELE_` char(1) NOT NULL DEFAULT '0',
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `create_by_` varchar(64),
  `update_by_` varchar(64),
  `update_time_` datetime,
  `create_org_full_id_` varchar(1000),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_freshman_subject_parent_id` (`parent_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_error_question` (
  `id_` varchar(64) NOT NULL,
  `paper_id_` varchar(64),
  `question_id_` varchar(64),
  `user_id_` varchar(64),
  `user_name_` varchar(255),
  `result_` text,
  `create_time_` datetime,
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_error_question_paper_id` (`paper_id_`),
  KEY `idx_exam_paper_error_question_question_id` (`question_id_`),
  KEY `idx_exam_paper_error_question_user_id` (`user_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_object` (
  `id_` varchar(64) NOT NULL,
  `paper_id_` varchar(64),
  `obj_type_` varchar(32),
  `obj_id_` varchar(64),
  `obj_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_object_obj_id` (`obj_id_`),
  KEY `idx_exam_paper_object_paper_id` (`paper_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_setting_object` (
  `id_` varchar(64) NOT NULL,
  `setting_id_` varchar(64),
  `obj_type_` varchar(32),
  `obj_id_` varchar(64),
  `obj_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_setting_object_obj_id` (`obj_id_`),
  KEY `idx_exam_paper_setting_object_setting_id` (`setting_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_paper_setting_question` (
  `id_` varchar(64) NOT NULL,
  `setting_id_` varchar(64),
  `question_type_` varchar(32),
  `number_` int,
  `sn_` int,
  `score_` decimal(10,2),
  `topic_id_` varchar(64),
  `subject_id_` varchar(64),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_paper_setting_question_setting_id` (`setting_id_`),
  KEY `idx_exam_paper_setting_question_subject_id` (`subject_id_`),
  KEY `idx_exam_paper_setting_question_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_subject_pos` (
  `id_` varchar(64) NOT NULL,
  `subject_id_` varchar(64),
  `type_` varchar(32),
  `org_id_` varchar(64),
  `org_name_` varchar(255),
  `position_id_` varchar(64),
  `position_code_` varchar(64),
  `position_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_exam_subject_pos_org_id` (`org_id_`),
  KEY `idx_exam_subject_pos_position_id` (`position_id_`),
  KEY `idx_exam_subject_pos_subject_id` (`subject_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `exam_user_history_record` (
  `id_` varchar(64) NOT NULL,
  `paper_id_` varchar(64),
  `user_id_` varchar(64),
  `user_name_` varchar(255),
  `ip_` varchar(64),
  `start_time_` datetime,
  `end_time_` datetime,
  `answer_time_` varchar(32),
  `mark_user_` varchar(64),
  `mark_time_` datetime,
  `status_` varchar(32),
  `user_score_` decimal(10,2),
  `total_score_` decimal(10,2),
  `create_org_full_id_` varchar(1000),
  `correct_count_` bigint,
  `error_count_` bigint,
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  PRIMARY KEY (`id_`),
  KEY `idx_exam_user_history_record_paper_id` (`paper_id_`),
  KEY `idx_exam_user_history_record_user_id` (`user_id_`)
) DEFAULT CHARSET=utf8mb4;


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
CREATE TABLE IF NOT EXISTS `biz_meeting_object` (
  `id_` varchar(64) NOT NULL,
  `meeting_id_` varchar(64),
  `obj_type_` varchar(32),
  `obj_id_` varchar(64),
  `obj_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_meeting_object_meeting_id` (`meeting_id_`),
  KEY `idx_biz_meeting_object_obj_id` (`obj_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_meeting_result_data` (
  `ID_` varchar(64) NOT NULL,
  `meeting_id_` varchar(64),
  `topic_id_` varchar(64),
  `data_name_` varchar(255),
  `data_describe_` text,
  `tenant_id_` varchar(64),
  `file_info_` text,
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`ID_`),
  KEY `idx_biz_meeting_result_data_meeting_id` (`meeting_id_`),
  KEY `idx_biz_meeting_result_data_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_special_meeting` (
  `id_` varchar(64) NOT NULL,
  `topic_id_` varchar(64),
  `meeting_describe_` text,
  `meeting_name_` varchar(255),
  `meeting_topic_` varchar(255),
  `meeting_place_` varchar(255),
  `start_time_` datetime,
  `end_time_` datetime,
  `status_` varchar(32),
  `meeting_result_` text,
  `tenant_id_` varchar(64),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_special_meeting_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_special_topic` (
  `ID_` varchar(64) NOT NULL,
  `topic_name_` varchar(255),
  `topic_year_` varchar(255),
  `topic_month_` varchar(255),
  `topic_type_` varchar(32),
  `topic_reason_` varchar(1000),
  `topic_describe_` text,
  `study_hour_` decimal(10,2),
  `train_user_names_` text,
  `start_date_` datetime,
  `end_date_` datetime,
  `meeting_status_` varchar(32),
  `push_status_` varchar(32),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`ID_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_meeting_notice` (
  `id_` varchar(64) NOT NULL,
  `meeting_id_` varchar(64),
  `topic_id_` varchar(64),
  `user_id_` varchar(64),
  `user_name_` varchar(255),
  `user_account_` varchar(64),
  `msg_info_` text,
  `status_` int,
  `read_date_` datetime,
  `create_time_` datetime,
  PRIMARY KEY (`id_`),
  KEY `idx_biz_meeting_notice_meeting_id` (`meeting_id_`),
  KEY `idx_biz_meeting_notice_topic_id` (`topic_id_`),
  KEY `idx_biz_meeting_notice_user_id` (`user_id_`)
) DEFAULT CHARSET=utf8mb4;


-- ---------------------------------------------------------------- train
CREATE TABLE IF NOT EXISTS `biz_study_log` (
  `id_` varchar(64) NOT NULL,
  `user_id_` varchar(64),
  `websocket_id_` varchar(64),
  `user_name_` varchar(255),
  `user_account_` varchar(255),
  `study_file_id_` varchar(64),
  `learning_start_time_` datetime,
  `learning_end_time_` datetime,
  `learning_time_` bigint,
  `study_status_` int,
  `task_status_` varchar(32),
  `file_type_` varchar(32),
  `study_time_` bigint,
  `present_page_` bigint,
  `total_time` bigint,
  PRIMARY KEY (`id_`),
  KEY `idx_biz_study_log_study_file_id` (`study_file_id_`),
  KEY `idx_biz_study_log_user_id` (`user_id_`),
  KEY `idx_biz_study_log_websocket_id` (`websocket_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_train_data_study_log` (
  `id_` varchar(64) NOT NULL,
  `task_id_` varchar(64),
  `subject_type_` varchar(32),
  `subject_id_` varchar(64),
  `task_type_` varchar(32),
  `subject_data_id_` varchar(64),
  `user_id_` varchar(64),
  `user_name_` varchar(255),
  `user_account_` varchar(255),
  `video_time_` bigint NOT NULL DEFAULT 0,
  `video_duration_` varchar(255),
  `study_time_` bigint,
  `study_duration_` varchar(255),
  `start_date_` datetime,
  `end_date_` datetime,
  `study_start_date_` datetime,
  `study_end_date_` datetime,
  `status_` int NOT NULL DEFAULT 0,
  `sign_status_` varchar(32),
  `tenant_id_` varchar(64),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_train_data_study_log_subject_data_id` (`subject_data_id_`),
  KEY `idx_biz_train_data_study_log_subject_id` (`subject_id_`),
  KEY `idx_biz_train_data_study_log_task_id` (`task_id_`),
  KEY `idx_biz_train_data_study_log_user_id` (`user_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_train_object` (
  `id_` varchar(64) NOT NULL,
  `task_conf_id_` varchar(64),
  `obj_type_` varchar(32),
  `obj_id_` varchar(64),
  `obj_name_` varchar(255),
  `task_type_` varchar(32),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_train_object_obj_id` (`obj_id_`),
  KEY `idx_biz_train_object_task_conf_id` (`task_conf_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_train_study_file` (
  `id_` varchar(64) NOT NULL,
  `study_id_` varchar(64),
  `file_type_` varchar(32),
  `file_name_` varchar(255),
  `file_ext_` varchar(255),
  `file_id_` varchar(64),
  `file_sizes_` decimal(18,2),
  `video_time_` bigint,
  `required_learning_time_` bigint,
  `video_duration_` varchar(255),
  `study_time_` bigint,
  `study_duration_` varchar(255),
  `status_` int,
  `tenant_id_` varchar(64),
  `name_` varchar(255),
  `present_page_` bigint,
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_train_study_file_file_id` (`file_id_`),
  KEY `idx_biz_train_study_file_study_id` (`study_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_train_subject_material` (
  `ID_` varchar(64) NOT NULL,
  `task_conf_id_` varchar(64),
  `subject_id_` varchar(64),
  `topic_id_` varchar(64),
  `subject_data_id_` varchar(64),
  `subject_type_` varchar(32),
  `data_name_` varchar(255),
  `file_info_` text,
  `memo_` varchar(1000),
  PRIMARY KEY (`ID_`),
  KEY `idx_biz_train_subject_material_subject_data_id` (`subject_data_id_`),
  KEY `idx_biz_train_subject_material_subject_id` (`subject_id_`),
  KEY `idx_biz_train_subject_material_task_conf_id` (`task_conf_id_`),
  KEY `idx_biz_train_subject_material_topic_id` (`topic_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_train_task_conf` (
  `id_` varchar(64) NOT NULL,
  `conf_code_` varchar(255),
  `conf_name_` varchar(255),
  `conf_describe_` text,
  `task_type_` varchar(32),
  `plan_class_` varchar(255),
  `plan_type_` varchar(32),
  `task_start_date_` datetime,
  `task_end_date_` datetime,
  `target_pos_id_` varchar(64),
  `target_pos_name_` varchar(255),
  `plan_interval_` varchar(255),
  `tenant_id_` varchar(64),
  `study_hour_` decimal(10,2),
  `study_minutes_` decimal(10,2),
  `required_learning_time_` decimal(10,2),
  `content_` text,
  `address_` varchar(255),
  `train_user_ids_` varchar(2000),
  `train_user_names_` text,
  `conf_type_` varchar(32),
  `push_status_` varchar(32),
  `train_type_` int NOT NULL DEFAULT 0,
  `training_video_` text,
  `training_sign_in_` text,
  `train_category_` int,
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_train_task_conf_target_pos_id` (`target_pos_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_train_task_position` (
  `id_` varchar(64) NOT NULL,
  `task_conf_id_` varchar(64),
  `source_pos_id_` varchar(64),
  `source_pos_name_` varchar(255),
  `user_id_` varchar(64),
  `user_name_` varchar(255),
  `user_account_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_train_task_position_source_pos_id` (`source_pos_id_`),
  KEY `idx_biz_train_task_position_task_conf_id` (`task_conf_id_`),
  KEY `idx_biz_train_task_position_user_id` (`user_id_`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `biz_train_task` (
  `id_` varchar(64) NOT NULL,
  `task_conf_id_` varchar(64),
  `batch_id_` varchar(64),
  `task_name_` varchar(255),
  `task_describe_` text,
  `task_type_` varchar(32),
  `task_start_date_` datetime,
  `task_end_date_` datetime,
  `target_pos_id_` varchar(64),
  `target_pos_name_` varchar(255),
  `address_` varchar(255),
  `content_` text,
  `train_user_ids_` varchar(2000),
  `train_user_names_` text,
  `user_id_` varchar(64),
  `user_name_` varchar(255),
  `user_account_` varchar(64),
  `status_` varchar(32),
  `study_hour_` decimal(10,2),
  `required_learning_time_` decimal(10,2),
  `video_time_` bigint,
  `video_duration_` varchar(32),
  `study_time_` bigint,
  `study_duration_` varchar(32),
  `start_time_` datetime,
  `finish_time_` datetime,
  `tenant_id_` varchar(64),
  `create_by_` varchar(64),
  `create_org_id_` varchar(64),
  `create_time_` datetime,
  `update_by_` varchar(64),
  `update_time_` datetime,
  `is_dele_` char(1) NOT NULL DEFAULT '0',
  `create_name_` varchar(64),
  `create_company_id_` varchar(64),
  `create_company_name_` varchar(255),
  `create_org_name_` varchar(255),
  PRIMARY KEY (`id_`),
  KEY `idx_biz_train_task_batch_id` (`batch_id_`),
  KEY `idx_biz_train_task_target_pos_id` (`target_pos_id_`),
  KEY `idx_biz_train_task_task_conf_id` (`task_conf_id_`),
  KEY `idx_biz_train_task_user_id` (`user_id_`)
) DEFAULT CHARSET=utf8mb4;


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
