/*
 * Shows a web view that loads one fixed page from an HTTP server as soon as the fragment's view is
 * created. onCreateView inflates the layout and binds the web view field, onViewCreated starts the
 * page load, and onDestroyView unbinds so the field is null until the view is built again.
 */
package com.zalranor.fp.ui.fragment.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.widget.CustWebView;

public class StoreWebFragment extends Fragment {

    @Bind(R.id.fragment3_webview)
    CustWebView fragment3Webview;

    public StoreWebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not applied from a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_store_web, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so returning to this fragment reloads the page.
        fragment3Webview.loadUrl("http://203.0.113.10:8080/AppSystem/processes.jsp");
    }


    // 注销绑定。
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound web view field; it is set again when the view is next created.
        ButterKnife.unbind(this);
    }
}
