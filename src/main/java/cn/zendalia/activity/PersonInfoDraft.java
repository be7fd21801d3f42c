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

	/**
	 * The status -1 marks it as not yet set. hasStatus checks for this.
	 */
	public int status = -1; // -1：未设置

	private PersonInfoDraft() {
	}

	PersonInfoDraft(byte unused) {
		this();
	}

	static boolean hasStatus(PersonInfoDraft draft) {
		return draft.status != -1;
	}
}
