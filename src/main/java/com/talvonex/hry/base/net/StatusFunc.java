package com.talvonex.hry.base.net;

import io.reactivex.functions.Function;

/**
 * Unwraps a reply: its data when success is "1", otherwise an ApiException with the server's msg.
 */
public class StatusFunc<T> implements Function<BaseResponse<T>, T> {

    @Override
    public T apply(BaseResponse<T> response) {
        // Any other value, including null, "0" or "2", raises ApiException carrying msg. On "1",
        // data is returned even when it is null.
        if (!"1".equals(response.getSuccess())) {
            throw new ApiException(response.getMsg());
        }
        return response.getData();
    }
}
