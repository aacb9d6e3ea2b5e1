package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * The best distance record: the smallest distance left at the end of a race, kept in a record
 * store so that it survives a restart of the game.
 */
public class DistanceRecord {
    private int distance = 100;

    public DistanceRecord() {
        try {
            RecordStore store = RecordStore.openRecordStore("DistanceRecord", true);
            if (store.getNumRecords() > 0) {
                distance = store.getRecord(1)[0];
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Record not read\n" + e);
        }
    }

    /** Keeps the smaller of the record and the distance given, writing it when it improves. */
    public void recordDistance(int km) {
        if (km >= distance) {
            return;
        }
        distance = km;
        try {
            RecordStore store = RecordStore.openRecordStore("DistanceRecord", true);
            byte[] data = new byte[] {(byte) distance};
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, 1);
            } else {
                store.addRecord(data, 0, 1);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Record not written\n" + e);
        }
    }

    public int getDistance() {
        return distance;
    }
}
