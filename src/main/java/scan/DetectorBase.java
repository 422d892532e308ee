/*
 * Holds per-instance scratch arrays and static helpers for a ZXing OneDReader subclass. The
 * helpers adjust module counts by their rounding errors and check four finder counts for a ratio
 * and spread. Callers reuse the arrays across decode attempts instead of allocating new ones.
 */
package scan;

import com.google.zxing.oned.OneDReader;

public abstract class DetectorBase extends OneDReader {

  public final int[] decodeFinderCounters = new int[4];
  public final int[] dataCharacterCounters = new int[8];
  public final float[] oddRoundingErrors = new float[4];
  public final float[] evenRoundingErrors = new float[4];
  /**
   * With eight data counters, each half array holds 4 entries.
   */
  public final int[] oddCounts = new int[dataCharacterCounters.length / 2];
  public final int[] evenCounts = new int[dataCharacterCounters.length / 2];

  /**
   * Ties keep the lowest index, since only a strictly smaller error changes the choice. errors
   * needs at least counts.length entries.
   */
  public static void decrementSmallest(int[] counts, float[] errors) {
    int smallestIndex = 0;
    float smallestError = errors[0];

    for (int index = 1; index < counts.length; index++) {
      float error = errors[index];
      if (error < smallestError) {
        smallestIndex = index;
        smallestError = error;
      }
    }

    counts[smallestIndex]--;
  }

  /**
   * Mirrors decrementSmallest: ties keep the lowest index, and errors needs at least counts.length
   * entries.
   */
  public static void incrementLargest(int[] counts, float[] errors) {
    int largestIndex = 0;
    float largestError = errors[0];

    for (int index = 1; index < counts.length; index++) {
      float error = errors[index];
      if (error > largestError) {
        largestIndex = index;
        largestError = error;
      }
    }

    counts[largestIndex]++;
  }

  public static boolean hasFinderRatio(int[] counts) {
    int firstTwoSum = counts[0] + counts[1];
    int sum = counts[2] + firstTwoSum + counts[3];
    // The ratio is the first two counts over all four. For example, {5,6,1,1} gives 11/13, about
    // 0.846, which is inside the bounds; its max 6 is less than 10 times min 1, so the method
    // returns true.
    float ratio = (float) firstTwoSum / sum;

    if (ratio < 0.7916667F) {
      return false;
    }
    if (ratio > 0.89285713F) {
      return false;
    }

    int min = Integer.MAX_VALUE;
    int max = Integer.MIN_VALUE;

    for (int count : counts) {
      if (count > max) {
        max = count;
      }
      if (count < min) {
        min = count;
      }
    }

    // A zero count fails this check, because max would have to be below 0.
    return max < min * 10;
  }
}
