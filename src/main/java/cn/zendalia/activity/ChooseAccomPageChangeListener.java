/*
 * Keeps the three-part tab view of ChooseAccomActivity in step with its ViewPager. Pages 0, 1 and
 * 2 select the left, middle and right tab, and page 2 also reloads the record view. Scroll
 * callbacks do nothing.
 */
package cn.zendalia.activity;

final class ChooseAccomPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	ChooseAccomPageChangeListener(ChooseAccomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// keep the tab indicator in step with the selected page
		switch (position) {
		default:
			break;

		case 0:
			activity.tabView.selectLeft(true);
			break;

		case 1:
			activity.tabView.selectMid(true);
			break;

		case 2:
			activity.tabView.selectRight(true);
			// myRecordView can be null here, so the reload is skipped then; any position other
			// than 0–2 changes nothing.
			if (activity.myRecordView != null) {
				activity.myRecordView.reload();
				return;
			}
			break;
		}
	}

	private final ChooseAccomActivity activity;
}
