/*
 * Queue entry: source path, resampled output path, last reported percent, and state code.
 */
package cn.zendalia.service;

final class ResampleTask {
	String localPath;
	String resampledPath;
	int progress = 0;
	int state = 0;// pending
}
