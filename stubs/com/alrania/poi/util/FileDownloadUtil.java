package com.alrania.poi.util;

import javax.servlet.http.HttpServletResponse;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends a stream or a file as an attachment with a URL-encoded (UTF-8) file name.
 */
public class FileDownloadUtil {

    private FileDownloadUtil() {
    }

    public static void fileDownload(HttpServletResponse response, InputStream in, String downloadName) throws IOException {
        try (InputStream input = in) {
            setHeaders(response, downloadName);
            copy(input, response);
        }
    }

    public static void fileDownload(HttpServletResponse response, File file, String downloadName) throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            setHeaders(response, downloadName);
            response.setContentLengthLong(file.length());
            copy(input, response);
        }
    }

    private static void copy(InputStream input, HttpServletResponse response) throws IOException {
        OutputStream out = response.getOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = input.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    static void setHeaders(HttpServletResponse response, String downloadName) throws IOException {
        String encoded = URLEncoder.encode(downloadName, StandardCharsets.UTF_8.name()).replace("+", "%20");
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/octet-stream");
        response.setHeader("Content-Disposition", "attachment; filename=" + encoded + "; filename*=UTF-8''" + encoded);
        response.setHeader("Access-Control-Expose-Headers", "Content-Disposition");
    }
}
