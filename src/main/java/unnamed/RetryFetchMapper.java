/*
 * Maps any fetch outcome to the HTTP runtime-exception failure code. Before that, when the
 * fetcher's f is set and retryCount is below its g, it schedules a retry through e.
 */
package unnamed;

public final class RetryFetchMapper implements ResultMapper {
    public final ads_mobile_sdk.m24 fetcher;
    public final int retryCount;

    public RetryFetchMapper(ads_mobile_sdk.m24 fetcher, int retryCount) {
        this.fetcher = fetcher;
        this.retryCount = retryCount;
    }

    @Override
    public final Object apply(Object obj) {
        FetchOutcome outcome = (FetchOutcome) obj;
        ads_mobile_sdk.m24 fetcher = this.fetcher;
        boolean z = fetcher.f;
        int i = this.retryCount;
        if (z && i < fetcher.g) {
            // Exponential backoff: delay doubles with each retry.
            fetcher.e.a(new DeferredAction(fetcher, i, 7), ((long) Math.pow(2.0d, (double) i)) * fetcher.h);
        }
        return ads_mobile_sdk.l24.RESULT_FAILURE_FETCHER_HTTP_RUNTIME_EXCEPTION;
    }
}
