/*
 * Public static integer arrays of attribute resource IDs, each grouping one set of attributes; the
 * class has no behaviour, and callers read or index into these arrays.
 */
package cn.zendalia;

// 定义的控件属性资源
public final class StyleableIds 
{
	public static final int[] attrIdsA =
		{
			0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015
		};
		
		public static final int[] EnhanceSlidingDrawer =
		{
			0x7f01000a, 0x7f01000b, 0x7f01000c,
			0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010
		};
		
		public static final int[] OvalImageView =
		{
			0x7f010000, 0x7f010001
		};
		
		public static final int[] sliderViewAttrs =
		{
			0x7f010011
		};
		
		public static final int[] attrIdsE =
		{
			0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008, 
			0x7f010009
		};
		
		public static final int[] attrIdsF =
		{
			0x7f010002
		};
}
