package com.alrania.base.util;

import com.alrania.base.model.Tree;
import com.fasterxml.jackson.databind.JsonNode;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bean helpers: emptiness checks, tree building and property copying.
 */
public class BeanUtils {

    private BeanUtils() {
    }

    /**
     * False for null, an empty string, collection, map, array or JSON node; true otherwise.
     */
    public static boolean isNotEmpty(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return !((Map<?, ?>) o).isEmpty();
        }
        if (o instanceof JsonNode) {
            JsonNode node = (JsonNode) o;
            return !node.isNull() && !node.isMissingNode() && (!node.isContainerNode() || node.size() > 0);
        }
        if (o.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(o) > 0;
        }
        return true;
    }

    /**
     * Links the nodes by id and parentId and returns the roots: nodes without a parent in the list.
     * Order within each level follows the input order.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T extends Tree> List<T> listToTree(List<T> list) {
        List<T> roots = new ArrayList<>();
        if (list == null) {
            return roots;
        }
        Map<String, T> byId = new LinkedHashMap<>();
        list.forEach(n -> byId.put(n.getId(), n));
        Map<String, List> children = new LinkedHashMap<>();
        for (T node : list) {
            String pid = node.getParentId();
            if (pid != null && !pid.equals(node.getId()) && byId.containsKey(pid)) {
                children.computeIfAbsent(pid, k -> new ArrayList()).add(node);
            } else {
                roots.add(node);
            }
        }
        for (T node : list) {
            List c = children.get(node.getId());
            if (c != null) {
                node.setChildren(c);
                node.setIsParent("1");
            } else {
                node.setIsParent("0");
            }
        }
        return roots;
    }

    /**
     * Copies each non-null readable property of {@code orig} to the writable property of the same
     * name and a compatible type on {@code dest}. Note the order: destination first.
     */
    public static void copyNotNullProperties(Object dest, Object orig) throws IllegalAccessException, InvocationTargetException {
        if (dest == null || orig == null) {
            return;
        }
        for (PropertyDescriptor target : org.springframework.beans.BeanUtils.getPropertyDescriptors(dest.getClass())) {
            Method writer = target.getWriteMethod();
            if (writer == null) {
                continue;
            }
            PropertyDescriptor source = org.springframework.beans.BeanUtils.getPropertyDescriptor(orig.getClass(), target.getName());
            if (source == null || source.getReadMethod() == null
                    || !org.springframework.util.ClassUtils.isAssignable(writer.getParameterTypes()[0], source.getReadMethod().getReturnType())) {
                continue;
            }
            Object value = source.getReadMethod().invoke(orig);
            if (value != null) {
                writer.invoke(dest, value);
            }
        }
    }

    /**
     * True if the named class can be loaded.
     */
    public static boolean validClass(String className) {
        if (className == null || className.trim().isEmpty()) {
            return false;
        }
        try {
            Class.forName(className.trim(), false, Thread.currentThread().getContextClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
