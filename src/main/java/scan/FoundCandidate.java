package scan;

import com.google.zxing.oned.rss.DataCharacter;

public final class FoundCandidate extends DataCharacter {

  /**
   * The constructor does not set this, so it starts at zero.
   */
  public int count;
  public final Region candidate;

  public FoundCandidate(int xv1, int yv1, Region candidate) {
    super(xv1, yv1);
    this.candidate = candidate;
  }
}
