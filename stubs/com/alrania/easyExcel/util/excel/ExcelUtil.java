package com.alrania.easyExcel.util.excel;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.read.builder.ExcelReaderBuilder;
import com.alibaba.excel.read.listener.PageReadListener;

import java.io.InputStream;
import java.util.List;
import java.util.function.Consumer;

/**
 * EasyExcel reading in batches.
 */
public class ExcelUtil {

    private ExcelUtil() {
    }

    /**
     * A reader that hands the rows to {@code consumer} in batches of {@code batchSize}; callers
     * finish it with {@code .sheet().doRead()}.
     */
    public static <T> ExcelReaderBuilder read(InputStream in, Class<T> head, int batchSize, Consumer<List<T>> consumer) {
        return EasyExcel.read(in, head, new PageReadListener<>(consumer, batchSize));
    }
}
