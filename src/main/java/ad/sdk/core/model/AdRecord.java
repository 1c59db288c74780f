package ad.sdk.core.model;

/**
 * One ad load: its kind ("splash", "native", ...), its position and the partner being tried.
 */
public class AdRecord {
    public final String type;
    public final String position;
    public String partner;

    public AdRecord(String type, String position) {
        this.type = type;
        this.position = position;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }
}
