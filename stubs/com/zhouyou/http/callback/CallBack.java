// Stands in for RxEasyHttp's com.zhouyou.http.callback.CallBack (no registry serves that library):
// the four steps of a request, all called on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /**
     * The type this callback was declared with (the T of the subclass), or String when it can't
     * be told; the request parses the body into it.
     */
    public Type getType() {
        Class<?> cls = getClass();
        Type found = String.class;
        // Walk up to CallBack and resolve its T through the subclasses' type arguments.
        java.util.List<Type> chain = new java.util.ArrayList<>();
        while (cls != null && cls != CallBack.class) {
            chain.add(cls.getGenericSuperclass());
            cls = cls.getSuperclass();
        }
        Type current = null;
        for (int i = chain.size() - 1; i >= 0; i--) {
            Type t = chain.get(i);
            if (!(t instanceof ParameterizedType)) {
                return found;
            }
            Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (current == null) {
                current = arg;
            } else if (current instanceof TypeVariable) {
                // current names a type variable of the class one level down: take that class's
                // argument at the same index
                Class<?> raw = (Class<?>) ((ParameterizedType) t).getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                for (int k = 0; k < vars.length; k++) {
                    if (vars[k].equals(current)) {
                        current = args[k];
                        break;
                    }
                }
            }
        }
        return current == null || current instanceof TypeVariable ? found : current;
    }
}
