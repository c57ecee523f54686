package com.alrania.base.util;

import com.alrania.poi.util.FileDownloadUtil;

import javax.servlet.http.HttpServletResponse;
import java.io.File;
import java.io.IOException;

/**
 * HTTP response helpers.
 */
public class HttpUtil {

    private HttpUtil() {
    }

    /**
     * Streams a local file to the response as an attachment named {@code downloadName}.
     */
    public static void downLoadFile(HttpServletResponse resp, String filePath, String downloadName) throws IOException {
        FileDownloadUtil.fileDownload(resp, new File(filePath), downloadName);
    }
}
