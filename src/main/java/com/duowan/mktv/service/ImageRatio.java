/*
 * Named aspect ratios for image loading, each stored as height over width: 1, 3/4 = 0.75, 9/16 =
 * 0.5625, 7/6 ≈ 1.1667, plus RATIO_PRESERVE as Float.MAX_VALUE, RATIO_ALL as -1 and RATIOAUTO as
 * 0.
 */
package com.duowan.mktv.service;

public enum ImageRatio
{
  RATIOAUTO, RATIO1, RATIO43, RATIO169, RATIO67, RATIO_PRESERVE, RATIO_ALL;

  public final float getAspectRatio()
  {
    float f1 = RATIO1.equals(this) ? 1.0F: ImageRatio.RATIO43.equals(this) ? 0.75F: ImageRatio.RATIO169.equals(this) ? 0.5625F: ImageRatio.RATIO67.equals(this) ? 1.1666666F: ImageRatio.RATIO_PRESERVE.equals(this) ? Float.MAX_VALUE: ImageRatio.RATIO_ALL.equals(this) ? -1.0F: 0.0F;
    return f1;
  }
}
