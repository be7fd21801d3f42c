package mime.body;

import java.io.OutputStream;

/**
 * 表示一个MIME Entity的内容对象
 */
public interface FileBody extends BodyInfo {
	
	/**
	 * 返回文件名称
	 */
	String getFilename();
	
	/**
	 * 将body存储写入流
	 */
	void writeTo(OutputStream out);
}
