package scan;

import com.google.zxing.ResultPoint;

public final class Region {

  public final ResultPoint[] points;
  public final int key;
  public final int[] offsets;

  public Region(int key, int xv1, int xv2, int y, int[] offsets) {
    this.key = key;
    this.offsets = offsets;
    // Start and end of the region on row y.
    this.points = new ResultPoint[]{new ResultPoint(xv1, y), new ResultPoint(xv2, y)};
  }

  /**
   * Equality and hashCode use the key alone; points and offsets are ignored.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof Region) {
      Region region = (Region) obj;
      return this.key == region.key;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.key;
  }
}
