/*
 * Gson helpers that build a ParameterizedType at runtime, so generic wrapper types can be parsed
 * and written without a TypeToken subclass. parseBaseResponse reads JSON as BaseResponse
 * parameterized by the given class, and toJson writes this instance described as its runtime class
 * parameterized by resultClass.
 */
package app.core;

import com.google.gson.Gson;
import com.synofen.app.base.net.BaseResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Json操作类
 */
public class JsonHelper<T> {

    /**
     * Example: parseBaseResponse(json, String.class) parses the JSON as BaseResponse<String>, so
     * the payload field is read as a String.
     */
    public static BaseResponse parseBaseResponse(String jo, Class type) {

        return new Gson().fromJson(jo, newParameterizedType(BaseResponse.class, type));
    }

    public String toJson(Class<T> resultClass)
    {
        return new Gson().toJson(this, newParameterizedType(getClass(), resultClass));
    }

    public static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            @Override
            public Type getOwnerType() {
                // Null owner, as for a top-level class, so Gson treats rawType as not nested in
                // another generic type.
                return null;
            }
        };
    }


}
