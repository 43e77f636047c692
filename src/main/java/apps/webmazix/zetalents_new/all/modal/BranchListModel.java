/*
 * A branch id and name as strings; no code here assigns either field.
 */
package apps.webmazix.zetalents_new.all.modal;

public class BranchListModel {
	private String branch_id;
	private String branch_name;
	public String getBranch_id() {
		return branch_id;
	}
	public String getBranch_name() {
		return branch_name;
	}
}
