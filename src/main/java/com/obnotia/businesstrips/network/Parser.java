/*
 * Generic contract that turns an OkHttp Response into a value of T.
 */
package com.obnotia.businesstrips.network;

import okhttp3.Response;

public interface Parser<T> {

    T parse(Response response);
}
