/*
 * Contract for turning a BaseParams request into a string, with a flag that says whether its uid
 * is included.
 */
package app.core;

import com.synofen.app.bean.request.BaseParams;

@Deprecated
public interface ParamsEncoder {
    <T> String serialize(BaseParams<T> params, boolean uid);
}
