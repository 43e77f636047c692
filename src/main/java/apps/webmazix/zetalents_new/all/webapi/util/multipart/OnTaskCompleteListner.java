/*
 * Callback that receives a background task's result once it finishes.
 */
package apps.webmazix.zetalents_new.all.webapi.util.multipart;

public interface OnTaskCompleteListner<T> {
	
	public void onTaskComplete(Object response);

}
