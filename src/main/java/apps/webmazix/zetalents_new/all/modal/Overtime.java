/*
 * A name, a system code and a balance, all strings; the balance needs parsing for arithmetic.
 */
package apps.webmazix.zetalents_new.all.modal;

public class Overtime {
	private String name;
	private String system_code;
	private String balance;
	public String getName() {
		return name;
	}
	public String getSystem_code() {
		return system_code;
	}
	public String getBalance() {
		return balance;
	}
}
