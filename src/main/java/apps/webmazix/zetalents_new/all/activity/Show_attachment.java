/*
 * Shows a file in a WebView, taking its address from the Constant.FILE_PATH extra. It loads the
 * address only when the scheme is http or https. The back button simply finishes.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.R;
import apps.webmazix.zetalents_new.all.constants.Constant;

public class Show_attachment extends AppCompatActivity implements View.OnClickListener {
    private WebView webview;
    private String file_path;
    private ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_attachment);
        // The order matters: findids binds ivBack before onclick uses it, and getextras sets
        // file_path before show_attachemnt reads it.
        findids();
        onclick();
        getextras();
        show_attachemnt();


    }

    private void onclick() {
        ivBack.setOnClickListener(this);
    }

    private void show_attachemnt() {

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        // With file access off and the scheme check below, a local file path never loads here.
        webview.getSettings().setAllowFileAccess(false);
        webview.setWebViewClient(new Callback());
        if (isWebUrl(file_path)) {
            webview.loadUrl(file_path);
        }


    }

    /**
     * Returns false for null and for any scheme other than http or https, so a "content:" or
     * "file:" address is skipped and the view stays empty.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivBack:
                finish();
                break;


        }
    }

    private void getextras() {

        // A missing extras Bundle or a missing FILE_PATH value leaves file_path null.
        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString(Constant.FILE_PATH) != null) {
                 file_path = getIntent().getExtras().getString(Constant.FILE_PATH);

            }

        }

    }

    private void findids() {
        webview = findViewById(R.id.webview);
        ivBack = (ImageView) findViewById(R.id.ivBack);

    }


    // Keeps navigation inside this WebView
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false keeps followed links loading inside this WebView.
            return (false);
        }

    }
}
