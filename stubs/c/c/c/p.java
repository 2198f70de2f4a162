// Stand-in for the obfuscated JSON mapper (Gson): hands on to com.google.gson.Gson.
package c.c.c;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class p {
    private final Gson gson = new Gson();

    public p() {
    }

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
