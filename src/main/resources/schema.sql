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
