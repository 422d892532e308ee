package scan;

import com.google.zxing.oned.OneDReader;

public abstract class DetectorBase extends OneDReader {

  public final int[] pairCounts = new int[4];
  public final int[] histogram = new int[8];
  public final float[] minWeights = new float[4];
  public final float[] maxWeights = new float[4];
  public final int[] lowHalfCounts = new int[histogram.length / 2];
  public final int[] highHalfCounts = new int[histogram.length / 2];

  /**
   * Ties keep the lowest index, since only a strictly smaller weight changes the choice. weights
   * needs at least counts.length entries.
   */
  public static void decrementSmallest(int[] counts, float[] weights) {
    int smallestIndex = 0;
    float smallestWeight = weights[0];

    for (int index = 1; index < counts.length; index++) {
      float weight = weights[index];
      if (weight < smallestWeight) {
        smallestIndex = index;
        smallestWeight = weight;
      }
    }

    counts[smallestIndex]--;
  }

  public static void incrementLargest(int[] counts, float[] weights) {
    int largestIndex = 0;
    float largestWeight = weights[0];

    for (int index = 1; index < counts.length; index++) {
      float weight = weights[index];
      if (weight > largestWeight) {
        largestIndex = index;
        largestWeight = weight;
      }
    }

    counts[largestIndex]++;
  }

  /**
   * Accepts when the first two counts make up 0.7917 to 0.8929 of the total and the largest count
   * is under ten times the smallest. {4,4,1,1} gives 8/10 = 0.8 and 4 < 10, so it passes. All
   * zeros fail on the last check.
   */
  public static boolean hasFinderRatio(int[] counts) {
    int leftSide = counts[0] + counts[1];
    int rightSide = counts[2] + leftSide + counts[3];
    float ratio = (float) leftSide / rightSide;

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

    return max < min * 10;
  }
}
