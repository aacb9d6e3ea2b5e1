package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** DistanceRecord keeps the smallest distance and reads it back from its record store. */
public class DistanceRecordTest {

    @Test
    public void keepsSmallestAndReadsItBack() throws Exception {
        Phone.start();
        DistanceRecord record = new DistanceRecord();
        assertEquals(100, record.getDistance());
        record.recordDistance(60);
        record.recordDistance(80);
        assertEquals(60, record.getDistance());
        assertEquals(60, new DistanceRecord().getDistance());
        record.recordDistance(0);
        assertEquals(0, new DistanceRecord().getDistance());
    }
}
