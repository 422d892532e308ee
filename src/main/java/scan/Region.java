package scan;

import com.google.zxing.ResultPoint;

public final class Region {

  public final ResultPoint[] points;
  public final int value;
  public final int[] startEnd;

  public Region(int value, int start, int end, int rowNumber, int[] startEnd) {
    this.value = value;
    this.startEnd = startEnd;
    // Start and end of the region on row rowNumber.
    this.points =
        new ResultPoint[]{new ResultPoint(start, rowNumber), new ResultPoint(end, rowNumber)};
  }

  /**
   * Equality and hashCode use the value alone; points and startEnd are ignored.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof Region) {
      Region region = (Region) obj;
      return this.value == region.value;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.value;
  }
}
