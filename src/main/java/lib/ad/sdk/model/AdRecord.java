package lib.ad.sdk.model;

/** The same record as {@link ad.sdk.core.model.AdRecord}. */
public class AdRecord extends ad.sdk.core.model.AdRecord {
    public AdRecord(String type, String position) {
        super(type, position);
    }
}
