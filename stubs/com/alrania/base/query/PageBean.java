package com.alrania.base.query;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 1-based page number and page size; WITHOUT_PAGE as size means all rows.
 */
@Data
@NoArgsConstructor
public class PageBean {
    public static final int WITHOUT_PAGE = -1;

    private int page = 1;
    private int pageSize = 10;

    public PageBean(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
