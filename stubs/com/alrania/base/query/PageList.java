package com.alrania.base.query;

import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One page of rows with the total count.
 */
@Data
public class PageList<T> {
    private long page;
    private long pageSize;
    private long total;
    private List<T> rows;

    public PageList(IPage<T> page) {
        this.rows = page.getRecords() == null ? new ArrayList<>() : new ArrayList<>(page.getRecords());
        this.page = page.getCurrent();
        this.pageSize = page.getSize();
        this.total = page.getSize() < 0 ? rows.size() : page.getTotal();
    }
}
