package com.alrora.rhpopular.util;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders objects by the text of one of their fields, named by fieldName (read by reflection; a
 * null or missing value counts as ""). desc reverses the order.
 */
public class StrComparatorUtils implements Comparator<Object> {

    private final String fieldName;
    private final boolean desc;

    public StrComparatorUtils(String fieldName, boolean desc) {
        this.fieldName = fieldName;
        this.desc = desc;
    }

    @Override
    public int compare(Object o1, Object o2) {
        int result = value(o1).compareToIgnoreCase(value(o2));
        return desc ? -result : result;
    }

    private String value(Object o) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                Object value = field.get(o);
                return value == null ? "" : value.toString();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return "";
            }
        }
        return "";
    }
}
