package com.synofen.app.net.factory;

import app.net2.ApiClients;

/**
 * Creates the Retrofit services of the dynamics feature (DynamicApi, DynamicService, UserApi,
 * InteractionApi, InteractionService). Their envelopes succeed on bizCode 300, the live backend's
 * rule, so they are built on that backend's client.
 */
public class ApiFactory {

    public static <T> T create(Class<T> service) {
        return ApiClients.createYmApiService(service);
    }

    /**
     * For multipart uploads; the live client signs their query parameters.
     */
    public static <T> T createForUpload(Class<T> service) {
        return ApiClients.createYmApiService(service);
    }

    public static <T> T createUpload(Class<T> service) {
        return createForUpload(service);
    }
}
