package com.alrania.base.util;

import com.alrania.base.exception.BaseException;
import freemarker.template.Configuration;
import freemarker.template.Template;

import javax.servlet.http.HttpServletResponse;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Renders FreeMarker Word (.ftl) templates from the classpath folder {@code templates/} to a file.
 */
public class WordUtil {

    private static final Configuration CONFIG = new Configuration(Configuration.VERSION_2_3_31);

    static {
        CONFIG.setDefaultEncoding("UTF-8");
        CONFIG.setClassForTemplateLoading(WordUtil.class, "/templates/");
    }

    private WordUtil() {
    }

    /**
     * Writes the rendered template to {@code outFilePath}. The response and file name are not used:
     * callers stream or zip the file themselves, so nothing is written to the response here.
     */
    public static void createWord(HttpServletResponse resp, Map<String, Object> data, String templateName,
                                  String outFilePath, String fileName) {
        File out = new File(outFilePath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(out.toPath()), StandardCharsets.UTF_8)) {
            Template template = CONFIG.getTemplate(templateName);
            template.process(data, writer);
        } catch (Exception e) {
            throw new BaseException("生成文档失败：" + templateName + "，" + e.getMessage());
        }
    }
}
