/*
 * Tiny JSON reader and writer for the stub server (StubServer), on the JDK alone: objects become
 * LinkedHashMap, arrays ArrayList, numbers Long or Double, and true/false/null their Java values.
 */
package cn.bravirio.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    private final String s;
    private int i;

    private Json(String s) { this.s = s; }

    /** Parses one JSON value; throws a RuntimeException on malformed text. */
    static Object parse(String text) {
        Json p = new Json(text);
        Object v = p.value();
        if (p.skip() != p.s.length()) throw p.error();
        return v;
    }

    static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(b, String.valueOf(e.getKey()));
                write(b.append(':'), e.getValue());
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            for (Object o : (List<?>) v) {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                write(b, o);
            }
            b.append(']');
        } else if (v == null || v instanceof Number || v instanceof Boolean) {
            b.append(v);
        } else {
            b.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    private IllegalArgumentException error() { return new IllegalArgumentException("bad JSON at " + i); }

    /** Skips white space and returns the new position. */
    private int skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    private Object value() {
        char c = s.charAt(skip());
        if (c == '{' || c == '[') {
            boolean obj = c == '{';
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            i++;
            if (s.charAt(skip()) == (obj ? '}' : ']')) {
                i++;
            } else {
                do {
                    if (obj) {
                        skip();
                        String k = string();
                        if (s.charAt(skip()) != ':') throw error();
                        i++;
                        m.put(k, value());
                    } else {
                        l.add(value());
                    }
                    c = s.charAt(skip());
                    i++;
                } while (c == ',');
                if (c != (obj ? '}' : ']')) throw error();
            }
            return obj ? m : l;
        }
        if (c == '"') return string();
        for (String w : new String[] {"true", "false", "null"}) {
            if (s.startsWith(w, i)) {
                i += w.length();
                return w.equals("null") ? null : Boolean.valueOf(w);
            }
        }
        int start = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
        String num = s.substring(start, i);
        if (num.isEmpty()) throw error();
        return num.matches("-?\\d{1,18}") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
    }

    private String string() {
        if (s.charAt(i++) != '"') throw error();
        StringBuilder b = new StringBuilder();
        for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
            if (c != '\\') {
                b.append(c);
                continue;
            }
            c = s.charAt(i++);
            if (c == 'u') {
                b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                i += 4;
            } else {
                // An escape letter other than b f n r t or u, such as \q, gives the letter itself,
                // where standard JSON would reject it.
                int k = "nrtbf".indexOf(c);
                b.append(k < 0 ? c : "\n\r\t\b\f".charAt(k));
            }
        }
        return b.toString();
    }
}
