/*
 * Wraps one shared Gson instance whose numeric fields go through a lenient adapter. It offers
 * null-tolerant helpers that parse an object, turn an array into a list, or read one top-level
 * value as text. Parse failures are logged and become null, an empty list or "". The adapter
 * accepts numbers, numeric strings, booleans and blanks, and converts each to the field's Java
 * type.
 */
package com.bm.library.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON解析（Gson）。字段名即属性名，所以fastjson JSON.toJSONString写出的缓存也能读回。
 * 数字字段遇到""或非数字文本时按0处理（服务器有时这样返回）。
 */
public class JsonUtil {
    /**
     * Each primitive and its boxed form must be registered separately; the number passed in picks
     * the target type in convert.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(int.class, new LenientNumberAdapter(0))
            .registerTypeAdapter(Integer.class, new LenientNumberAdapter(0))
            .registerTypeAdapter(long.class, new LenientNumberAdapter(1))
            .registerTypeAdapter(Long.class, new LenientNumberAdapter(1))
            .registerTypeAdapter(double.class, new LenientNumberAdapter(2))
            .registerTypeAdapter(Double.class, new LenientNumberAdapter(2))
            .registerTypeAdapter(float.class, new LenientNumberAdapter(3))
            .registerTypeAdapter(Float.class, new LenientNumberAdapter(3))
            .create();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * @return 解析结果；json为空或格式不对时为null
     */
    public static <T> T getModel(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson's syntax and type errors are subclasses of JsonParseException, so they are
            // caught here.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.e("JsonUtil.getModel " + clazz.getSimpleName() + ": " + e);
            return null;
        }
    }

    /**
     * @return 可修改的ArrayList（json为空或格式不对时为空列表）
     */
    public static <T> List<T> getListModel(String json, Class<T[]> clazz) {
        List<T> list = new ArrayList<T>();
        if (StringUtils.isEmpty(json)) {
            return list;
        }
        try {
            // An array class is passed so Gson knows the element type despite erasure; a JSON null
            // yields a null array and so an empty list.
            T[] array = GSON.fromJson(json, clazz);
            if (array != null) {
                list.addAll(Arrays.asList(array));
            }
        } catch (JsonParseException e) {
            LogUtil.e("JsonUtil.getListModel " + clazz.getSimpleName() + ": " + e);
        }
        return list;
    }

    /**
     * @return json对象中key对应的值的文本（数字也转成文本）；没有或为null时为""
     */
    public static String getString(String json, String key) {
        if (StringUtils.isEmpty(json) || key == null) {
            return "";
        }
        try {
            JsonElement value = GSON.fromJson(json, JsonObject.class).get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // Primitives return their raw text, for example 12 gives "12"; objects and arrays
            // return compact JSON.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (JsonParseException e) {
            LogUtil.e("JsonUtil.getString " + key + ": " + e);
            return "";
        }
    }

    /**
     * Reads any scalar JSON token into the number type chosen by kind, using 0 for blank or
     * non-numeric text.
     */
    private static class LenientNumberAdapter extends TypeAdapter<Number> {
        // 0 int, 1 long, 2 double, 3 float
        private final int kind;

        LenientNumberAdapter(int kind) {
            this.kind = kind;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            // Numbers are written unchanged; only reading is lenient.
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                // The null token is consumed and null is returned, so boxed fields stay null.
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                // Booleans map to 1 or 0 in the target type.
                return convert(in.nextBoolean() ? 1 : 0);
            }
            // nextString also reads NUMBER tokens as text, so numbers and quoted strings take the
            // same path; an object or array here throws.
            String text = in.nextString().trim();
            if (text.length() == 0) {
                return convert(0);
            }
            // Whole numbers are parsed exactly for int and long first, because going through
            // double loses precision above 2^53.
            if (kind == 0 || kind == 1) {
                try {
                    long whole = Long.parseLong(text);
                    // Narrowing to int wraps silently; for example, 3000000000 becomes
                    // -1294967296.
                    return kind == 0 ? (Number) (int) whole : (Number) whole;
                } catch (NumberFormatException ignored) {
                    // not a whole number, parsed below
                }
            }
            try {
                // For example, "12.7" in an int field becomes 12 by truncation, and "abc" falls to
                // the catch and becomes 0.
                return convert(Double.parseDouble(text));
            } catch (NumberFormatException e) {
                return convert(0);
            }
        }

        private Number convert(double value) {
            switch (kind) {
                case 0:
                    return (int) value;
                case 1:
                    return (long) value;
                case 3:
                    return (float) value;
                default:
                    return value;
            }
        }
    }
}
