/*
 * Extends a ZXing DataCharacter with a mutable count and the Region it was found in.
 */
package scan;

import com.google.zxing.oned.rss.DataCharacter;

public final class FoundCandidate extends DataCharacter {

  public int count;
  public final Region finderPattern;

  public FoundCandidate(int value, int checksumPortion, Region finderPattern) {
    super(value, checksumPortion);
    this.finderPattern = finderPattern;
  }
}
