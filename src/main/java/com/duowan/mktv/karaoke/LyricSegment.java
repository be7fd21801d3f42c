/*
 * A mutable start and end time pair, plus the index of the lyric row it belongs to.
 */
package com.duowan.mktv.karaoke;

public final class LyricSegment
{
  public int start;
  public int end;
  public int rowIndex;

  public LyricSegment(int aStart, int aEnd)
  {
    this.start = aStart;
    this.end = aEnd;
  }
}
