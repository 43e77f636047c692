/*
 * Uploads a profile image as a multipart POST to WebConstants.BASE_URL, with text fields for
 * employee, company, branch and language alongside the file part. The constructor stores the image
 * path, the identifiers and the callback. doInBackground builds the body, sends it with a
 * DefaultHttpClient and reads the reply into one string. onPostExecute then hands that string to
 * the callback on the UI thread. The result is "failed" if sending throws, and an empty string if
 * building the body or reading the reply throws.
 */
package apps.webmazix.zetalents_new.all.webapi.util.multipart;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import apps.webmazix.zetalents_new.all.webapi.util.WebConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class Upload_Profile_Image_Async extends AsyncTask<String, Integer, String> {
	String student_ids;
	private final String image;
	private final String employee_code;
	private final String company_code;
	private final String branch_id;

	String reminder_id = "", subject = "", from = "", body = "", emailIds = "", HeaderValue="YOUR_HEADER_VALUE", attach1, attach2, attach3, attach4,attach5, resons_ids, school_name,moe_verification;
	ArrayList<String> filePaths;

	private String attachment = "";
	private String imagePath = "";
	private File file5, imageFile;

	OnTaskCompleteListner<String> onTaskCompleteListner;
	Context context;


	/**
	 * Stores everything doInBackground needs; the varargs passed to execute are never read.
	 */
	public Upload_Profile_Image_Async(Context context, String imagePathName, String employee_code, String company_code, String branch_id,
									  OnTaskCompleteListner<String> onTaskCompleteListner) {
		this.context = context;

		this.image= imagePathName;
		this.employee_code = employee_code;
		this.company_code =company_code;
		this.branch_id = branch_id;

		this.onTaskCompleteListner = onTaskCompleteListner;

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {
		String responseString = "";

		try {
			MultipartEntityBuilder mEntityBuilder = MultipartEntityBuilder.create();
			// Browser-compatible mode writes part headers the way a browser form upload does.
			mEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

			HttpPost post = new HttpPost(WebConstants.BASE_URL);

			Log.d("POST URL", "Post Url " + " " + WebConstants.BASE_URL);
			// Mirrors each field only for the log line below; this map is never sent.
			final Map<String, String> paramValue = new HashMap<>();

			mEntityBuilder.addTextBody("action", "profile_image_update", ContentType.TEXT_PLAIN.withCharset("UTF-8"));
			paramValue.put("action", "profile_image_update");

			mEntityBuilder.addTextBody("employee_code", employee_code, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
			paramValue.put("employee_code", employee_code);

			mEntityBuilder.addTextBody("company_id", company_code, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
			paramValue.put("company_id", company_code);

			mEntityBuilder.addTextBody("branch_id", branch_id, ContentType.TEXT_PLAIN.withCharset("UTF-8"));
			paramValue.put("branch_id", branch_id);

			// The language code is fixed and does not come from the caller.
			mEntityBuilder.addTextBody("lang_code",  "ar", ContentType.TEXT_PLAIN.withCharset("UTF-8"));
			paramValue.put("lang_code",  "ar");



				imagePath = image;
				imageFile = new File(imagePath);
				String contentType = null;
				try {
					// If the type can't be worked out from the file name, contentType stays null
					// and the part is sent as application/octet-stream.
					contentType = getMimeType(imagePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The part is named after the file itself, and FileBody reads the file only when
				// the entity is written during execute.
				mEntityBuilder.addPart("profile_image", new FileBody(imageFile, imageFile.getName(), contentType != null ? contentType : "application/octet-stream", "UTF-8"));
				paramValue.put("profile_image", imagePath);

			Log.d("POST Params", "Post Request Params are :  " + paramValue.toString());
			if (!HeaderValue.equals("")) {

				post.setHeader("Imoneh",HeaderValue);
			}
			// A one-element array lets the anonymous listener update the last value, since
			// captured locals must be effectively final.
			final int[] lastUpdateProgress = new int[]{0};

			MyHttpEntity.ProgressListener listener = new MyHttpEntity.ProgressListener() {

				@Override
				public void transferred(float progress) {
					// Publishes only when the rounded percentage changes; for example 12.4 gives
					// 12, a following 12.6 gives 13, and a later 12.8 also rounds to 13 and is
					// skipped.
					if (Math.round(progress) != lastUpdateProgress[0]){
						publishProgress(Math.round(progress));
						Log.d("TAG ","PROGRESS:------"+progress);
						lastUpdateProgress[0] = Math.round(progress);
					}

				}
			};
			post.setEntity(mEntityBuilder.build());

			// Making server call
			InputStream is;
			// Any exception while sending or getting the reply ends the task with "failed" without
			// reading a body.
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(post);
				HttpEntity r_entity = response.getEntity();
				is = r_entity.getContent();
			} catch (Exception localClientProtooclException) {
				localClientProtooclException.printStackTrace();
				return "failed";
			}
			// Lines are joined without separators, so the newlines in the reply are dropped.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder("");
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

			is.close();
			responseString = sb.toString();
			Log.d("POST RESPONSE", "Response " +  ": " + responseString);
			return responseString;


		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached only after an exception outside the send step, when responseString is still
		// empty.
		return responseString;
	}


	/**
	 * Looks the type up from the file name's extension in the JDK's file name map, which gives
	 * null for extensions it does not know.
	 */
	public static String getMimeType(String fileUrl) throws IOException {
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		return fileNameMap.getContentTypeFor(fileUrl);
	}


	@Override
	protected void onPostExecute(String result) {
		// Runs on the UI thread and receives the reply text, "failed" or an empty string.
		onTaskCompleteListner.onTaskComplete(result);

	}

	@Override
	protected void onPreExecute() {
		Log.d("Upload Status:-", "onPreExecute");
		Log.d("Upload Status:-", "onPreExecute");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Receives the values passed to publishProgress and only calls the superclass.
		super.onProgressUpdate(values);
	}


}
