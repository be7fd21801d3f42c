/*
 * A broadcast message with content, begin time, end time and check time kept as strings, plus a
 * numeric msg_id. SysBoardCastInfoResult wraps a list of messages, and its constructor starts data
 * as an empty list.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

public class SysBoardCastInfo {

	public static class SysBoardCastInfoResult {
		public int result;

		public List<SysBoardCastInfo> data;

		public SysBoardCastInfoResult() {
			data = new ArrayList<SysBoardCastInfo>();
		}

		@Override
		public String toString() {
			return "SysBoardCastInfoResult [data=" + data
					+ ", result=" + result + "]";
		}
	}

	public String msg_content;

	public String begin_time;

	public String end_time;

	public String checkTime;

	public long msg_id;

	@Override
	public String toString() {
		// Prints the four string fields but not msg_id.
		return "SysBoardCastInfo [msg_content="
				+ msg_content + ", begin_time=" + begin_time + ", end_time="
				+ end_time + ", checkTime=" + checkTime + "]";
	}

}
