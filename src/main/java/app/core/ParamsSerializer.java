/*
 * Serializes a BaseParams to JSON with Gson, copying its method and args and copying uid only when
 * the flag is set.
 */
package app.core;

import com.google.gson.Gson;
import com.synofen.app.bean.request.BaseParams;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class ParamsSerializer implements ParamsEncoder {
    public ParamsSerializer() {
    }

    @Override
    public <T> String serialize(BaseParams<T> params, boolean uid) {
        Map<String, String> paramsMap = new HashMap();
        Field[] fields = params.args.getClass().getDeclaredFields();

        // Reads each field declared on the args class itself, but not inherited ones;
        // setAccessible lets private fields be read, and a null value becomes the string "null"
        // through the concatenation.
        for (int i = 0; i < fields.length; ++i) {
            Field field = fields[i];
            field.setAccessible(true);

            try {
                paramsMap.put(field.getName(), "" + field.get(params.args));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // With uid false, the copy keeps whatever uid a new BaseParams starts with, so the JSON
        // carries that default instead of the caller's uid.
        BaseParams<T> bodyParams = new BaseParams();
        bodyParams.setMethod(params.method);
        bodyParams.setArgs(params.args);
        if(uid) {
            bodyParams.setUid(params.uid);
        }
        return new Gson().toJson(bodyParams);
    }
}
