package api;

import si.e0_2;

import uj.f_2;
import uj.x_2;

import xe.w_2;

//获取指定链接的内容
public interface ContentApi {

    /**
     * f_2 has no value here, so url is the only per-call input.
     */
    @f_2
    w_2<e0_2> fetchContent(@x_2 String url);

}
