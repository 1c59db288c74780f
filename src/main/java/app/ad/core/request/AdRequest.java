package app.ad.core.request;

/** The same request as {@link ad.sdk.core.model.AdRequest}. */
public class AdRequest extends ad.sdk.core.model.AdRequest {

    public static class Builder extends ad.sdk.core.model.AdRequest.Builder {
        public Builder() {
            super(new AdRequest());
        }

        @Override
        public AdRequest build() {
            return (AdRequest) request;
        }
    }
}
