/*
 * Checks how the attachment manager's query turns QueryFilter conditions, groups, sorts and paging
 * into SQL, on four attachment rows rebuilt before each test. Every filter built through ids() is
 * limited to file_ext_ 'qft', so rows from other tests don't count, and sorted by commonId, so
 * expected lists can use containsExactly. Properties are accepted as camel-case field names or as
 * column names in either case.
 */
package com.alrania.aqsc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alrania.aqsc.file.manager.BizFileCommonManager;
import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.base.exception.BaseException;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldRelation;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * QueryFilter turned into SQL by BaseManagerImpl, on attachment rows a1..a4 (size 1..4).
 */
class QueryFilterTest extends ServiceTest {
    @Autowired
    BizFileCommonManager manager;

    @BeforeEach
    void rows() {
        // Removes rows left by earlier runs before inserting, so each test sees exactly a1..a4.
        manager.remove(new QueryWrapper<BizFileCommon>().eq("file_ext_", "qft"));
        for (int i = 1; i <= 4; i++) {
            BizFileCommon row = new BizFileCommon();
            row.setCommonId("a" + i);
            // fileSize holds 1..4 as strings; with single digits, text and numeric comparison give
            // the same order, so the LESS and GREAT results below hold either way.
            row.setFileSize(String.valueOf(i));
            row.setFileType(i % 2 == 0 ? "even" : "odd");
            row.setFileName("file-" + i + ".pdf");
            row.setFileExt("qft");
            // Only a4 is marked deleted, and a2 and a4 are the even rows; these two attributes are
            // what the filters below pick out.
            row.setIsDele(i == 4 ? "1" : "0");
            manager.save(row);
        }
    }

    /**
     * The extra conditions come in as a callback, so the qft scope and the commonId sort are added
     * around every case; returns the commonIds of the page rows in order.
     */
    private List<String> ids(Consumer<QueryFilter<BizFileCommon>> filters) {
        QueryFilter<BizFileCommon> filter = QueryFilter.build();
        filter.addFilter("file_ext_", "qft", QueryOP.EQUAL);
        filters.accept(filter);
        filter.getSorter().add(new FieldSort("commonId", Direction.ASC));
        return manager.query(filter).getRows().stream().map(BizFileCommon::getCommonId).collect(Collectors.toList());
    }

    @Test
    void eachOperator() {
        assertThat(ids(f -> f.addFilter("fileType", "even", QueryOP.EQUAL))).containsExactly("a2", "a4");
        assertThat(ids(f -> f.addFilter("file_type_", "even", QueryOP.NOT_EQUAL))).containsExactly("a1", "a3");
        assertThat(ids(f -> f.addFilter("FILE_NAME_", "-3.", QueryOP.LIKE))).containsExactly("a3");
        assertThat(ids(f -> f.addFilter("fileSize", "2", QueryOP.LESS))).containsExactly("a1");
        assertThat(ids(f -> f.addFilter("fileSize", "3", QueryOP.GREAT))).containsExactly("a4");
        assertThat(ids(f -> f.addFilter("fileSize", "3", QueryOP.GREAT_EQUAL))).containsExactly("a3", "a4");
        // A char '1' is expected to match the string column just like "1".
        assertThat(ids(f -> f.addFilter("is_dele_", '1', QueryOP.EQUAL))).containsExactly("a4");
    }

    @Test
    void inTakesCollectionsArraysAndCommaLists() {
        assertThat(ids(f -> f.addFilter("commonId", Arrays.asList("a1", "a3"), QueryOP.IN))).containsExactly("a1", "a3");
        // A String array works like a list.
        assertThat(ids(f -> f.addFilter("commonId", "a2,a4".split(","), QueryOP.IN))).containsExactly("a2", "a4");
        // String.join with a single element returns it unchanged, so the value is the plain comma
        // list "a1,a2", given under an upper-case column name with an explicit AND relation.
        assertThat(ids(f -> f.addFilter("COMMON_ID_", String.join("','", "a1,a2"), QueryOP.IN, FieldRelation.AND)))
                .containsExactly("a1", "a2");
        // An empty collection matches nothing instead of dropping the condition.
        assertThat(ids(f -> f.addFilter("commonId", Collections.emptyList(), QueryOP.IN))).isEmpty();
    }

    @Test
    void aGroupIsOneBlockJoinedByItsRelations() {
        assertThat(ids(f -> {
            // Both OR conditions share group "g" and form one block, (size < 2 OR size > 3), which
            // is ANDed with is_dele_ = 0: a1 passes with size 1, a4 passes the block with size 4
            // but is deleted, so only a1 remains.
            f.addFilter("fileSize", "2", QueryOP.LESS, FieldRelation.OR, "g");
            f.addFilter("fileSize", "3", QueryOP.GREAT, FieldRelation.OR, "g");
            f.addFilter("is_dele_", "0", QueryOP.EQUAL);
        })).containsExactly("a1");
    }

    @Test
    void sortAndPaging() {
        QueryFilter<BizFileCommon> filter = QueryFilter.build();
        filter.addFilter("file_ext_", "qft", QueryOP.EQUAL);
        // FieldSort.create takes the direction by its name; size descending orders the rows a4,
        // a3, a2, a1.
        filter.getSorter().add(FieldSort.create("file_size_", Direction.DESC.name()));
        // Page 2 of size 3 holds only the fourth row of that order, a1, while total still counts
        // all four matches.
        filter.setPageBean(new PageBean(2, 3));
        PageList<BizFileCommon> page = manager.query(filter);
        assertThat(page.getTotal()).isEqualTo(4);
        assertThat(page.getRows()).extracting(BizFileCommon::getCommonId).containsExactly("a1");

        // WITHOUT_PAGE as the page size returns every match in one page, still sorted.
        filter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
        page = manager.query(filter);
        assertThat(page.getTotal()).isEqualTo(4);
        assertThat(page.getRows()).extracting(BizFileCommon::getCommonId).containsExactly("a4", "a3", "a2", "a1");
    }

    @Test
    void aPropertyThatIsNoColumnIsRefused() {
        // A property that is neither a known field nor a column is rejected with BaseException
        // instead of being used in the query.
        assertThatThrownBy(() -> ids(f -> f.addFilter("file_ext_ = 'x' OR 1=1 --", "1", QueryOP.EQUAL)))
                .isInstanceOf(BaseException.class);
    }
}
