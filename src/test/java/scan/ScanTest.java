/*
 * Tests DetectorBase's finder-ratio and count-correction helpers and the Region and FoundCandidate
 * value types.
 */
package scan;

import static org.junit.Assert.*;

import com.google.zxing.ResultPoint;
import org.junit.Test;

public class ScanTest {
    @Test
    public void finderRatioAndCountCorrection() {
        assertTrue(DetectorBase.hasFinderRatio(new int[]{4, 4, 1, 1}));
        assertFalse(DetectorBase.hasFinderRatio(new int[]{1, 1, 1, 1}));
        int[] counts = {4, 4, 1, 1};
        float[] weights = {0.5f, 0.1f, 0.1f, 0.9f};
        DetectorBase.decrementSmallest(counts, weights);
        DetectorBase.incrementLargest(counts, weights);
        // Trace: {4,4,1,1} becomes {4,3,1,2}. Only the second count fell, where 0.1 is shared with
        // index 2, and only the fourth rose, at the largest weight 0.9.
        assertArrayEquals(new int[]{4, 3, 1, 2}, counts);
    }

    @Test
    public void regionsEqualByKey() {
        Region region = new Region(7, 1, 9, 3, new int[]{1});
        // Region equality uses only the first argument. points[1] comes from the third and fourth
        // arguments, and the checksum portion from FoundCandidate's second.
        assertEquals(region, new Region(7, 2, 5, 4, null));
        assertNotEquals(region, new Region(8, 1, 9, 3, null));
        assertEquals(new ResultPoint(9, 3), region.points[1]);
        assertEquals(5, new FoundCandidate(12, 5, region).getChecksumPortion());
    }
}
