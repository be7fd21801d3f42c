package cn.zendalia.activity;

/**
 * Shows the current text in the save tips view
 * 
 */
final class UpdateTextRunnable implements Runnable {

	final RecordUploadActivity activity;
	/**
	 * Set before posting; the view shows whatever value this holds when run executes.
	 */
	public String text;

	UpdateTextRunnable(final RecordUploadActivity activity) {
		this.activity = activity;
		this.text = "";
	}

	@Override
	public final void run() {
		this.activity.saveTips.setText(this.text);
	}
}
