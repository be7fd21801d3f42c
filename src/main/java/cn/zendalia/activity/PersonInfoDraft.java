package cn.zendalia.activity;

/**
 * Holds edited profile fields until they are sent.
 */
final class PersonInfoDraft {

	public String photoUrl;

	public String nick;

	public String province;

	public String city;

	public String sex;

	public String intro;

	public String title;

	public String grade;

	public String birthYmd;

	/**
	 * The fan count -1 marks it as not yet set. isFansNumInitialized checks for this.
	 */
	public int fansNum = -1; // -1：未设置

	PersonInfoDraft() {
	}

	PersonInfoDraft(byte unused) {
		this();
	}

	static boolean isFansNumInitialized(PersonInfoDraft draft) {
		return draft.fansNum != -1;
	}
}
