package mime.body;

/**
 * 有关Body的基本信息
 */
public interface BodyInfo {
	
	/**
	 * 返回Body的Content-Type
	 */
	String getMimeType();
	
	/**
	 * 返回Body的长度
	 */
	long getContentLength();
	
	/**
	 * 返回Body的MIME字符集编码格式
	 */
	String getCharset();
	
	/**
	 * 返回Body的Content-Transfer-Encoding
	 */
	String getTransferEncoding();
}
