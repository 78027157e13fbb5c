package app.net3;

import si.y_2;

import uj.o_2;

import xe.w_2;

public interface LogApi {
    @uj.f_2("testVisit")
    w_2<String> testVisit();

    @o_2("api/Uploadlog")
    w_2<String> uploadLog(@uj.a y_2 multipartBody);

    @o_2("api/ma/newStatApi")
    w_2<String> postStat(@uj.a y_2 multipartBody);
}
