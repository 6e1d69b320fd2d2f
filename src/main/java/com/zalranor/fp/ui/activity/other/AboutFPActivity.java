/*
 * Shows a fixed intro page. onCreate inflates the layout, binds the views and sets the toolbar
 * with an up arrow as the action bar. It then renders a built-in HTML string in the WebView, and
 * the home button goes back.
 */
package com.zalranor.fp.ui.activity.other;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class AboutFPActivity extends AppCompatActivity {

	@Bind(R.id.wb)
	WebView			wb;
	@Bind(R.id.toolbar_title)
	TextView		toolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar			toolbar;
	/**
	 * Inline HTML made of paragraphs of intro text in 12px grey spans, passed to the WebView
	 * as-is.
	 */
	String			html	= "<p>\n" + "    <span style=\"font-size: 12px; color: rgb(89, 89, 89);\">&quot;飞铺&quot;是一款实体店铺购物APP，我们的梦想是让中国千万家实体店铺利用“飞铺”平台，与顾客实现零成本的沟通，提升中国人生活购物的便利性。</span>\n" + "</p>\n" + "<p>\n" + "    <span style=\"font-size: 12px; color: rgb(89, 89, 89);\">&quot;飞铺&quot;实时连接店铺和顾客，提供聊天沟通、店面展示、预定产品、送货上门、预约服务等各项应用。</span>\n" + "</p>\n"
									+ "<p>\n"	+ "    <span style=\"font-size: 12px; color: rgb(89, 89, 89);\">为了生活购物更便利，请与我们一起出发！</span>\n"
									+ "</p>\n" + "</p>\n"			+ "<span style=\"font-size: 12px; color: rgb(89, 89, 89);\">示例企业</span>\n";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_fp);
		// Must come after setContentView, because the views are looked up in the inflated layout;
		// wb, toolbar and toolbarTitle are null before this.
		ButterKnife.bind(this);
		// Clears the activity title so the visible heading comes from toolbarTitle and not from
		// the action bar title.
		setTitle("");
		toolbarTitle.setText("飞铺介绍");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Base and history URLs are null, and the data is declared UTF-8 text/html so the Chinese
		// text decodes correctly.
		wb.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		// 获取当前使用的设置
		WebSettings webSettings = wb.getSettings();
		// 设置显示模式
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
		}
		// Returns the superclass result even after handling home, so this method does not itself
		// mark the press as consumed.
		return super.onOptionsItemSelected(item);
	}
}
