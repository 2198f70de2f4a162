// Stand-in for the obfuscated type token (Gson TypeToken): reads T from the subclass declaration.
package c.c.c.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {
    private final Type type;

    public a_2() {
        // Walks up to the class that extends a_2 directly; its declaration names T.
        Class<?> direct = getClass();
        while (direct.getSuperclass() != a_2.class) {
            direct = direct.getSuperclass();
        }
        Type superType = direct.getGenericSuperclass();
        if (!(superType instanceof ParameterizedType)) {
            throw new IllegalStateException(direct.getName() + " does not give a type argument");
        }
        type = ((ParameterizedType) superType).getActualTypeArguments()[0];
    }

    public Type b() {
        return type;
    }
}
