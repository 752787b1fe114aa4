/*
 * Holds one header and three lists of profiles, records and configs, all supplied at construction.
 * The getters return the same references, so callers share and can change the lists.
 */
package app.reading;

import java.util.List;

import model.BeaconConfig;
import model.BeaconProfile;
import model.Header;
import model.Record;

public final class ReadingBundle {

    private Header header;
    private List<BeaconProfile> items;
    private List<Record> records;
    private List<BeaconConfig> extras;

    /**
     * No null checks are made: any argument may be null and is returned as it was given.
     */
    public ReadingBundle(Header header,List<BeaconProfile> items,List<Record> records,List<BeaconConfig> extras) {
        this.header = header;
        this.items = items;
        this.records = records;
        this.extras = extras;
    }

    public List<BeaconProfile> getItems() {
        return items;
    }

    public Header getHeader() {
        return header;
    }

    public List<BeaconConfig> getExtras() {
        return extras;
    }

    public List<Record> getRecords() {
        return records;
    }
}
