/*
 * Displays a document in a WebView, using the web address passed in the "salaryPdf" extra. It
 * loads the address only when it uses http or https. The back button opens Activity_Inquiry and
 * finishes this screen.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.R;

public class ShowPdfActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private Activity curr_Activity;
    private String pdfURL;
    private WebView showPDf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
        curr_Activity=this;
        // pdfURL is null when the extra is absent. In that case isWebUrl rejects it and the
        // WebView stays blank.
        pdfURL = getIntent().getStringExtra("salaryPdf");
        findViews();
        setListeners();

    }

    private void setListeners() {
        ivBack.setOnClickListener(  this);
    }


    private void findViews() {
        ivBack=findViewById(R.id.ivBack);
        showPDf=findViewById(R.id.webView_pdf);
        // Runs from findViews, so it depends on pdfURL having been read in onCreate before
        // findViews is called.
        showPdfData();
    }

    private void showPdfData() {
        showPDf.getSettings().setJavaScriptEnabled(true);
        showPDf.getSettings().setPluginState(WebSettings.PluginState.ON);
        showPDf.getSettings().setAllowFileAccess(false);
        showPDf.setWebViewClient(new Callback());
        if (isWebUrl(pdfURL)) {
            showPDf.loadUrl(pdfURL);
        }
    }

    /**
     * Uri.parse gives a null scheme for a relative string such as "report.pdf", and
     * equalsIgnoreCase(null) is false, so such strings are rejected. An address starting with
     * "HTTPS:" passes because the comparison ignores case.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    // Keeps navigation inside this WebView
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the clicked address itself instead of handing
            // it to another app.
            return (false);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack :
                // Goes to Activity_Inquiry explicitly rather than back to whichever screen opened
                // this one.
                Intent intent = new Intent(curr_Activity, Activity_Inquiry.class);
                startActivity(intent);
                finish();

        }
    }
}
